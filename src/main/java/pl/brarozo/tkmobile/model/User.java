/*
 * Holds the id, login and password of the logged-in user; it has no getters.
 */
package pl.brarozo.tkmobile.model;

/**
 * The logged-in user with the credentials stored for offline login.
 */
public class User {
    private Integer id;
    private String login;
    private String password;

    public User(Integer id, String login, String password) {
        this.id = id;
        this.login = login;
        this.password = password;
    }
}
