/*
 * An ActiveAndroid entity for table tStatystkaCzasPracy. It holds the fields of WorkTimeDto behind
 * the same kontrolerId, okres and creation date header used by the other two statistics tables.
 * Its counts of days and hours are stored exactly as set. The average per day is a separate stored
 * value and is never computed from them.
 */
package pl.brarozo.tkmobile.modules.statistics.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * Uses the same header columns as tStatystka and tStatystkaPrzewoznik. Lookups across the three
 * tables have to match on those values, since no relation field links them.
 */
@Table(name = "tStatystkaCzasPracy")
public class StatisticsWorkTime extends Model {

    @Column(name = "kontroler_id")
    private Integer kontrolerId;

    @Column
    private String okres;

    @Column(name = "data_utworzenia")
    private Date dataUtworzenia;

    /**
     * iloscSoboty, iloscNiedziele and iloscPozostSwieta are independent columns. The class does
     * not check them against iloscDniOgolem, so their sum is not guaranteed to relate to it in any
     * way.
     */
    @Column(name = "ilosc_dni_ogolem")
    private Integer iloscDniOgolem;

    @Column(name = "ilosc_soboty")
    private Integer iloscSoboty;

    @Column(name = "ilosc_niedziele")
    private Integer iloscNiedziele;

    @Column(name = "ilosc_pozost_swieta")
    private Integer iloscPozostSwieta;

    @Column(name = "ilosc_godzin")
    private Integer iloscGodzin;

    /**
     * A stored Float that no code here derives from iloscGodzin or iloscDniOgolem. Setting either
     * of those leaves this value unchanged, so a caller that edits them must also set this one. It
     * comes from WorkTimeDto's BigDecimal and is rounded to float precision on the way.
     */
    @Column(name = "sr_ilosc_godz_na_dzien")
    private Float srIloscGodzNaDzien;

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

    public Integer getIloscDniOgolem() {
        return iloscDniOgolem;
    }

    public void setIloscDniOgolem(Integer iloscDniOgolem) {
        this.iloscDniOgolem = iloscDniOgolem;
    }

    public Integer getIloscSoboty() {
        return iloscSoboty;
    }

    public void setIloscSoboty(Integer iloscSoboty) {
        this.iloscSoboty = iloscSoboty;
    }

    public Integer getIloscNiedziele() {
        return iloscNiedziele;
    }

    public void setIloscNiedziele(Integer iloscNiedziele) {
        this.iloscNiedziele = iloscNiedziele;
    }

    public Integer getIloscPozostSwieta() {
        return iloscPozostSwieta;
    }

    public void setIloscPozostSwieta(Integer iloscPozostSwieta) {
        this.iloscPozostSwieta = iloscPozostSwieta;
    }

    public Integer getIloscGodzin() {
        return iloscGodzin;
    }

    public void setIloscGodzin(Integer iloscGodzin) {
        this.iloscGodzin = iloscGodzin;
    }

    public Float getSrIloscGodzNaDzien() {
        return srIloscGodzNaDzien;
    }

    public void setSrIloscGodzNaDzien(Float srIloscGodzNaDzien) {
        this.srIloscGodzNaDzien = srIloscGodzNaDzien;
    }

}
