/*
 * A Gson data object for the ODG group of Statistics, with the two counts that StatisticsItem
 * stores as odg_nalozone and odg_anulowane.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

public class OdgStats {

    @Expose
    private Integer nalozone;

    @Expose
    private Integer anulowane;

    public Integer getNalozone() {
        return nalozone;
    }

    public void setNalozone(Integer nalozone) {
        this.nalozone = nalozone;
    }

    public Integer getAnulowane() {
        return anulowane;
    }

    public void setAnulowane(Integer anulowane) {
        this.anulowane = anulowane;
    }

}
