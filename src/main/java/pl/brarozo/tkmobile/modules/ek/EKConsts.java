/*
 * Holds string constants for this module: one for the last entered control id, three list view
 * tags (not sent, sent, reports) and one card type tag.
 */
package pl.brarozo.tkmobile.modules.ek;

public class EKConsts {

    // local const
    public static final String EK_LAST_ENTERED_CONTROL_ID = "ek_control_last_entered_control_id";


    public static final String EK_LIST_VIEW_NOT_SENT = "NOTSENT";
    public static final String EK_LIST_VIEW_SENT = "SENT";
    public static final String EK_LIST_VIEW_REPORTS = "REPORTS";

    public static final String EK_TYPE_PAS = "PAS";

}
