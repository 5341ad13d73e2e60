/*
 * ActiveAndroid model stored in table tPrzewoznikLinia, linking a linia to a przewoznik by id and
 * holding its name. All three columns carry @Expose. As a list row and a spinner item it shows
 * nazwa and yields liniaId as its value.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tPrzewoznikLinia")
public class PrzewoznikLinia extends Model implements AdapterOneRowInterface, SpinnerValueInterface {
    /**
     * Not set by the two-argument constructor, so it stays null until setPrzewoznikId is called.
     */
    @Column
    @Expose
    private Long przewoznikId;
    @Column
    @Expose
    private Long liniaId;
    @Expose
    @Column
    private String nazwa;

    public Long getLiniaId() {
        return liniaId;
    }

    public void setLiniaId(Long liniaId) {
        this.liniaId = liniaId;
    }

    public Long getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Long przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }


    /**
     * ActiveAndroid needs this no-argument constructor to create instances from rows.
     */
    public PrzewoznikLinia() {
    }

    public PrzewoznikLinia(Long liniaId, String nazwa) {
        this.liniaId = liniaId;
        this.nazwa = nazwa;
    }

    /**
     * The text shown for this item in a one-row list.
     */
    @Override
    public String getRowData() {
        return nazwa;
    }

    /**
     * The value a spinner selection yields, liniaId.
     */
    @Override
    public Object getValue() {
        return liniaId;
    }
}
