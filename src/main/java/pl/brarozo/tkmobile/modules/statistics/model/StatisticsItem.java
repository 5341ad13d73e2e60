/*
 * An ActiveAndroid entity that stores one flat row of statistics in the table tStatystka. Each row
 * carries a kontrolerId, an okres string and a creation Date, then three groups of counters and
 * ratios marked ODK, EK and ODG. Its fields line up one to one with OdkStats, EkStats and OdgStats
 * in the dto package, flattened into a single row, and each BigDecimal ratio there is held here as
 * a Float. The class has no logic of its own: values go in and out through plain getters and
 * setters, and saving and loading come from the inherited Model methods.
 */
package pl.brarozo.tkmobile.modules.statistics.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "tStatystka")
public class StatisticsItem extends Model {

    /**
     * All counters are boxed Integers, so a column can stay null when nothing was set. A caller
     * that unboxes a getter result into an int gets a NullPointerException on such a row.
     */
    @Column(name = "kontroler_id")
    private Integer kontrolerId;

    @Column
    private String okres;

    /// ODK
    @Column(name = "odk_ogolem_nalozone")
    private Integer odkOgolemNalozone;

    @Column(name = "odk_nalozone_odk")
    private Integer odkNalozone;

    @Column(name = "odk_nalozone_eodk")
    private Integer eodkNalozone;

    @Column(name = "odk_zaplacone_bez_om")
    private Integer odkZaplaconeBezOm;

    /**
     * A Float, where OdkStats.wskSkutecznosc is a BigDecimal. A value copied across is rounded to
     * the nearest float, so 0.1 is stored as 0.100000001490116...
     */
    @Column(name = "odk_wsk_skutecznosc")
    private Float odkWskSkutecznosc;

    @Column(name = "odk_ilosc_om")
    private Integer odkIloscOm;

    @Column(name = "odk_anulowane")
    private Integer odkAnulowane;

    @Column(name = "odk_zalicz_war_wszystkie")
    private Integer odkZaliczWarWszystkie;

    @Column(name = "odk_zalicz_war_zaplacone_oz")
    private Integer odkZaliczWarZaplaconeOz;

    /// EK
    @Column(name = "ek_liczba")
    private Integer ekLiczba;

    @Column(name = "ek_liczba_niezalicz")
    private Integer ekLiczbaNiezalicz;

    /**
     * Same Float-versus-BigDecimal narrowing as odkWskSkutecznosc, here against
     * EkStats.skutecznoscEk.
     */
    @Column(name = "ek_wsk_skutecznosc")
    private Float ekWskSkutecznosc;

    /// ODG
    @Column(name = "odg_nalozone")
    private Integer odgNalozone;

    @Column(name = "odg_anulowane")
    private Integer odgAnulowane;

    /**
     * java.util.Date is mutable and the getter hands back the stored instance, so changing the
     * returned object also changes this entity's field.
     */
    @Column(name = "data_utworzenia")
    private Date dataUtworzenia;

    public Integer getKontrolerId() {
        return kontrolerId;
    }

    public void setKontrolerId(Integer kontrolerId) {
        this.kontrolerId = kontrolerId;
    }

    public String getOkres() {
        return okres;
    }

    public void setOkres(String okres) {
        this.okres = okres;
    }

    public Integer getOdkOgolemNalozone() {
        return odkOgolemNalozone;
    }

    public void setOdkOgolemNalozone(Integer odkOgolemNalozone) {
        this.odkOgolemNalozone = odkOgolemNalozone;
    }

    public Integer getOdkNalozone() {
        return odkNalozone;
    }

    public void setOdkNalozone(Integer odkNalozone) {
        this.odkNalozone = odkNalozone;
    }

    public Integer getEodkNalozone() {
        return eodkNalozone;
    }

    public void setEodkNalozone(Integer eodkNalozone) {
        this.eodkNalozone = eodkNalozone;
    }

    public Integer getOdkZaplaconeBezOm() {
        return odkZaplaconeBezOm;
    }

    public void setOdkZaplaconeBezOm(Integer odkZaplaconeBezOm) {
        this.odkZaplaconeBezOm = odkZaplaconeBezOm;
    }

    public Float getOdkWskSkutecznosc() {
        return odkWskSkutecznosc;
    }

    public void setOdkWskSkutecznosc(Float odkWskSkutecznosc) {
        this.odkWskSkutecznosc = odkWskSkutecznosc;
    }

    public Integer getOdkIloscOm() {
        return odkIloscOm;
    }

    public void setOdkIloscOm(Integer odkIloscOm) {
        this.odkIloscOm = odkIloscOm;
    }

    public Integer getOdkAnulowane() {
        return odkAnulowane;
    }

    public void setOdkAnulowane(Integer odkAnulowane) {
        this.odkAnulowane = odkAnulowane;
    }

    public Integer getOdkZaliczWarWszystkie() {
        return odkZaliczWarWszystkie;
    }

    public void setOdkZaliczWarWszystkie(Integer odkZaliczWarWszystkie) {
        this.odkZaliczWarWszystkie = odkZaliczWarWszystkie;
    }

    public Integer getOdkZaliczWarZaplaconeOz() {
        return odkZaliczWarZaplaconeOz;
    }

    public void setOdkZaliczWarZaplaconeOz(Integer odkZaliczWarZaplaconeOz) {
        this.odkZaliczWarZaplaconeOz = odkZaliczWarZaplaconeOz;
    }

    public Integer getEkLiczba() {
        return ekLiczba;
    }

    public void setEkLiczba(Integer ekLiczba) {
        this.ekLiczba = ekLiczba;
    }

    public Integer getEkLiczbaNiezalicz() {
        return ekLiczbaNiezalicz;
    }

    public void setEkLiczbaNiezalicz(Integer ekLiczbaNiezalicz) {
        this.ekLiczbaNiezalicz = ekLiczbaNiezalicz;
    }

    public Float getEkWskSkutecznosc() {
        return ekWskSkutecznosc;
    }

    public void setEkWskSkutecznosc(Float ekWskSkutecznosc) {
        this.ekWskSkutecznosc = ekWskSkutecznosc;
    }

    public Integer getOdgNalozone() {
        return odgNalozone;
    }

    public void setOdgNalozone(Integer odgNalozone) {
        this.odgNalozone = odgNalozone;
    }

    public Integer getOdgAnulowane() {
        return odgAnulowane;
    }

    public void setOdgAnulowane(Integer odgAnulowane) {
        this.odgAnulowane = odgAnulowane;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

}
