/*
 * Lists all stored EK report rows through GenericDAL's getAllList, newest report_data first.
 */
package pl.brarozo.tkmobile.dal;

import java.util.List;

import pl.brarozo.tkmobile.modules.ek.model.EkReport;

/**
 * Reports the server gave for sent EK cards.
 */
public class EkReportDAL extends GenericDAL {

    public static List<EkReport> getList() {
        return getAllList(EkReport.class, "report_data desc");
    }
}
