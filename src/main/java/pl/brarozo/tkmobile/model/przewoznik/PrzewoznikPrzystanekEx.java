/*
 * ActiveAndroid model stored in table tPrzewoznikPrzystanekEx, tying a przystanek to a przewoznik,
 * with its name, strefa, an Integer distance and an aktywny flag. All six columns carry @Expose.
 * Like PrzewoznikPrzystanek it serves as a list row, a spinner item and a
 * PrzystanekSimpleInterface, showing przystanekNazwa and yielding przystanekId. It has no kurs
 * column, so the interface's getKursId returns a constant.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tPrzewoznikPrzystanekEx")
public class PrzewoznikPrzystanekEx extends Model implements PrzystanekSimpleInterface, AdapterOneRowInterface, SpinnerValueInterface {

    @Column
    @Expose
    private Long przystanekId;
    @Column
    @Expose
    private Long przewoznikId;
    @Column
    @Expose
    private String przystanekNazwa;
    @Column
    @Expose
    private String strefa;
    /**
     * Boxed Integer, so it can be null and callers unboxing it must handle that.
     */
    @Column
    @Expose
    private Integer iloscKmOdPunktu;
    /**
     * Stored as a String; this class does not check its value.
     */
    @Column
    @Expose
    private String aktywny;

    /**
     * ActiveAndroid needs this no-argument constructor to create instances from rows.
     */
    public PrzewoznikPrzystanekEx() {
    }


    /**
     * Sets only the id and the name; przewoznikId, strefa, iloscKmOdPunktu and aktywny stay null.
     */
    public PrzewoznikPrzystanekEx(Long przystanekId, String przystanekNazwa) {
        this.przystanekId = przystanekId;
        this.przystanekNazwa = przystanekNazwa;
    }

    @Override
    public Long getPrzystanekId() {
        return przystanekId;
    }

    /**
     * There is no kursId field here, so this returns 0 for every instance, never null.
     */
    @Override
    public Long getKursId() {
        return (long) 0;
    }

    /**
     * Returns przystanekNazwa, the same value as getPrzystanekNazwa and getRowData.
     */
    @Override
    public String getNazwa() {
        return przystanekNazwa;
    }

    public void setPrzystanekId(Long przystanekId) {
        this.przystanekId = przystanekId;
    }

    public Long getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Long przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getPrzystanekNazwa() {
        return przystanekNazwa;
    }

    public void setPrzystanekNazwa(String przystanekNazwa) {
        this.przystanekNazwa = przystanekNazwa;
    }

    @Override
    public String getStrefa() {
        return strefa;
    }

    public void setStrefa(String strefa) {
        this.strefa = strefa;
    }

    public Integer getIloscKmOdPunktu() {
        return iloscKmOdPunktu;
    }

    public void setIloscKmOdPunktu(Integer iloscKmOdPunktu) {
        this.iloscKmOdPunktu = iloscKmOdPunktu;
    }

    public String getAktywny() {
        return aktywny;
    }

    public void setAktywny(String aktywny) {
        this.aktywny = aktywny;
    }

    /**
     * The text shown for this item in a one-row list.
     */
    @Override
    public String getRowData() {
        return przystanekNazwa;
    }

    /**
     * The value a spinner selection yields, przystanekId.
     */
    @Override
    public Object getValue() {
        return przystanekId;
    }

}
