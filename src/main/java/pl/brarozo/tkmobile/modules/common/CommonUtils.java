/*
 * Static helpers that build lists for selection controls. Each list starts with a placeholder item
 * from KodyDAL or AppConstans, followed by fixed code/label pairs or stops loaded through the DAL
 * classes. getMiejsceList picks the stop source by a flag and hands back either list type through
 * the shared PrzystanekSimpleInterface.
 */
package pl.brarozo.tkmobile.modules.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzystanekDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzystanekDALEx;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.model.slowniki.Kod;

public class CommonUtils {
    public static String NO_DATA_REASON_TITLE_REJECT = "Odmowa";
    public static String NO_DATA_REASON_TITLE_NOT_KNOW = "Nie zna";

    public static String NO_DATA_REASON_SYMBOL_REJECT = "REFUSAL";
    public static String NO_DATA_REASON_SYMBOL_NOT_KNOW = "NOT_KNOW";

    public static String LIST_ITEM_SELECT_SYMBOL = "SELECT";

    /**
     * The placeholder uses code "-1", so code "0" and code "1" both stay free for real answers.
     */
    public static List<Kod> wyborTakNie() {
        List<Kod> list = new ArrayList<Kod>();
        list.add(KodyDAL.getEmptyItem("-1"));
        list.add(new Kod("0", "Nie"));
        list.add(new Kod("1", "Tak"));
        return list;
    }

    public static List<Kod> OuTakNie() {
        List<Kod> list = new ArrayList<Kod>();
        list.add(KodyDAL.getEmptyItem("-1"));
        list.add(new Kod("0", "Z dokumentu"));
        list.add(new Kod("1", "Z OU"));
        return list;
    }

    public static List<Kod> NoDataItems() {
        List<Kod> list = new ArrayList<Kod>();
        // This placeholder uses the SELECT symbol instead of "-1", so a caller can tell that no
        // reason was picked by comparing against LIST_ITEM_SELECT_SYMBOL.
        list.add(KodyDAL.getEmptyItem(CommonUtils.LIST_ITEM_SELECT_SYMBOL));
        list.add(new Kod(CommonUtils.NO_DATA_REASON_SYMBOL_REJECT, CommonUtils.NO_DATA_REASON_TITLE_REJECT));
        list.add(new Kod(CommonUtils.NO_DATA_REASON_SYMBOL_NOT_KNOW, CommonUtils.NO_DATA_REASON_TITLE_NOT_KNOW));
        return list;
    }

    public static List<Kod> DocumentAddressChoice() {
        List<Kod> list = new ArrayList<Kod>();
        list.add(KodyDAL.getEmptyItem("-1"));
        list.add(new Kod("1", "Jest adres"));
        list.add(new Kod("0", "Brak adresu"));
        return list;
    }

    /**
     * Returns the placeholder with id 0 first, then the stops for the course. Because kursId is
     * unboxed by the comparison, it must not be null. A value of 0 or below yields only the
     * placeholder, so id 0 can stand for "none chosen".
     */
    public static List<PrzewoznikPrzystanek> getMiejsceListFromKurs(Context context, Long kursId) {
        List<PrzewoznikPrzystanek> list = new ArrayList<PrzewoznikPrzystanek>();
        list.add(new PrzewoznikPrzystanek(0L, AppConstans.getEmptyItemDesc()));

        if (kursId > 0) {
            list.addAll(PrzewoznikPrzystanekDAL.getList(kursId));
        }
        return list;
    }

    /**
     * Same shape as getMiejsceListFromKurs, but the stops come per carrier through
     * PrzewoznikPrzystanekDALEx.
     */
    public static List<PrzewoznikPrzystanekEx> getMiejsceListFromPrzewoznik(Context context, Long przewoznikId) {
        List<PrzewoznikPrzystanekEx> list = new ArrayList<>();
        list.add(new PrzewoznikPrzystanekEx(0L, AppConstans.getEmptyItemDesc()));

        if (przewoznikId > 0) {
            list.addAll(PrzewoznikPrzystanekDALEx.getList(przewoznikId));
        }
        return list;
    }

    /**
     * Only one id is used: kursId when fromKurs is true, otherwise przewoznikId. The other id is
     * ignored and may hold any value.
     */
    public static List<? extends PrzystanekSimpleInterface> getMiejsceList(Context context, boolean fromKurs, Long przewoznikId, Long kursId) {
        if (fromKurs) {
            return getMiejsceListFromKurs(context, kursId);
        } else {
            return getMiejsceListFromPrzewoznik(context, przewoznikId);
        }
    }
}
