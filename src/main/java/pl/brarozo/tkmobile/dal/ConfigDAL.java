/*
 * Reads and writes string settings through ActiveAndroid, one row per name in the Config table.
 * The constants are the name keys that callers pass to getItemValueOrDefault and
 * insertOrUpdateValue. Every value is stored as text, so callers parse numbers and flags
 * themselves. insertOrUpdateValue uses getitem to find an existing row, so repeated writes under
 * one name reuse that row.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import pl.brarozo.tkmobile.modules.config.model.Config;

/**
 * The app's settings, kept in the config table by name.
 */
public class ConfigDAL extends GenericDAL {
    /**
     * A file name, not a key in the config table.
     */
    public static final String IMG_CONTROLLER_SIGNATURE_FILE_NAME = "controller_signature.png";
    /**
     * The key values are what is stored in the name column, so changing one of these strings
     * leaves rows saved under the old name unreachable.
     */
    public static final String CONFIG_DB_VERSION = "db_version";

    public static final String CONFIG_APP_INIT_API_URL = "init_api_url";
    public static final String CONFIG_APP_ENVIRONMENT_MODE = "environment_mode";
    public static final String CONFIG_APP_INIT_DONE = "init_done";
    public static final String CONFIG_APP_AFTER_PWD_RESET = "after_pwd_reset";
    public static final String CONFIG_APP_LAST_REFRESH_DATE = "last_refresh_date";
    public static final String CONFIG_APP_LAST_LOGIN_TIME = "last_login_time";
    public static final String CONFIG_APP_MAX_INACTIVE_TIME_EXCEEDED = "max_inactive_time_exceeded";

    public static final String CONFIG_APP_USER_ID = "user_id";
    public static final String CONFIG_APP_USER_LOGIN = "user_login";
    public static final String CONFIG_APP_USER_PASSWORD = "user_password";
    public static final String CONFIG_APP_USER_FIRSTNAME = "user_firstname";
    public static final String CONFIG_APP_USER_LASTNAME = "user_lastname";
    public static final String CONFIG_APP_USER_NO = "user_no";
    public static final String CONFIG_APP_USER_STAMP_NO = "user_stamp_no";

    public static final String CONFIG_APP_PRINT_FONT_SIZE = "print_font_size";
    public static final String CONFIG_APP_MAX_INACTIVE_DAYS = "max_inactive_days";
    public static final String CONFIG_APP_LOGIN_COMPARE_TIME_WITH_NETWORK = "login_compare_time_with_network";
    public static final String CONFIG_APP_COMPANY_DATA = "company_data";

    public static final String CONFIG_APP_UPDATE_DO_ENFORCE = "update_do_enforce";
    public static final String CONFIG_APP_UPDATE_VERSION = "update_version";
    public static final String CONFIG_APP_UPDATE_URL = "update_url";
    public static final String CONFIG_APP_UPDATE_AVAILABLE = "update_available";

    public static final String CONFIG_APP_USER_STATISTICS = "user_statistics";
    public static final String CONFIG_APP_USER_STAT_ON_MAIN_ODK = "user_stat_on_main_odk";
    public static final String CONFIG_APP_USER_STAT_ON_MAIN_ODG = "user_stat_on_main_odg";
    public static final String CONFIG_APP_USER_STAT_ON_MAIN_EK = "user_stat_on_main_ek";
    public static final String CONFIG_APP_USER_STAT_ON_MAIN_WSK_ODK = "user_stat_on_main_wsk_odk";

    public static final String CONFIG_APP_EK_DATE_MAX_DAYS_AFTER = "ek_date_max_days_after";
    public static final String CONFIG_APP_EK_ALLOW_MANDATE_NO_FROM_HAND = "ek_allow_mandate_no_from_hand";
    public static final String CONFIG_APP_EEK_COMPARE_TIME_WITH_NETWORK = "eek_compare_time_with_network";
    public static final String CONFIG_APP_EEK_GPS_LOCATION_ENABLED = "eek_gps_location_enabled";

    public static final String CONFIG_APP_ODK_FIRST_DEADLINE_DAYS = "odk_first_deadline_days";
    public static final String CONFIG_APP_ODK_LAST_DEADLINE_DAYS = "odk_last_deadline_days";
    public static final String CONFIG_APP_EODK_PRINT_TIMESTAMP = "eodk_print_timestamp";
    public static final String CONFIG_APP_EODK_PRINT_PRINTER_NAME = "eodk_print_printer_name";
    public static final String CONFIG_APP_EODK_PRINT_GPS_COORDINATES = "eodk_print_gps_coordinates";
    public static final String CONFIG_APP_EODK_INPUT_DATE = "eodk_input_date";
    public static final String CONFIG_APP_EODK_INPUT_TIME_TOLERATION = "eodk_input_time_toleration";
    public static final String CONFIG_APP_PAYMENT_ACCOUNT_BANK_NAME_KEY = "payment_account_bank_name";
    public static final String CONFIG_APP_PAYMENT_ACCOUNT_NO_KEY = "payment_account_no";
    public static final String CONFIG_APP_EODK_COMPARE_TIME_WITH_NETWORK = "eodk_compare_time_with_network";
    public static final String CONFIG_APP_EODK_GPS_LOCATION_ENABLED = "eodk_gps_location_enabled";

    public static final String CONFIG_APP_ODK_LIST_FETCH_DATE = "odk_list_fetch_date";
    public static final String CONFIG_APP_PNA_LAST_TK_UPD_DATE = "pna_last_tk_upd_date";
    public static final String CONFIG_APP_LAST_SIGNATURE_DATE = "last_signature_date";
    public static final String CONFIG_APP_HAS_SIGNATURE = "has_signature";

    // the server's lasUpdItems carry these names too
    public static final String CONFIG_APP_LAT_UPD_DRIVER_LINE = "last_upd_linie";
    public static final String CONFIG_APP_LAT_UPD_DRIVER_COURSE = "last_upd_kursy";
    public static final String CONFIG_APP_LAT_UPD_DRIVER_PLACE = "last_upd_przystanki";
    public static final String CONFIG_APP_LAT_UPD_DRIVER_PLACE_EX = "last_upd_przystanki_ex";

    /**
     * Returns the first row whose name matches, or null when none does; executeSingle does not
     * check that the name is unique.
     */
    public static Config getitem(String name) {
        return new Select().from(Config.class).where("name = ?", name).executeSingle();
    }

    /**
     * Falls back to defaultValue both when the row is missing and when its value is null. A stored
     * empty string is returned as it is, not replaced by the default.
     */
    public static String getItemValueOrDefault(String name, String defaultValue) {
        Config item = getitem(name);
        return item == null || item.value == null ? defaultValue : item.value;
    }

    /**
     * Upserts by name: a missing row is created under this name, and an existing one keeps its id
     * while only its value changes. Passing null stores null, which getItemValueOrDefault then
     * reads as the default.
     */
    public static void insertOrUpdateValue(String name, String value) {
        Config item = getitem(name);
        if (item == null) {
            item = new Config();
            item.name = name;
        }
        item.value = value;
        // Each call saves this one row on its own; several settings written in a row are separate
        // writes.
        item.save();
    }
}
