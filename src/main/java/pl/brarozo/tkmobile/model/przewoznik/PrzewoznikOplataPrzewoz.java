/*
 * ActiveAndroid model stored in table tPrzewoznikOplataPrzewoz, holding a date range, three
 * Integer ids and two Float amounts, oplataNormalna and oplataUlgowa. No field carries @Expose, so
 * a Gson instance that serializes exposed fields only skips all of them. It implements no list or
 * spinner interface, and its accessors just get and set the fields.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "tPrzewoznikOplataPrzewoz")
public class PrzewoznikOplataPrzewoz extends Model {

    /**
     * Date columns; nothing in this class relates dataOd to dataDo.
     */
    @Column
    private Date dataDo;
    @Column
    private Date dataOd;

    /**
     * Integer ids, while PrzewoznikLinia and PrzewoznikPrzystanekEx hold przewoznikId as a Long.
     */
    @Column
    private Integer oplataId;
    @Column
    private Integer przewoznikId;
    @Column
    private Integer przyczynaId;

    /**
     * Boxed Float, so either amount can be null, and float cannot hold every decimal amount
     * exactly.
     */
    @Column
    private Float oplataNormalna;
    @Column
    private Float oplataUlgowa;

    public Integer getOplataId() {
        return oplataId;
    }

    public void setOplataId(Integer oplataId) {
        this.oplataId = oplataId;
    }

    public Integer getPrzewoznikId() {
        return przewoznikId;
    }

    public void setPrzewoznikId(Integer przewoznikId) {
        this.przewoznikId = przewoznikId;
    }

    public Integer getPrzyczynaId() {
        return przyczynaId;
    }

    public void setPrzyczynaId(Integer przyczynaId) {
        this.przyczynaId = przyczynaId;
    }

    public Float getOplataNormalna() {
        return oplataNormalna;
    }

    public void setOplataNormalna(Float oplataNormalna) {
        this.oplataNormalna = oplataNormalna;
    }

    public Float getOplataUlgowa() {
        return oplataUlgowa;
    }

    public void setOplataUlgowa(Float oplataUlgowa) {
        this.oplataUlgowa = oplataUlgowa;
    }

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }
}
