/*
 * Number and full name of the employee who made a report.
 */
package pl.brarozo.tkmobile.modules.common.report;

import com.google.gson.annotations.Expose;

/**
 * Who made the report.
 */
public class ReportCreator {
    @Expose
    private String userNo;
    @Expose
    private String firstname;
    @Expose
    private String lastname;

    public String getUserNo() {
        return userNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
