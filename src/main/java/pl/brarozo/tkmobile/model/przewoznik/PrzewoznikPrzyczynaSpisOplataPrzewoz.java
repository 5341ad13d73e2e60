/*
 * ActiveAndroid model stored in table tPrzewoznikPrzyczSpisOplataPrzewoz, a name shorter than the
 * class name. It holds a brakBiletu string and three Integer ids: itemId, przewoznikId and
 * przyczynaId. It has no @Expose fields and no list or spinner interfaces.
 */
package pl.brarozo.tkmobile.model.przewoznik;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "tPrzewoznikPrzyczSpisOplataPrzewoz")
public class PrzewoznikPrzyczynaSpisOplataPrzewoz extends Model {

    /**
     * Stored as a plain String; this class does not check its value.
     */
    @Column
    private String brakBiletu;

    /**
     * Boxed Integers, so each id can be null when read.
     */
    @Column
    private Integer itemId;
    @Column
    private Integer przewoznikId;
    @Column
    private Integer przyczynaId;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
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

    public String getBrakBiletu() {
        return brakBiletu;
    }

    public void setBrakBiletu(String brakBiletu) {
        this.brakBiletu = brakBiletu;
    }
}
