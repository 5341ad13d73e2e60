/*
 * ActiveAndroid model stored in table tPrzewoznikPrzystanek, tying a przystanek to a kurs, with
 * its name, strefa and an lp column. As a list row, a spinner item and a PrzystanekSimpleInterface
 * it shows przystanekNazwa and yields przystanekId as its value. Every column except lp carries
 * @Expose, so a Gson instance that serializes exposed fields only leaves lp out.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tPrzewoznikPrzystanek")
public class PrzewoznikPrzystanek extends Model implements AdapterOneRowInterface, SpinnerValueInterface, PrzystanekSimpleInterface {
    @Column
    @Expose
    private Long kursId;
    @Column
    @Expose
    private Long przystanekId;
    @Column
    @Expose
    private String przystanekNazwa;
    @Column
    @Expose
    private String strefa;

    @Column
    private Long lp;


    /**
     * ActiveAndroid needs this no-argument constructor to create instances from rows.
     */
    public PrzewoznikPrzystanek() {
    }

    /**
     * Sets only the id and the name; kursId, strefa and lp stay null.
     */
    public PrzewoznikPrzystanek(Long przystanekId, String przystanekNazwa) {
        this.przystanekId = przystanekId;
        this.przystanekNazwa = przystanekNazwa;
    }

    @Override
    public Long getPrzystanekId() {
        return przystanekId;
    }

    public void setPrzystanekId(Long przystanekId) {
        this.przystanekId = przystanekId;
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

    @Override
    public Long getKursId() {
        return kursId;
    }

    /**
     * getNazwa and getRowData both return przystanekNazwa, so the interface name and the list text
     * always agree.
     */
    @Override
    public String getNazwa() {
        return przystanekNazwa;
    }

    public void setKursId(Long kursId) {
        this.kursId = kursId;
    }

    public Long getLp() {
        return lp;
    }

    public void setLp(Long lp) {
        this.lp = lp;
    }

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
