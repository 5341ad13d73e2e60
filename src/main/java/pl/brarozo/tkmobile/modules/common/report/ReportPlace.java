/*
 * Place and date of a report, with the name and address of the issuing company.
 */
package pl.brarozo.tkmobile.modules.common.report;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * Where and when the report was made, with the company's address.
 */
public class ReportPlace {
    @Expose
    private String issuePlace;
    /**
     * The date comes in through Gson and is kept as a java.util.Date.
     */
    @Expose
    private Date issueDate;
    @Expose
    private String companyName;
    @Expose
    private String street;
    @Expose
    private String zipCode;
    @Expose
    private String city;

    public String getIssuePlace() {
        return issuePlace;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }
}
