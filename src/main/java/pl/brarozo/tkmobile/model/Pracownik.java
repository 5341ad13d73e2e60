/*
 * Employee row that ActiveAndroid keeps in table tPracownik. It is filled from the server's list
 * or built through the four-argument constructor, and shown in lists and spinners through
 * getRowData and getValue.
 */
package pl.brarozo.tkmobile.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An employee from the server's list: a controller ("Kontroler") or a driver ("Kierowca").
 */
@Table(name = "tPracownik")
public class Pracownik extends Model implements AdapterOneRowInterface, SpinnerValueInterface {
    @Column
    private Long pracId;
    @Column
    private String pracNr;
    @Column
    private String imie;
    @Column
    private String nazwisko;
    @Column
    private String pieczecNr;
    @Column
    private String rola;

    /**
     * ActiveAndroid needs a no-argument constructor to create rows when it loads them.
     */
    public Pracownik() {
    }

    /**
     * Leaves pieczecNr and rola null.
     */
    public Pracownik(Long pracId, String pracNr, String nazwisko, String imie) {
        this.pracId = pracId;
        this.pracNr = pracNr;
        this.nazwisko = nazwisko;
        this.imie = imie;
    }

    public Long getPracId() {
        return pracId;
    }

    public String getPracNr() {
        return pracNr;
    }

    public String getImie() {
        return imie;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public String getPieczecNr() {
        return pieczecNr;
    }

    public String getRola() {
        return rola;
    }

    /**
     * Number, last name and first name, as every list shows them.
     */
    @Override
    public String getRowData() {
        // Concatenation writes a null field as the text null, and trim removes only the outer
        // spaces; for example, "12", "Nowak", "Jan" give "12 Nowak Jan".
        return (pracNr + " " + nazwisko + " " + imie).trim();
    }

    @Override
    public Object getValue() {
        // Returns the server key pracId, not the local row id that Model's getId gives.
        return pracId;
    }
}
