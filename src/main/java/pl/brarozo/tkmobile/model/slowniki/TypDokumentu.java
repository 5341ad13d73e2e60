/*
 * ActiveAndroid maps document types to table tdokument_typ, and Gson fills them through @Expose.
 * Besides the id and name, each type carries nine Integer columns plus the text grupaSys, all read
 * and written as they are. The list and spinner interfaces expose dokNazwa as the visible text and
 * dokId as the selected value. Callers can find a chosen type by comparing the spinner value with
 * dokId.
 */
package pl.brarozo.tkmobile.model.slowniki;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tdokument_typ")
public class TypDokumentu extends Model implements AdapterOneRowInterface, SpinnerValueInterface{
    @Column
    @Expose
    private Integer dokId;

    @Column
    @Expose
    private String dokNazwa;

    /**
     * The Integer columns from here on are nullable boxed values, not primitives. Code that
     * compares or unboxes them must handle null, which is the state of any column the server did
     * not send and of every object built with the two-argument constructor.
     */
    @Column
    @Expose
    private Integer zawieraAdres;

    @Column
    @Expose
    private Integer zawieraDataUr;

    @Column
    @Expose
    private Integer zawieraNrDok;

    @Column
    @Expose
    private Integer dokPESEL;

    @Column
    @Expose
    private Integer czyWymWystawcaDok;

    @Column
    @Expose
    private Integer czyObcokrajowiec;

    @Column
    @Expose
    private Integer kontrolaNumeru;

    @Column
    @Expose
    private Integer niezaliczoneWarunkowo;

    @Column
    @Expose
    private Integer nieWymagajNrDok;

    @Column
    @Expose
    private String grupaSys;


    public Integer getDokId() {
        return dokId;
    }

    public void setDokId(Integer dokId) {
        this.dokId = dokId;
    }

    public String getDokNazwa() {
        return dokNazwa;
    }

    public void setDokNazwa(String dokNazwa) {
        this.dokNazwa = dokNazwa;
    }


    public Integer getDokPESEL() {
        return dokPESEL;
    }

    public void setDokPESEL(Integer dokPESEL) {
        this.dokPESEL = dokPESEL;
    }

    public Integer getCzyWymWystawcaDok() {
        return czyWymWystawcaDok;
    }

    public void setCzyWymWystawcaDok(Integer czyWymWystawcaDok) {
        this.czyWymWystawcaDok = czyWymWystawcaDok;
    }

    public Integer getCzyObcokrajowiec() {
        return czyObcokrajowiec;
    }

    public void setCzyObcokrajowiec(Integer czyObcokrajowiec) {
        this.czyObcokrajowiec = czyObcokrajowiec;
    }

    public Integer getKontrolaNumeru() {
        return kontrolaNumeru;
    }

    public void setKontrolaNumeru(Integer kontrolaNumeru) {
        this.kontrolaNumeru = kontrolaNumeru;
    }

    public Integer getNiezaliczoneWarunkowo() {
        return niezaliczoneWarunkowo;
    }

    public void setNiezaliczoneWarunkowo(Integer niezaliczoneWarunkowo) {
        this.niezaliczoneWarunkowo = niezaliczoneWarunkowo;
    }

    public Integer getNieWymagajNrDok() {
        return nieWymagajNrDok;
    }

    public void setNieWymagajNrDok(Integer nieWymagajNrDok) {
        this.nieWymagajNrDok = nieWymagajNrDok;
    }

    public String getGrupaSys() {
        return grupaSys;
    }

    public void setGrupaSys(String grupaSys) {
        this.grupaSys = grupaSys;
    }

    /**
     * ActiveAndroid needs this public no-argument constructor to create rows it reads from the
     * table.
     */
    public TypDokumentu(){

    }

    /**
     * This sets only the id and name; every Integer column and grupaSys stays null. That suits
     * list or spinner entries, which read only these two fields.
     */
    public TypDokumentu(Integer _dokId, String _dokNazwa){
        this.dokId = _dokId;
        this.dokNazwa = _dokNazwa;
    }

    /**
     * The row text is the document name, unchanged, so a null name gives a null label.
     */
    @Override
    public String getRowData() {
        return this.dokNazwa;
    }

    /**
     * The value is dokId boxed as Object. A caller holding an int must compare with equals on an
     * Integer, not with ==, to match reliably.
     */
    @Override
    public Object getValue() {
        return this.dokId;
    }

    public Integer getZawieraAdres() {
        return zawieraAdres;
    }

    public void setZawieraAdres(Integer zawieraAdres) {
        this.zawieraAdres = zawieraAdres;
    }

    public Integer getZawieraDataUr() {
        return zawieraDataUr;
    }

    public void setZawieraDataUr(Integer zawieraDataUr) {
        this.zawieraDataUr = zawieraDataUr;
    }

    public Integer getZawieraNrDok() {
        return zawieraNrDok;
    }

    public void setZawieraNrDok(Integer zawieraNrDok) {
        this.zawieraNrDok = zawieraNrDok;
    }
}
