/*
 * Holds the login response codes as String constants and maps them to user-facing string
 * resources. isInformationResponse marks two of the codes as informational, and translate picks a
 * localized message for a code.
 */
package pl.brarozo.tkmobile.util;

import android.content.Context;

import pl.brarozo.tkmobile.R;

public class LoginResponseHelper {

    public static final String NEW_DEVICE_NEED_ACTIVATE = "NEW_DEVICE_NEED_ACTIVATE";
    public static final String OTHER_ERROR = "OTHER_ERROR";
    public static final String DEVICE_ACTIVATED_ON_OTHER_USER = "DEVICE_ACTIVATED_ON_OTHER_USER";
    public static final String DEVICE_NOT_ACTIVATED = "DEVICE_NOT_ACTIVATED";
    public static final String BAD_LOGIN_OR_PWD = "BAD_LOGIN_OR_PWD";
    public static final String USER_MISMATCH_WITH_USER_ON_DEVICE = "USER_MISMATCH_WITH_USER_ON_DEVICE";

    // czy informacja
    public static boolean isInformationResponse(String txt) {
        // A null response is never treated as information; only NEW_DEVICE_NEED_ACTIVATE and
        // DEVICE_NOT_ACTIVATED return true.
        if (txt == null) return false;
        if (txt.equals(NEW_DEVICE_NEED_ACTIVATE) || txt.equals(DEVICE_NOT_ACTIVATED)) return true;
        return false;
    }


    // zwraca dobre tłumaczenie błedu
    public static String translate(Context ctx, String txt) {
        // A switch on a null String throws NullPointerException, so txt must not be null here.
        // OTHER_ERROR has no case of its own and falls to the default unknown-error text, as does
        // any code not listed.
        switch (txt) {
            case DEVICE_ACTIVATED_ON_OTHER_USER:
                return ctx.getString(R.string.device_activated_on_other_user);
            case DEVICE_NOT_ACTIVATED:
                return ctx.getString(R.string.bad_login_device_not_activated);
            case BAD_LOGIN_OR_PWD:
                return ctx.getString(R.string.bad_login_or_password);
            case NEW_DEVICE_NEED_ACTIVATE:
                return ctx.getString(R.string.bad_login_new_device);
            case USER_MISMATCH_WITH_USER_ON_DEVICE:
                return ctx.getString(R.string.bad_login_user_mismatch);
            default:
                return ctx.getString(R.string.bad_login_unknown_eror);
        }
    }


}
