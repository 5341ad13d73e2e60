/*
 * Name, address and phone of the transport company that issues the notices.
 */
package pl.brarozo.tkmobile.modules.config.model;

import com.google.gson.annotations.Expose;

/**
 * The transport company that issues the notices.
 */
public class CompanyData {
    @Expose
    private String name;
    @Expose
    private String zipCode;
    @Expose
    private String city;
    @Expose
    private String street;
    @Expose
    private String phoneNo;

    public String getName() {
        return name;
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

    public String getPhoneNo() {
        return phoneNo;
    }
}
