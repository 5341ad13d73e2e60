/*
 * ActiveAndroid persists this record to the PrzewoznikRodzajeKontroli table, one row per itemId,
 * przewoznikId and kontrolaTyp triple. Each field is read and written only through its own plain
 * getter and setter. Unlike the dictionary models it has no Gson @Expose marks, so a Gson instance
 * that excludes unexposed fields would serialize none of them.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "PrzewoznikRodzajeKontroli")
public class PrzewoznikRodzajeKontroli extends Model {

    @Column
    private Integer itemId;

    @Column
    private Integer przewoznikId;

    @Column
    private String kontrolaTyp;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Integer przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public String getKontrolaTyp() {
        return kontrolaTyp;
    }

    public void setKontrolaTyp(String kontrolaTyp) {
        this.kontrolaTyp = kontrolaTyp;
    }

}
