/*
 * Queries and updates EK control cards by their acceptance flag (akceptacja) and sent date
 * (data_wyslania). A card counts as unsent while data_wyslania is null, and as ready to send once
 * it is also accepted with flag 1.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.EkKarta;

/**
 * EK control cards.
 */
public class EkDAL extends GenericDAL {

    /**
     * Accepted cards not sent yet.
     */
    public static List<EkKarta> getAccetptedList() {
        return new Select()
                .from(EkKarta.class)
                .where("akceptacja = 1 and data_wyslania is null")
                .orderBy("karta_nr_n asc")
                .execute();
    }

    public static List<EkKarta> getNotSended() {
        return new Select()
                .from(EkKarta.class)
                .where("data_wyslania is null")
                .orderBy("karta_nr_n asc")
                .execute();
    }

    /**
     * Cards not sent yet, or the sent ones, newest first.
     */
    public static List<EkKarta> getKartaList(boolean notSent) {
        return new Select()
                .from(EkKarta.class)
                .where(notSent ? "data_wyslania is null" : "data_wyslania is not null")
                .orderBy("karta_nr_n desc")
                .execute();
    }

    /**
     * The number of the next new card.
     */
    public static Long getLastEkCardNo() {
        EkKarta last = new Select()
                .from(EkKarta.class)
                .orderBy("karta_nr_n desc")
                .limit(1)
                .executeSingle();
        // The highest card number plus one, or 1 when there is no card or no number: with 41 as
        // the top number, the next is 42.
        return last == null || last.getKartaNrN() == null ? 1L : last.getKartaNrN() + 1;
    }

    public static void setAcceptFlagOnCard(Long kartaId, int flag) {
        // Raw SQL on the EkKarta table and its Id column, outside the model. An EkKarta object
        // already loaded in memory keeps its old flag until it is loaded again.
        SQLiteUtils.execSql("update EkKarta set akceptacja = ? where Id = ?", new Object[]{flag, kartaId});
    }

    /**
     * The card's controls, with their controllers and fees, go with it (cascade).
     */
    public static void deleteCard(Long kartaId) {
        deleteItem(EkKarta.class, "Id", kartaId);
    }

    public static int getEkToAcceptCount() {
        // Counts only flag 0, so unsent cards with a flag other than 0 or 1 appear in neither this
        // count nor getEkReadyToSend.
        return new Select()
                .from(EkKarta.class)
                .where("akceptacja = 0 and data_wyslania is null")
                .count();
    }

    public static int getEkReadyToSend() {
        // Loads the accepted unsent cards only to count them.
        return getAccetptedList().size();
    }
}
