/*
 * Stores, for each notice, why each empty person field was left blank, synced from a form list the
 * same way as the data-source rows: deleteOtherThanOnList removes names no longer listed, then
 * addNewOrUpdate upserts by notice id and name. getUwagiPrzyczynaBrakuDanych turns the stored
 * reasons into remark text.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.common.CommonUtils;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonNoDataReasonItem;

/**
 * Why the person fields of a notice are empty: refusal or not known.
 */
public class EOdkPersonNoDataReasonDAL extends GenericDAL {

    public static List<EOdkPersonNoDataReasonItem> getList(long eodkId) {
        return new Select()
                .from(EOdkPersonNoDataReasonItem.class)
                .where("eodk_id = ?", eodkId)
                .orderBy("lp")
                .execute();
    }

    public static EOdkPersonNoDataReasonItem getItemByName(Long eodkId, String name) {
        return new Select()
                .from(EOdkPersonNoDataReasonItem.class)
                .where("eodk_id = ? and name = ?", eodkId, name)
                .executeSingle();
    }

    public static void deleteList(Long eodkId) {
        new Delete().from(EOdkPersonNoDataReasonItem.class).where("eodk_id = ?", eodkId).execute();
    }

    public static void deleteOtherThanOnList(long eodkId, List<SimpleItem<String>> items) {
        List<String> names = new ArrayList<>();
        for (SimpleItem<String> item : items) {
            names.add(item.getName());
        }
        for (EOdkPersonNoDataReasonItem row : getList(eodkId)) {
            if (!names.contains(row.getName())) {
                row.delete();
            }
        }
    }

    public static void addNewOrUpdate(long eodkId, List<SimpleItem<String>> items) {
        for (SimpleItem<String> item : items) {
            EOdkPersonNoDataReasonItem row = getItemByName(eodkId, item.getName());
            if (row == null) {
                row = new EOdkPersonNoDataReasonItem();
                row.setEodkId(eodkId);
                row.setName(item.getName());
            }
            row.setTitle(item.getTitle());
            // The reason symbol is stored exactly as given; the remark builder picks up only
            // values equal to the two CommonUtils symbols.
            row.setReason(item.getValue());
            row.setLp(item.getLp());
            row.save();
        }
    }

    /**
     * The remark listing the empty fields by reason, or "" when none has one.
     */
    public static String getUwagiPrzyczynaBrakuDanych(Long eodkId) {
        List<String> refused = new ArrayList<>();
        List<String> notKnown = new ArrayList<>();
        // Rows are read in lp order. A reason matching neither symbol, or a null reason, adds the
        // field to no list.
        for (EOdkPersonNoDataReasonItem row : getList(eodkId)) {
            if (CommonUtils.NO_DATA_REASON_SYMBOL_REJECT.equals(row.getReason()))
                refused.add(row.getTitle());
            if (CommonUtils.NO_DATA_REASON_SYMBOL_NOT_KNOW.equals(row.getReason()))
                notKnown.add(row.getTitle());
        }
        String uwagi = "";
        if (!refused.isEmpty())
            uwagi += CommonUtils.NO_DATA_REASON_TITLE_REJECT + " podania danych: " + String.join(", ", refused) + ". ";
        if (!notKnown.isEmpty())
            uwagi += CommonUtils.NO_DATA_REASON_TITLE_NOT_KNOW + " danych: " + String.join(", ", notKnown) + ".";
        // trim drops the trailing space left when only refused fields exist. For example, one
        // refused field "Adres" yields the refusal title followed by " podania danych: Adres."
        return uwagi.trim();
    }
}
