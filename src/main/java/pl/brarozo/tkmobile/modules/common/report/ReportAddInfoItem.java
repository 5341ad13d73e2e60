/*
 * Name and value pair of extra report details.
 */
package pl.brarozo.tkmobile.modules.common.report;

import com.google.gson.annotations.Expose;

/**
 * Additional information of a report.
 */
public class ReportAddInfoItem {
    @Expose
    private String name;
    @Expose
    private String value;
}
