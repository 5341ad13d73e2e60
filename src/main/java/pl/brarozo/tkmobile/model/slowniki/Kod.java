/*
 * ActiveAndroid keeps these dictionary entries in table tKod, and Gson fills them through @Expose.
 * The two interfaces let the same object feed a list and a spinner. getRowData gives the visible
 * label. getValue gives the symbol, which is what a selection yields.
 */
package pl.brarozo.tkmobile.model.slowniki;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;

@Table(name = "tKod")
public class Kod extends Model implements AdapterOneRowInterface, SpinnerValueInterface{
    @Expose
    @Column
    private Integer kodId;

    @Column
    @Expose
    private Integer kodGrupa;

    @Column
    @Expose
    private String kodSymbol;

    @Column
    @Expose
    private String opis;

    public Integer getKodId() {
        return kodId;
    }

    public void setKodId(Integer kodId) {
        this.kodId = kodId;
    }

    public Integer getKodGrupa() {
        return kodGrupa;
    }

    public void setKodGrupa(Integer kodGrupa) {
        this.kodGrupa = kodGrupa;
    }

    public String getKodSymbol() {
        return kodSymbol;
    }

    public void setKodSymbol(String kodSymbol) {
        this.kodSymbol = kodSymbol;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    /**
     * The label prefers the description. When the helper returns an empty string, for example
     * because opis is empty, the symbol is shown instead. So opis "" with kodSymbol "X1" gives
     * "X1". A null symbol in that case yields a null label.
     */
    @Override
    public String getRowData() {
        String out = HelperString.nulltoEmptyString(opis);
        out = HelperString.nulltoEmptyString(out);
        if(out.equals(""))
            out = kodSymbol;
        return out;
    }

    /**
     * The spinner value is the symbol and not kodId, so selections are matched by symbol.
     */
    @Override
    public Object getValue() {
        return kodSymbol;
    }

    /**
     * ActiveAndroid creates loaded rows through this no-argument constructor, so it has to stay.
     */
    public Kod(){}

    /**
     * Only the symbol and description are set here; kodId and kodGrupa stay null until they are
     * set.
     */
    public Kod(String _kodSymbol, String _opis){
        this.kodSymbol = _kodSymbol;
        this.opis = _opis;
    }
}
