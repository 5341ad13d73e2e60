/*
 * Maps one card row of the ActiveAndroid table EkKarta, which owns EkKontrola rows that point back
 * to it through their karta_id column. Scalar fields are stored as columns. The kontrole list is
 * not a column: setKontrole fills it in memory, but getKontrole ignores it and queries the
 * database instead. Fields marked @Expose are the ones Gson includes when it serializes only
 * exposed fields, so akceptacja, dataWyslania and reportId stay out of such JSON.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

@Table(name = "EkKarta")
public class EkKarta extends Model
{
    /**
     * Not a column, so saving the card does not store this list; it exists only in memory and for
     * serialization.
     */
    @Expose
    private List<EkKontrola> kontrole;
    @Column(name = "karta_nr")
    @Expose
    private String kartaNr;
    @Column(name = "karta_rodzaj")
    @Expose
    private String kartaRodzaj;
    @Column(name = "karta_nr_n")
    @Expose
    private Long kartaNrN;
    /**
     * A new card starts with 0 here rather than null.
     */
    @Column(name = "akceptacja")
    private Integer akceptacja = 0;
    @Column(name = "uawgi")
    @Expose
    private String uwagi;
    @Column(name = "data_wyslania")
    private Date dataWyslania;
    @Column(name = "report_id")
    private Integer reportId;


    public EkKarta() {
    }

    public List<EkKontrola> getKontrole() {
        // Runs a new query on every call and returns rows oldest kontrola_data first; the list
        // held in kontrole is never consulted.
        return new Select().from(EkKontrola.class).where("karta_id = ?", getId()).orderBy("kontrola_data ASC").execute();
    }

    public void setKontrole(List<EkKontrola> kontrole) {
        this.kontrole = kontrole;
    }

    public Date getFirstKontrolaDate(){
        // Same query as getKontrole, limited to one row, so the result is the earliest
        // kontrola_data. A card with no rows gives null. SQLite sorts nulls first in ascending
        // order, so a row without a date also yields null.
        List<EkKontrola> ekKontrolas = new Select().from(EkKontrola.class).where("karta_id = ?", getId()).orderBy("kontrola_data ASC").limit(1).execute();
        if (ekKontrolas.size() == 0) return null;
        return ekKontrolas.get(0).getKontrolaData();
    }

    public String getKartaNr() {
        return kartaNr;
    }

    public void setKartaNr(String kartaNr) {
        this.kartaNr = kartaNr;
    }

    public String getKartaRodzaj() {
        return kartaRodzaj;
    }

    public void setKartaRodzaj(String kartaRodzaj) {
        this.kartaRodzaj = kartaRodzaj;
    }

    public Long getKartaNrN() {
        return kartaNrN;
    }

    public void setKartaNrN(Long kartaNrN) {
        this.kartaNrN = kartaNrN;
    }

    public Integer getAkceptacja() {
        return akceptacja;
    }

    public void setAkceptacja(Integer akceptacja) {
        this.akceptacja = akceptacja;
    }

    public String getUwagi() {
        return uwagi;
    }

    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    public Date getDataWyslania() {
        return dataWyslania;
    }

    public void setDataWyslania(Date dataWyslania) {
        this.dataWyslania = dataWyslania;
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }
}
