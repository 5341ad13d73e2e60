/*
 * ActiveAndroid model stored in table tPrzewoznikOplataDod, holding a date range, two Float
 * amounts and three Integer ids. No field carries @Expose, so a Gson instance that serializes
 * exposed fields only skips all of them. It implements none of the list or spinner interfaces, and
 * its accessors just get and set the fields.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "tPrzewoznikOplataDod")
public class PrzewoznikOplataDod extends Model {

    /**
     * dataDo and dataOd are java.util.Date columns; nothing here checks that dataOd comes before
     * dataDo.
     */
    @Column
    private Date dataDo;
    @Column
    private Date dataOd;
    @Column
    private Integer oplataId;
    /**
     * Boxed Float amounts, so either can be null, and float cannot hold every decimal amount
     * exactly.
     */
    @Column
    private Float oplataOkres1;
    @Column
    private Float oplataOkres2;
    /**
     * Integer here, while PrzewoznikLinia holds przewoznikId as a Long; comparing the two needs a
     * conversion.
     */
    @Column
    private Integer przewoznikId;
    @Column
    private Integer przyczynaId;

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

    public Float getOplataOkres1() {
        return oplataOkres1;
    }

    public void setOplataOkres1(Float oplataOkres1) {
        this.oplataOkres1 = oplataOkres1;
    }

    public Float getOplataOkres2() {
        return oplataOkres2;
    }

    public void setOplataOkres2(Float oplataOkres2) {
        this.oplataOkres2 = oplataOkres2;
    }
}
