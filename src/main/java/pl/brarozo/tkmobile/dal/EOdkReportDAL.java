/*
 * Lists every stored eODK report row through GenericDAL's getAllList, sorted with the newest
 * sent_date first.
 */
package pl.brarozo.tkmobile.dal;

import java.util.List;

import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;

/**
 * Reports the server gave for sent eODK notices.
 */
public class EOdkReportDAL extends GenericDAL {

    public static List<EOdkDropData> getList() {
        return getAllList(EOdkDropData.class, "sent_date desc");
    }
}
