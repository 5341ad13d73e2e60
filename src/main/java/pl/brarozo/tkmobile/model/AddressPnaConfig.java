/*
 * Holds the server's last-change time for the postal-address data.
 */
package pl.brarozo.tkmobile.model;

import java.util.Date;

/**
 * When the server's postal addresses last changed.
 */
public class AddressPnaConfig {
    private Date lastUpdated;

    public Date getLastUpdated() {
        return lastUpdated;
    }
}
