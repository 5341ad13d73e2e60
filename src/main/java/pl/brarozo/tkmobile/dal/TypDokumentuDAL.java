/*
 * Looks up one document type, either by numeric id or by exact name. Both lookups return null when
 * no row matches.
 */
package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;

public class TypDokumentuDAL extends GenericDAL {

    public static TypDokumentu getItemById(Integer dokId){
        return new Select()
                .from(TypDokumentu.class)
                .where("dokId = ?", dokId)
                .executeSingle();
    }

    public static TypDokumentu getItem(String dokNazwa){
        return new Select()
                .from(TypDokumentu.class)
                .where("dokNazwa = ?", dokNazwa)
                .executeSingle();
    }
}
