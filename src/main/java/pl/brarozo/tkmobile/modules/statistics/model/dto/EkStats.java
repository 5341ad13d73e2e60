/*
 * A Gson data object for the EK group of Statistics. It holds two counts and a ratio, matching the
 * ek_ columns of StatisticsItem.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class EkStats {

    @Expose
    private Integer liczbaEk;

    @Expose
    private Integer liczbaEkNiezalicz;

    /**
     * A BigDecimal keeps the JSON number exactly as parsed, where StatisticsItem narrows the
     * matching value to a Float.
     */
    @Expose
    private BigDecimal skutecznoscEk;

    public Integer getLiczbaEk() {
        return liczbaEk;
    }

    public void setLiczbaEk(Integer liczbaEk) {
        this.liczbaEk = liczbaEk;
    }

    public Integer getLiczbaEkNiezalicz() {
        return liczbaEkNiezalicz;
    }

    public void setLiczbaEkNiezalicz(Integer liczbaEkNiezalicz) {
        this.liczbaEkNiezalicz = liczbaEkNiezalicz;
    }

    public BigDecimal getSkutecznoscEk() {
        return skutecznoscEk;
    }

    public void setSkutecznoscEk(BigDecimal skutecznoscEk) {
        this.skutecznoscEk = skutecznoscEk;
    }

}
