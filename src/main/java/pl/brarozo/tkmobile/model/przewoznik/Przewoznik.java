/*
 * ActiveAndroid model stored in table tPrzewoznik, holding several string columns, a nullable
 * Integer count, a przewoznkId and a nazwa. Only przewoznkId and nazwa carry @Expose, so a Gson
 * instance that serializes exposed fields only reads and writes just those two. As a list row and
 * a spinner item it shows nazwa and yields przewoznkId as its value.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tPrzewoznik")
public class Przewoznik extends Model implements AdapterOneRowInterface, SpinnerValueInterface {

    /**
     * These seven String columns are stored as given; nothing in this class checks or restricts
     * their values.
     */
    @Column
    private String brakBiletu;
    @Column
    private String czyCzynny;
    @Column
    private String czyWymaganaStrefa;
    @Column
    private String kontrolaGrupowa;
    @Column
    private String kontrolaTylkoPara;
    @Column
    private String kontrolaTylkoPojed;

    @Column
    private String liniaZReki;

    /**
     * Boxed Integer, so the column can be null and callers unboxing it must handle that.
     */
    @Column
    private Integer maxLiczbOsobSzkol;
    /**
     * przewoznkId is a separate column from the row id that ActiveAndroid's Model keeps for
     * itself.
     */
    @Column
    @Expose
    private Long przewoznkId;
    @Expose
    @Column
    private String nazwa;

    /**
     * ActiveAndroid needs a no-argument constructor to create instances when loading rows.
     */
    public Przewoznik() {
    }

    /**
     * Returns nazwa, which is null when it was never set.
     */
    @Override
    public String toString() {
        return nazwa;
    }

    /**
     * Sets only przewoznkId and nazwa; every other column stays null.
     */
    public Przewoznik(Long przewoznkId, String nazwa) {
        this.przewoznkId = przewoznkId;
        this.nazwa = nazwa;
    }

    public Long getPrzewoznkId() {
        return przewoznkId;
    }

    public void setPrzewoznkId(Long przewoznkId) {
        this.przewoznkId = przewoznkId;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public String getCzyCzynny() {
        return czyCzynny;
    }

    public void setCzyCzynny(String czyCzynny) {
        this.czyCzynny = czyCzynny;
    }

    public Integer getMaxLiczbOsobSzkol() {
        return maxLiczbOsobSzkol;
    }

    public void setMaxLiczbOsobSzkol(Integer maxLiczbOsobSzkol) {
        this.maxLiczbOsobSzkol = maxLiczbOsobSzkol;
    }

    public String getKontrolaTylkoPojed() {
        return kontrolaTylkoPojed;
    }

    public void setKontrolaTylkoPojed(String kontrolaTylkoPojed) {
        this.kontrolaTylkoPojed = kontrolaTylkoPojed;
    }

    public String getKontrolaTylkoPara() {
        return kontrolaTylkoPara;
    }

    public void setKontrolaTylkoPara(String kontrolaTylkoPara) {
        this.kontrolaTylkoPara = kontrolaTylkoPara;
    }

    public String getKontrolaGrupowa() {
        return kontrolaGrupowa;
    }

    public void setKontrolaGrupowa(String kontrolaGrupowa) {
        this.kontrolaGrupowa = kontrolaGrupowa;
    }

    public String getCzyWymaganaStrefa() {
        return czyWymaganaStrefa;
    }

    public void setCzyWymaganaStrefa(String czyWymaganaStrefa) {
        this.czyWymaganaStrefa = czyWymaganaStrefa;
    }

    public String getBrakBiletu() {
        return brakBiletu;
    }

    public void setBrakBiletu(String brakBiletu) {
        this.brakBiletu = brakBiletu;
    }


    /**
     * The text shown for this item in a one-row list.
     */
    @Override
    public String getRowData() {
        return nazwa;
    }

    /**
     * The value a spinner selection yields: przewoznkId, not nazwa or the row id.
     */
    @Override
    public Object getValue() {
        return przewoznkId;
    }

    public String getLiniaZReki() {
        return liniaZReki;
    }

    public void setLiniaZReki(String liniaZReki) {
        this.liniaZReki = liniaZReki;
    }
}
