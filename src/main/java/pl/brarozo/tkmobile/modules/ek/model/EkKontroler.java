/*
 * Maps one controller assigned to an EkKontrola, stored in tEkKontroler and linked through
 * kontrola_id. It carries inserted and deleted flags through InsertDeleteFlagInterface. The two
 * constructors start these flags differently: the two-argument one sets both to 0, while the
 * no-argument one sets only deleted.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.InsertDeleteFlagInterface;

@Table(name = "tEkKontroler")
public class EkKontroler extends Model implements InsertDeleteFlagInterface {

    /**
     * Cascading foreign key, so deleting the parent kontrola deletes this row too. It is not
     * exposed, so serialized controllers omit their parent.
     */
    @Column(name = "kontrola_id", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private EkKontrola kontrola;
    @Column(name = "kontroler_id")
    @Expose
    private Long kontrolerId;
    @Column(name = "szkolenie")
    @Expose
    private Integer szkolenie;
    @Column(name = "inserted")
    @Expose
    private Integer inserted;
    @Column(name = "deleted")
    @Expose
    private Integer deleted;


    public Long getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Long kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public Integer getSzkolenie() {
        return szkolenie;
    }

    public void setSzkolenie(Integer szkolenie) {
        this.szkolenie = szkolenie;
    }

    public EkKontrola getKontrola() {
        return kontrola;
    }

    public void setKontrola(EkKontrola kontrola) {
        this.kontrola = kontrola;
    }

    /**
     * Builds a controller with both flags at 0 so that neither column is null when it is saved.
     * For example, new EkKontroler(5L, 1) gives inserted 0, deleted 0, kontrolerId 5 and szkolenie
     * 1.
     */
    public EkKontroler(Long kontrolerId, Integer szkolenie) {
        this.inserted = 0;
        this.deleted = 0;
        this.kontrolerId = kontrolerId;
        this.szkolenie = szkolenie;
    }

    /**
     * Leaves inserted null; only deleted starts at 0.
     */
    public EkKontroler() {
        this.deleted = 0;
    }

    @Override
    public Integer getInserted() {
        return inserted;
    }

    @Override
    public void setInserted(Integer inserted) {
        this.inserted = inserted;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}
