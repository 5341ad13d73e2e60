/*
 * Login request body; @Expose on both fields puts them into the JSON when Gson is set to use only
 * exposed fields.
 */
package pl.brarozo.tkmobile.model;

import com.google.gson.annotations.Expose;

/**
 * Body of the login call.
 */
public class LoginRequest {
    @Expose
    private String username;
    @Expose
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
