/*
 * Returns the regulations row in force on the given date by passing its entity class to
 * GenericDAL's shared getValidOnDate lookup.
 */
package pl.brarozo.tkmobile.dal;

import java.util.Date;

import pl.brarozo.tkmobile.modules.config.model.EOdkPrintRegulation;

/**
 * Regulations link of the notice, valid on a date.
 */
public class EOdkPrintRegulationsDAL extends GenericDAL {

    public static EOdkPrintRegulation getActualItem(Date date) {
        return getValidOnDate(EOdkPrintRegulation.class, date);
    }
}
