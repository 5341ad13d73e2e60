/*
 * Lists an EK control's fee rows through GenericDAL's getList, filtered by kontrola_id and ordered
 * by Id.
 */
package pl.brarozo.tkmobile.dal;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.EkOplata;

/**
 * Fees of an EK control.
 */
public class EkOplataDAL extends GenericDAL {

    public static List<EkOplata> getList(Long kontrolaId) {
        return getList(EkOplata.class, "kontrola_id = ?", String.valueOf(kontrolaId), "Id");
    }
}
