/*
 * A Gson data object for one entry of Statistics.przewoznikList. It holds a przewoznik id and name
 * with counts of ODK, ODG and EK. StatisticsPrzewoznik stores the same five fields under identical
 * names, alongside its own header columns.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

public class PrzewoznikStatsDto {

    /**
     * Every value is boxed, so a field that is absent from the JSON stays null after Gson
     * deserializes it. It does not become zero.
     */
    @Expose
    private Integer przewoznikId;

    @Expose
    private String przewoznikNazwa;

    @Expose
    private Integer iloscOdk;

    @Expose
    private Integer iloscOdg;

    @Expose
    private Integer iloscEk;

    public Integer getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Integer przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getPrzewoznikNazwa() {
        return przewoznikNazwa;
    }

    public void setPrzewoznikNazwa(String przewoznikNazwa) {
        this.przewoznikNazwa = przewoznikNazwa;
    }

    public Integer getIloscOdk() {
        return iloscOdk;
    }

    public void setIloscOdk(Integer iloscOdk) {
        this.iloscOdk = iloscOdk;
    }

    public Integer getIloscOdg() {
        return iloscOdg;
    }

    public void setIloscOdg(Integer iloscOdg) {
        this.iloscOdg = iloscOdg;
    }

    public Integer getIloscEk() {
        return iloscEk;
    }

    public void setIloscEk(Integer iloscEk) {
        this.iloscEk = iloscEk;
    }
}
