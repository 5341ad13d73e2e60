/*
 * ActiveAndroid model stored in table tPrzewoznikKurs, linking a kurs to a linia by id and holding
 * the kurs name. All three columns carry @Expose. As a list row and a spinner item it shows
 * kursNazwa and yields kursId as its value.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tPrzewoznikKurs")
public class PrzewoznikKurs extends Model implements AdapterOneRowInterface, SpinnerValueInterface {
    /**
     * Not set by the two-argument constructor, so it stays null until setLiniaId is called.
     */
    @Column
    @Expose
    private Long liniaId;
    @Column
    @Expose
    private Long kursId;
    @Column
    @Expose
    private String kursNazwa;

    public Long getKursId() {
        return kursId;
    }

    public void setKursId(Long kursId) {
        this.kursId = kursId;
    }

    public Long getLiniaId() {
        return liniaId;
    }

    public void setLiniaId(Long liniaId) {
        this.liniaId = liniaId;
    }

    public String getKursNazwa() {
        return kursNazwa;
    }

    public void setKursNazwa(String kursNazwa) {
        this.kursNazwa = kursNazwa;
    }

    /**
     * ActiveAndroid needs this no-argument constructor to create instances from rows.
     */
    public PrzewoznikKurs() {
    }

    public PrzewoznikKurs(Long kursId, String kursNazwa) {
        this.kursId = kursId;
        this.kursNazwa = kursNazwa;
    }

    /**
     * The text shown for this item in a one-row list.
     */
    @Override
    public String getRowData() {
        return kursNazwa;
    }

    /**
     * The value a spinner selection yields, kursId.
     */
    @Override
    public Object getValue() {
        return kursId;
    }
}
