/*
 * Response of the password-reset call; the static helper turns the error code into Polish text for
 * the user.
 */
package pl.brarozo.tkmobile.model;

/**
 * Answer of the password reset call.
 */
public class ResetPasswordResponse {
    private Boolean success;
    private String exceptionCode;

    public Boolean getSuccess() {
        return success;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Known codes get their own message; any other code, null included, shows in parentheses, for
     * example "(null)".
     */
    public static String translateExceoptionCode(String exceptionCode) {
        if ("USER_NOT_FOUND".equals(exceptionCode))
            return "Nie znaleziono użytkownika o podanym loginie";
        if ("EMPTY_PASSWORD".equals(exceptionCode))
            return "Nie podano nowego hasła";
        return "Nie udało się zmienić hasła (" + exceptionCode + ")";
    }
}
