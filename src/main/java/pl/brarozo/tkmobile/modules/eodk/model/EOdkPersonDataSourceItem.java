/*
 * Persists one selectable person entry for the eodk module as a row of table tEOdkOuItem through
 * ActiveAndroid. The @Expose marks let the same fields pass through Gson when Gson is set to skip
 * unexposed fields.
 */
package pl.brarozo.tkmobile.modules.eodk.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "tEOdkOuItem")
public class EOdkPersonDataSourceItem extends Model {

    /**
     * This column is kept apart from the row id that ActiveAndroid's Model supplies. The boxed
     * types here and below let every column hold null.
     */
    @Column(name = "eodk_id")
    @Expose
    private Long eodkId;

    @Column(name = "title")
    @Expose
    private String title;

    @Column(name = "name")
    @Expose
    private String name;

    @Column(name = "ou")
    @Expose
    private Integer ou;

    @Column(name = "lp")
    @Expose
    private Integer lp;

    public Long getEodkId() {
        return eodkId;
    }

    public void setEodkId(Long eodkId) {
        this.eodkId = eodkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOu() {
        return ou;
    }

    public void setOu(Integer ou) {
        this.ou = ou;
    }

    public Integer getLp() {
        return lp;
    }

    public void setLp(Integer lp) {
        this.lp = lp;
    }
}
