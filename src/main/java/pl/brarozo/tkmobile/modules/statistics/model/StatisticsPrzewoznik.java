/*
 * An ActiveAndroid entity for table tStatystkaPrzewoznik. Each row holds the count fields of one
 * PrzewoznikStatsDto, iloscOdk, iloscOdg and iloscEk, plus the przewoznik id and name. It also
 * repeats the kontrolerId, okres and creation date header of StatisticsItem, so rows for one
 * statistics set are tied together only by matching those values. Nothing here enforces that.
 */
package pl.brarozo.tkmobile.modules.statistics.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * There is no foreign key or relation to StatisticsItem. Joining rows relies on equal kontrolerId,
 * okres and data_utworzenia values being written to both tables.
 */
@Table(name = "tStatystkaPrzewoznik")
public class StatisticsPrzewoznik extends Model {

    @Column(name = "kontroler_id")
    private Integer kontrolerId;

    @Column
    private String okres;

    @Column(name = "data_utworzenia")
    private Date dataUtworzenia;

    /**
     * przewoznikId and przewoznikNazwa are stored side by side. The name is kept as given, so
     * renaming a przewoznik elsewhere does not update rows already saved.
     */
    @Column(name = "przewoznik_id")
    private Integer przewoznikId;

    @Column(name = "przewoznik_nazwa")
    private String przewoznikNazwa;

    /**
     * These are boxed Integers, and null means no value was stored, not zero. Summing them across
     * rows needs a null check before unboxing.
     */
    @Column(name = "ilosc_odk")
    private Integer iloscOdk;

    @Column(name = "ilosc_odg")
    private Integer iloscOdg;

    @Column(name = "ilosc_ek")
    private Integer iloscEk;

    public Integer getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Integer kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public String getOkres() {
        return okres;
    }

    public void setOkres(String okres) {
        this.okres = okres;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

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
