/*
 * Lists an EK control's controller rows through GenericDAL's getList, filtered by kontrola_id and
 * ordered by Id.
 */
package pl.brarozo.tkmobile.dal;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;

/**
 * Controllers of an EK control.
 */
public class EkKontrolerDAL extends GenericDAL {

    public static List<EkKontroler> getList(Long kontrolaId) {
        return getList(EkKontroler.class, "kontrola_id = ?", String.valueOf(kontrolaId), "Id");
    }
}
