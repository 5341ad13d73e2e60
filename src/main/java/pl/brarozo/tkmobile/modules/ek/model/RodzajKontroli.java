/*
 * Persists one RodzajKontroli record as an ActiveAndroid row and exposes it to the app's spinners
 * and list adapters through three small interfaces. The flag-like columns are kept as raw Strings
 * and are not interpreted here. The symbol is both the selection value and the first row text, and
 * opis is the second row text.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.AdapterSecondRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "RodzajKontroli")
public class RodzajKontroli extends Model implements SpinnerValueInterface, AdapterOneRowInterface, AdapterSecondRowInterface {

    @Column
    private String kontrolaGrupowa;

    @Column
    private String kontrolaTylkoPara;

    @Column
    private String kontrolaTylkoPojed;

    /**
     * Boxed Integer, so it is null when the column holds no value; callers that unbox it need to
     * handle that case.
     */
    @Column
    private Integer maxLiczbOsobSzkol;

    @Column
    private String nieaktywna;

    @Column
    private String okres;

    @Column
    private String tylkoJedenPrzewoznik;

    @Column
    private String wymaganyKierowca;

    @Column
    private String symbol;


    @Column
    private String opis;


    /**
     * ActiveAndroid creates instances through this no-argument constructor when it loads rows, so
     * it has to stay.
     */
    public RodzajKontroli() {
        super();
    }


    /**
     * Fills only symbol and opis; every other column stays null until it is set.
     */
    public RodzajKontroli(String symobl, String opis) {
        super();
        this.symbol = symobl;
        this.opis = opis;
    }


    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getOkres() {
        return okres;
    }

    public void setOkres(String okres) {
        this.okres = okres;
    }

    public String getTylkoJedenPrzewoznik() {
        return tylkoJedenPrzewoznik;
    }

    public void setTylkoJedenPrzewoznik(String tylkoJedenPrzewoznik) {
        this.tylkoJedenPrzewoznik = tylkoJedenPrzewoznik;
    }

    /**
     * Returns symbol as the SpinnerValueInterface value, the same string that getRowData shows.
     */
    @Override
    public Object getValue() {
        return this.symbol;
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

    public String getWymaganyKierowca() {
        return wymaganyKierowca;
    }

    public void setWymaganyKierowca(String wymaganyKierowca) {
        this.wymaganyKierowca = wymaganyKierowca;
    }

    public String getNieaktywna() {
        return nieaktywna;
    }

    public void setNieaktywna(String nieaktywna) {
        this.nieaktywna = nieaktywna;
    }

    @Override
    public String getRowData() {
        return this.symbol;
    }

    /**
     * The second adapter row passes opis through HelperString.nulltoEmptyString, while getRowData
     * returns symbol unchanged.
     */
    @Override
    public String getSecondRowData() {
        return HelperString.nulltoEmptyString(this.opis);
    }
}
