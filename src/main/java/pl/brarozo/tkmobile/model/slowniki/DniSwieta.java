/*
 * ActiveAndroid maps this date record to the tDniSwieta table, and Gson can load it through the
 * @Expose marks. The record's id comes in as tk_id, and its description column is dzien_opis.
 * Because the table sets id = "id", the Model primary key column is named id, separate from
 * dzienId.
 */
package pl.brarozo.tkmobile.model.slowniki;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(id = "id", name = "tDniSwieta")
public class DniSwieta extends Model {

    @Column(name = "tk_id")
    @Expose
    private Integer dzienId;

    @Column
    @Expose
    private Date dzien;

    @Column(name = "dzien_opis")
    @Expose
    private String dzienOpis;

    public Integer getDzienId() {
        return dzienId;
    }

    public void setDzienId(Integer dzienId) {
        this.dzienId = dzienId;
    }

    public Date getDzien() {
        return dzien;
    }

    public void setDzien(Date dzien) {
        this.dzien = dzien;
    }

    public String getDzienOpis() {
        return dzienOpis;
    }

    public void setDzienOpis(String dzienOpis) {
        this.dzienOpis = dzienOpis;
    }
}
