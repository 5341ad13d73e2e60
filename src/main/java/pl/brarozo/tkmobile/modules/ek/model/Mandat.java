/*
 * Maps one printed form held by a controller, stored in tMandat, with its type, number, series,
 * running number and two Float amounts. Columns have no explicit names, so ActiveAndroid names
 * each one after its field. No field carries @Expose, so JSON built from exposed fields only
 * includes nothing from a Mandat. The class reports drukId as its key for IExternalData and uses
 * drukNr as its text form.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import pl.brarozo.tkmobile.model.IExternalData;

@Table(name = "tMandat")
public class Mandat extends Model implements IExternalData{


    /**
     * Without a name attribute the column is named after the field, so renaming any field here
     * renames its column and stops existing rows from mapping.
     */
    @Column
    private Long drukId;
    @Column
    private Long drukTyp;
    @Column
    private String drukNr;
    @Column
    private Long kontrolerId;
    @Column
    private String seria;
    @Column
    private Integer nrKolejny;
    @Column
    private String odRodzaj;
    @Column
    private Float wartoscKara;
    @Column
    private Float nominal;
    @Column
    private String czySprawa;

    public Long getDrukId() {
        return drukId;
    }

    public void setDrukId(Long drukId) {
        this.drukId = drukId;
    }

    public Long getDrukTyp() {
        return drukTyp;
    }

    public void setDrukTyp(Long drukTyp) {
        this.drukTyp = drukTyp;
    }

    public String getDrukNr() {
        return drukNr;
    }

    public void setDrukNr(String drukNr) {
        this.drukNr = drukNr;
    }

    /**
     * Returns drukNr as is, so a form without a number gives null, and String.valueOf of the
     * object then yields "null".
     */
    @Override
    public String toString() {
        return drukNr;
    }

    public Long getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Long kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public String getSeria() {
        return seria;
    }

    public void setSeria(String seria) {
        this.seria = seria;
    }

    public Integer getNrKolejny() {
        return nrKolejny;
    }

    public void setNrKolejny(Integer nrKolejny) {
        this.nrKolejny = nrKolejny;
    }

    public String getOdRodzaj() {
        return odRodzaj;
    }

    public void setOdRodzaj(String odRodzaj) {
        this.odRodzaj = odRodzaj;
    }

    public Float getWartoscKara() {
        return wartoscKara;
    }

    public void setWartoscKara(Float wartoscKara) {
        this.wartoscKara = wartoscKara;
    }

    public Float getNominal() {
        return nominal;
    }

    public void setNominal(Float nominal) {
        this.nominal = nominal;
    }

    /**
     * Fulfils IExternalData by reporting drukId as the key, so setDrukId also changes the value
     * this returns.
     */
    @Override
    public Long getExtPkId() {
        return getDrukId();
    }

    public String getCzySprawa() {
        return czySprawa;
    }

    public void setCzySprawa(String czySprawa) {
        this.czySprawa = czySprawa;
    }
}
