/*
 * Shared string keys for bundle arguments, dialog results and event sources, plus a signature
 * file-name template and test settings. getEmptyItemDesc reads a localized string through
 * AppInit's static context, so it works only after AppInit.onCreate has stored that context.
 */
package pl.brarozo.tkmobile.application;

import pl.brarozo.tkmobile.R;

public class AppConstans {

    public static String SysAppName = "tk_mobile";


    public static String REPORT_ID	= "report_id";
    public static String ITEM_ID	= "item_id";
    public static String ITEM_MODE = "item_mode";
    public static String LAYOUT_ID	= "layput_id";

    public static String EVENT_SOURCE_CONTROLLER_LIST = "controler_list";
    public static String EVENT_SOURCE_MANDATE_LIST = "mandat_list";

    public static String CUSTOM_DATA = "custom_data";
    public static String CURRENT_RANGE = "current_range";
    public static String LIST_ITEMS = "list_items";
    public static String BOOL_FALSE_STRING = "false";
    public static String DELETE = "delete";
    public static String DIALOG_RESULT_BUDLE_NAME_ITEM = "item";
    public static String VIEW_ARGUMENT_TITLE_KEY = "title";
    public static String REQUEST_KEY = "requestkey";

    public static String EK_KARTA_RODZAJ = "ek_karta_rodzaj";
    public static String EK_KARTA_ID = "ek_karta_id";
    public static String EK_KARTA_UWAGI = "ek_karta_uwagi";

    /**
     * Takes three %s values in order; for example, String.format with "a", "b" and "c" gives
     * sig_a_b_c.png.
     */
    public static String SIGNATURE_FILE_NAME_TPL ="sig_%s_%s_%s.png";

    /**
     * Resolved on every call rather than cached, so it follows the current locale's resources.
     */
    public static String getEmptyItemDesc() {
        return AppInit.getAppContext().getString(R.string.not_selected_item);
    }

    public static String TEST_QR_SCAN_EMULATE_API_URL ="https://203.0.113.8:8443/kontrolerapi/";

    public static String TEST_USER_LOGIN = "TestUser";
    public static String TEST_USER_PASS = "PLACEHOLDER_PASSWORD";


}
