package pl.brarozo.tkmobile.dal;

import com.activeandroid.query.Select;

import java.util.Date;

import pl.brarozo.tkmobile.model.slowniki.DniSwieta;

public class SwietaDAL extends GenericDAL {


    /**
     * wyciąga dane dla podanej daty - czyli jesli zwróci obiekt to znaczy, że podany dzień jest dniem świątecznym
     */
    public static boolean isHoliday(Date data){
        // Matches only if the stored value equals the exact millisecond time. A Date carrying a
        // time of day other than the stored one will not count as a holiday.
        return new Select()
                .from(DniSwieta.class)
                .where("dzien = ?", data.getTime())
                .executeSingle() != null;
    }
}
