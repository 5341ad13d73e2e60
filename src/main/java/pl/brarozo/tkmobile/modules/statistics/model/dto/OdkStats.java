/*
 * A Gson data object for the ODK group of Statistics, with seven counts and one BigDecimal ratio.
 * Its field names differ from the matching StatisticsItem fields, for example nalozoneOdk against
 * odkNalozone. Any copying between the two must pair them by meaning, not by name.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class OdkStats {

    @Expose
    private Integer ogolemNalozone;

    @Expose
    private Integer nalozoneOdk;

    /**
     * Under Gson's default naming policy the JSON key is the field name exactly, nalozoneEOdk with
     * a capital E. Renaming the field changes the expected key.
     */
    @Expose
    private Integer nalozoneEOdk;

    @Expose
    private Integer zaplaconeBezOm;

    /**
     * The one non-integer value in the group. It is kept as a BigDecimal so the parsed number is
     * not rounded, while StatisticsItem.odkWskSkutecznosc holds it as a Float.
     */
    @Expose
    private BigDecimal wskSkutecznosc;

    @Expose
    private Integer iloscOm;

    @Expose
    private Integer anulowane;

    @Expose
    private Integer zaliczWarWszystkie;

    @Expose
    private Integer zaliczWarZaplaconeOz;

    public Integer getOgolemNalozone() {
        return ogolemNalozone;
    }

    public void setOgolemNalozone(Integer ogolemNalozone) {
        this.ogolemNalozone = ogolemNalozone;
    }

    public Integer getNalozoneOdk() {
        return nalozoneOdk;
    }

    public void setNalozoneOdk(Integer nalozoneOdk) {
        this.nalozoneOdk = nalozoneOdk;
    }

    public Integer getNalozoneEOdk() {
        return nalozoneEOdk;
    }

    public void setNalozoneEOdk(Integer nalozoneEOdk) {
        this.nalozoneEOdk = nalozoneEOdk;
    }

    public Integer getZaplaconeBezOm() {
        return zaplaconeBezOm;
    }

    public void setZaplaconeBezOm(Integer zaplaconeBezOm) {
        this.zaplaconeBezOm = zaplaconeBezOm;
    }

    public BigDecimal getWskSkutecznosc() {
        return wskSkutecznosc;
    }

    public void setWskSkutecznosc(BigDecimal wskSkutecznosc) {
        this.wskSkutecznosc = wskSkutecznosc;
    }

    public Integer getIloscOm() {
        return iloscOm;
    }

    public void setIloscOm(Integer iloscOm) {
        this.iloscOm = iloscOm;
    }

    public Integer getAnulowane() {
        return anulowane;
    }

    public void setAnulowane(Integer anulowane) {
        this.anulowane = anulowane;
    }

    public Integer getZaliczWarWszystkie() {
        return zaliczWarWszystkie;
    }

    public void setZaliczWarWszystkie(Integer zaliczWarWszystkie) {
        this.zaliczWarWszystkie = zaliczWarWszystkie;
    }

    public Integer getZaliczWarZaplaconeOz() {
        return zaliczWarZaplaconeOz;
    }

    public void setZaliczWarZaplaconeOz(Integer zaliczWarZaplaconeOz) {
        this.zaliczWarZaplaconeOz = zaliczWarZaplaconeOz;
    }

}
