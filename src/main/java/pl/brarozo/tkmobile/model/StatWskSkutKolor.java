/*
 * ActiveAndroid row in tStatWskSkutKolor that maps an effectiveness threshold to a display colour.
 */
package pl.brarozo.tkmobile.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Colour (#RRGGBB) of the ODK effectiveness from its threshold (percent) up.
 */
@Table(name = "tStatWskSkutKolor")
public class StatWskSkutKolor extends Model {
    /**
     * A percentage; the colour applies from this value upward.
     */
    @Column(name = "prog")
    private Integer prog;
    /**
     * A colour string in #RRGGBB form.
     */
    @Column(name = "kolor")
    private String kolor;

    public Integer getProg() {
        return prog;
    }

    public void setProg(Integer prog) {
        this.prog = prog;
    }

    public String getKolor() {
        return kolor;
    }

    public void setKolor(String kolor) {
        this.kolor = kolor;
    }
}
