/*
 * Maps one payment or document entry of a kontrola, stored in tEkOplata and linked to its
 * EkKontrola through the cascading kontrola_id key. It records the controller, the printed form,
 * the document number and a Float nominal, plus inserted and deleted flags through
 * InsertDeleteFlagInterface. kontrolerNazwiskoImie is the only field that is neither exposed nor
 * the parent link, so JSON built from exposed fields sends the controller id but not this name.
 */
package pl.brarozo.tkmobile.modules.ek.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.InsertDeleteFlagInterface;

@Table(name = "tEkOplata")
public class EkOplata extends Model implements InsertDeleteFlagInterface {

    /**
     * Deleting or re-keying the parent kontrola deletes or updates this row. EkKontrola.getOplaty
     * finds rows by this column name.
     */
    @Column(name = "kontrola_id", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private EkKontrola kontrola;
    @Column(name = "kontroler_id")
    @Expose
    private Long kontrolerId;
    /**
     * Stored locally but not exposed, so the name stays out of exposed-only JSON while kontrolerId
     * goes in.
     */
    @Column(name = "kontroler_ni")
    private String kontrolerNazwiskoImie;
    @Column(name = "druk_id")
    @Expose
    private Long drukId;
    @Column(name = "oplata_typ")
    @Expose
    private Long oplataTyp;
    @Column(name = "oplata_dok_nr")
    @Expose
    private String oplataDokNr;
    /**
     * Float, so amounts are kept as binary floating point rather than exact decimals.
     */
    @Column(name = "nominal")
    @Expose
    private Float nominal;
    /**
     * No initial value, so inserted stays null until it is set, unlike deleted below.
     */
    @Column(name = "inserted")
    @Expose
    private Integer inserted;
    /**
     * Starts at 0 for every new instance, so the deleted flag is never null unless a caller sets
     * it to null.
     */
    @Column(name = "deleted")
    @Expose
    private Integer deleted = 0;
    /**
     * This and przypisanyZMagazynu have no default and are null until they are set.
     */
    @Column(name = "oplata_niezn_nr")
    @Expose
    private Integer oplataNieznNr;
    @Column(name = "przypis_z_mag")
    @Expose
    private Integer przypisanyZMagazynu;

    public Long getOplataTyp() {
        return oplataTyp;
    }

    public void setOplataTyp(Long oplataTyp) {
        this.oplataTyp = oplataTyp;
    }

    public String getOplataDokNr() {
        return oplataDokNr;
    }

    public void setOplataDokNr(String oplataDokNr) {
        this.oplataDokNr = oplataDokNr;
    }

    public EkKontrola getKontrola() {
        return kontrola;
    }

    public void setKontrola(EkKontrola kontrola) {
        this.kontrola = kontrola;
    }

    public Long getDrukId() {
        return drukId;
    }

    public void setDrukId(Long drukId) {
        this.drukId = drukId;
    }

    public Float getNominal() {
        return nominal;
    }

    public void setNominal(Float nominal) {
        this.nominal = nominal;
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

    public Integer getOplataNieznNr() {
        return oplataNieznNr;
    }

    public void setOplataNieznNr(Integer oplataNieznNr) {
        this.oplataNieznNr = oplataNieznNr;
    }

    public String getKontrolerNazwiskoImie() {
        return kontrolerNazwiskoImie;
    }

    public void setKontrolerNazwiskoImie(String kontrolerNazwiskoImie) {
        this.kontrolerNazwiskoImie = kontrolerNazwiskoImie;
    }

    public Long getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Long kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public Integer getPrzypisanyZMagazynu() {
        return przypisanyZMagazynu;
    }

    public void setPrzypisanyZMagazynu(Integer przypisanyZMagazynu) {
        this.przypisanyZMagazynu = przypisanyZMagazynu;
    }
}
