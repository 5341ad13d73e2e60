/*
 * ActiveAndroid row in tEOdkNoDataItem that records, for one notice, why one field of the person's
 * data is blank. Each row is tied to its notice by eodkId, and lp orders the rows.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * Why a field of the punished person's data is empty: REFUSAL or NOT_KNOW.
 */
@Table(name = "tEOdkNoDataItem")
public class EOdkPersonNoDataReasonItem extends Model {
    /**
     * Links the row to its notice; it is set only through setEodkId.
     */
    @Expose
    @Column(name = "eodk_id")
    private Long eodkId;
    /**
     * Names the field this reason applies to.
     */
    @Expose
    @Column(name = "name")
    private String name;
    @Expose
    @Column(name = "title")
    private String title;
    /**
     * Either REFUSAL or NOT_KNOW.
     */
    @Expose
    @Column(name = "reason")
    private String reason;
    @Expose
    @Column(name = "lp")
    private Integer lp;

    public void setEodkId(Long eodkId) {
        this.eodkId = eodkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLp(Integer lp) {
        this.lp = lp;
    }
}
