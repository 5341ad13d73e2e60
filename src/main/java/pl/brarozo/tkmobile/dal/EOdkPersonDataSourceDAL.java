/*
 * Keeps a notice's rows, which record where each person field came from, in step with a list from
 * the form, and builds the remark naming the fields taken from the statement. Callers sync in two
 * steps: deleteOtherThanOnList drops rows whose name left the list, then addNewOrUpdate upserts
 * the rest, keyed by notice id and field name.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonDataSourceItem;

/**
 * Where each person field of a notice comes from: the document (ou 0) or the punished person's
 * statement (ou 1).
 */
public class EOdkPersonDataSourceDAL extends GenericDAL {

    public static List<EOdkPersonDataSourceItem> getList(long eodkId) {
        return new Select()
                .from(EOdkPersonDataSourceItem.class)
                .where("eodk_id = ?", eodkId)
                .orderBy("lp")
                .execute();
    }

    public static EOdkPersonDataSourceItem getItemByName(Long eodkId, String name) {
        return new Select()
                .from(EOdkPersonDataSourceItem.class)
                .where("eodk_id = ? and name = ?", eodkId, name)
                .executeSingle();
    }

    public static void deleteList(Long eodkId) {
        new Delete().from(EOdkPersonDataSourceItem.class).where("eodk_id = ?", eodkId).execute();
    }

    /**
     * Matching is by name only, and an empty list deletes every row of the notice.
     */
    public static void deleteOtherThanOnList(long eodkId, List<SimpleItem<String>> items) {
        List<String> names = new ArrayList<>();
        for (SimpleItem<String> item : items) {
            names.add(item.getName());
        }
        for (EOdkPersonDataSourceItem row : getList(eodkId)) {
            if (!names.contains(row.getName())) {
                row.delete();
            }
        }
    }

    public static void addNewOrUpdate(long eodkId, List<SimpleItem<String>> items) {
        for (SimpleItem<String> item : items) {
            EOdkPersonDataSourceItem row = getItemByName(eodkId, item.getName());
            if (row == null) {
                row = new EOdkPersonDataSourceItem();
                row.setEodkId(eodkId);
                row.setName(item.getName());
            }
            row.setTitle(item.getTitle());
            // The item's value must be a decimal integer; anything else throws
            // NumberFormatException, and rows already saved earlier in this loop stay in place.
            row.setOu(Integer.parseInt(item.getValue()));
            row.setLp(item.getLp());
            row.save();
        }
    }

    /**
     * The remark on the fields taken from the statement, or "" when all come from the document.
     */
    public static String getUwagiZrodloDanychOs(long eodkId) {
        List<String> titles = new ArrayList<>();
        for (EOdkPersonDataSourceItem row : getList(eodkId)) {
            // Comparing from the constant's side makes a null ou count as not from the statement
            // instead of throwing.
            if (Integer.valueOf(1).equals(row.getOu())) {
                titles.add(row.getTitle());
            }
        }
        // Titles follow lp order. For example, rows "Imię" and "Adres" with ou 1 give "Dane z
        // oświadczenia ukaranego: Imię, Adres."
        return titles.isEmpty() ? "" : "Dane z oświadczenia ukaranego: " + String.join(", ", titles) + ".";
    }
}
