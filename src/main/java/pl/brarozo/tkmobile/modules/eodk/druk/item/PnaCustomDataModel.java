/*
 * Immutable set of address fields handed between the person form and the postal-code lookup; it is
 * built in one step and read only through getters.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import com.google.gson.annotations.Expose;

/**
 * Address fields passed between the person form and the postal-code lookup.
 */
public class PnaCustomDataModel {
    @Expose
    private String zipCode;
    @Expose
    private String city;
    @Expose
    private String street;
    @Expose
    private String homeNo;
    @Expose
    private String flatNo;
    @Expose
    private String streetPrefix;

    /**
     * Parameter order matters: zip, city, street, home, flat, street prefix, and all six are
     * Strings, so a swap still compiles.
     */
    public PnaCustomDataModel(String zipCode, String city, String street, String homeNo, String flatNo, String streetPrefix) {
        this.zipCode = zipCode;
        this.city = city;
        this.street = street;
        this.homeNo = homeNo;
        this.flatNo = flatNo;
        this.streetPrefix = streetPrefix;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getHomeNo() {
        return homeNo;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public String getStreetPrefix() {
        return streetPrefix;
    }
}
