/*
 * Builds the choice lists for the control item screen's spinners and looks up a stop record. Each
 * list method puts a placeholder entry first and then appends either fixed entries or rows read
 * through a DAL class. Line and course lists depend on a previously chosen parent id, so they only
 * fill in once a real carrier or line is picked.
 */
package pl.brarozo.tkmobile.modules.ek.kontrola;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaKursDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzystanekDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikRodzajeKontroliDAL;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikRodzajeKontroli;
import pl.brarozo.tkmobile.model.slowniki.Kod;

public class KontrolaListSource {

    /**
     * The empty item comes from KodyDAL.getEmptyItem("0"), followed by the fixed codes "1" and
     * "2".
     */
    public static List<Kod> getAddItemsChoiceList(Context context) {
        List<Kod> choiceList = new ArrayList<>();
        choiceList.add(KodyDAL.getEmptyItem("0"));
        choiceList.add(new Kod("1", "Brak"));
        choiceList.add(new Kod("2", "Występuje"));
        return choiceList;
    }

    /**
     * Carriers are first narrowed by kontrolaTyp through PrzewoznikRodzajeKontroliDAL. Only those
     * matching the returned kinds follow the placeholder with id 0.
     */
    public static List<Przewoznik> getPrzewoznikList(Context context, String kontrolaTyp) {
        List<PrzewoznikRodzajeKontroli> przewoznikRodzajeKontroli = PrzewoznikRodzajeKontroliDAL.getPrzewoznikIdByKontrolaTyp(kontrolaTyp);
        List<Przewoznik> przewoznikList = new ArrayList<>();
        przewoznikList.add(new Przewoznik(0L, AppConstans.getEmptyItemDesc()));
        przewoznikList.addAll(PrzewoznikDAL.getListByRodzajKontroli(przewoznikRodzajeKontroli));
        return przewoznikList;
    }

    /**
     * With the placeholder at index 0, spinner position 1 maps to "A" and position 4 maps to "D".
     */
    public static List<Kod> getStrefaList(Context context) {
        List<Kod> strefaList = new ArrayList<>();
        strefaList.add(KodyDAL.getEmptyItem());
        strefaList.add(new Kod("A", "A"));
        strefaList.add(new Kod("B", "B"));
        strefaList.add(new Kod("C", "C"));
        strefaList.add(new Kod("D", "D"));
        return strefaList;
    }

    /**
     * The placeholder is a Pracownik with id 0, shown as "--- Brak ---", before the employees
     * returned for "Kierowca".
     */
    public static List<Pracownik> getKierowcaList(Context context) {
        List<Pracownik> list = new ArrayList<>();
        list.add(new Pracownik(0L, "", "--- Brak ---", ""));
        list.addAll(PracownikDAL.getList("Kierowca"));
        return list;
    }

    public static List<PrzewoznikLinia> getLinieList(Context context, Long przewoznikId) {
        List<PrzewoznikLinia> list = new ArrayList<>();
        list.add(new PrzewoznikLinia(0L, AppConstans.getEmptyItemDesc()));
        // An id of 0, which is the carrier placeholder's id, yields a list with only the
        // placeholder. A null id throws NullPointerException on unboxing.
        if (przewoznikId > 0)
            list.addAll(PrzewoznikLiniaDAL.getList(przewoznikId));
        return list;
    }

    public static List<PrzewoznikKurs> getKursyList(Context context, Long liniaId) {
        List<PrzewoznikKurs> list = new ArrayList<>();
        list.add(new PrzewoznikKurs(0L, AppConstans.getEmptyItemDesc()));
        // The same guard applies to lines: 0 gives just the placeholder and null throws.
        if (liniaId > 0)
            list.addAll(PrzewoznikLiniaKursDAL.getList(liniaId));
        return list;
    }

    /**
     * The flag picks which model class is read, PrzewoznikPrzystanek or PrzewoznikPrzystanekEx,
     * both matched on przystanekId. A null przystanekId throws when longValue is called.
     */
    public static PrzystanekSimpleInterface getMiejsce(Context context, boolean czyPrzewoznikLinia, Long kursId, Long przystanekId) {
        PrzystanekSimpleInterface przystanek;
        if (czyPrzewoznikLinia) {
            przystanek = PrzewoznikPrzystanekDAL.getItem(PrzewoznikPrzystanek.class, "przystanekId", przystanekId.longValue());
        } else {
            przystanek = PrzewoznikPrzystanekDAL.getItem(PrzewoznikPrzystanekEx.class, "przystanekId", przystanekId.longValue());
        }
        return przystanek;
    }

}
