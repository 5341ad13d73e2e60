/*
 * Returns the section 1 row in force on the given date by passing its entity class to GenericDAL's
 * shared getValidOnDate lookup.
 */
package pl.brarozo.tkmobile.dal;

import java.util.Date;

import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection1;

/**
 * Instruction section 1 of the notice, valid on a date.
 */
public class EOdkPrintSection1DAL extends GenericDAL {

    public static EOdkPrintSection1 getCurrentItem(Date date) {
        return getValidOnDate(EOdkPrintSection1.class, date);
    }
}
