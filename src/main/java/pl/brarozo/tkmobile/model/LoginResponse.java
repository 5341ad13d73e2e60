/*
 * Response to the login call: a success flag, a token and the employee, or a message.
 */
package pl.brarozo.tkmobile.model;

/**
 * Answer of the login call: the token and the logged-in employee, or the refusal's code in message.
 */
public class LoginResponse {
    private Boolean success;
    private String token;
    private String message;
    private Pracownik me;

    public boolean isSuccess() {
        // A missing success field, which stays null, counts as failure.
        return success != null && success;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public Pracownik getMe() {
        return me;
    }
}
