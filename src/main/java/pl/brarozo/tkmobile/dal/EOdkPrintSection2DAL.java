/*
 * Returns the section 2 row in force on the given date by passing its entity class to GenericDAL's
 * shared getValidOnDate lookup.
 */
package pl.brarozo.tkmobile.dal;

import java.util.Date;

import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection2;

/**
 * Instruction section 2 of the notice, valid on a date.
 */
public class EOdkPrintSection2DAL extends GenericDAL {

    public static EOdkPrintSection2 getCurrentItem(Date date) {
        return getValidOnDate(EOdkPrintSection2.class, date);
    }
}
