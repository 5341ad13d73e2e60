/*
 * Reads and deletes Kod rows by kodGrupa and builds Kod placeholder items kept only in memory.
 * getListWithEmptyItem puts one such placeholder ahead of a group's rows.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.model.slowniki.Kod;

public class KodyDAL extends GenericDAL {

    public static List<Kod> getListByGroup(Integer kodGrupaValue) {

        // Sorted by kodSymbol descending.
        return new Select()
                .from(Kod.class)
                .where("kodGrupa = ?", kodGrupaValue )
                .orderBy("kodSymbol desc")
                .execute();

    }

    public static void deleteByGroup(Integer kodGrupaValue) {

        new Delete()
                .from(Kod.class)
                .where("kodGrupa = ?", kodGrupaValue)
                .execute();

    }

    /**
     * Placeholders are only constructed here, never saved. getEmptyItem1Line differs from
     * getEmptyItem() only by passing "-" as its second value.
     */
    public static Kod getEmptyItem(String kodGrupaValue) {
        return new Kod(kodGrupaValue, AppConstans.getEmptyItemDesc());
    }
    public static Kod getEmptyItem() {
        return new Kod("", AppConstans.getEmptyItemDesc());
    }
    public static Kod getEmptyItem1Line() {
        return new Kod("", "-");
    }


    public static List<Kod> getListWithEmptyItem(Integer kodGrupaValue ) {

        // The placeholder always sits at index 0, so position 0 is never a stored row, and an
        // empty group gives a one-item list.
        List<Kod> result = new ArrayList<>();
        result.add(getEmptyItem());
        result.addAll(getListByGroup(kodGrupaValue));

        return result;

    }

    public static List<Kod> getListNoEmptyItem(Integer kodGrupaValue ) {

        // Same rows and order as getListByGroup, with no placeholder added.
        return getListByGroup(kodGrupaValue);

    }

}
