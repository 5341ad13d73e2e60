/*
 * A Gson data object for the work-time block of Statistics. It holds counts of days split into
 * total, Saturdays, Sundays and other holidays, plus a total number of hours and an average per
 * day. StatisticsWorkTime stores the same six fields.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class WorkTimeDto {

    @Expose
    private Integer iloscDniOgolem;

    @Expose
    private Integer iloscSoboty;

    @Expose
    private Integer iloscNiedziele;

    @Expose
    private Integer iloscPozostSwieta;

    /**
     * iloscGodzin is an Integer, so the JSON value must be a whole number. A fractional value such
     * as 7.5 makes Gson fail when reading this field.
     */
    @Expose
    private Integer iloscGodzin;

    /**
     * The average arrives from JSON as its own BigDecimal and is not derived here from iloscGodzin
     * and iloscDniOgolem. With 160 hours over 20 days it would be 8 only if the sender computed it
     * that way.
     */
    @Expose
    private BigDecimal srIloscGodzNaDzien;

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

    public BigDecimal getSrIloscGodzNaDzien() {
        return srIloscGodzNaDzien;
    }

    public void setSrIloscGodzNaDzien(BigDecimal srIloscGodzNaDzien) {
        this.srIloscGodzNaDzien = srIloscGodzNaDzien;
    }

}
