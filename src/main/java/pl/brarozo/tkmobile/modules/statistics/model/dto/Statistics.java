/*
 * The top-level Gson data object for one statistics set. It holds an okres and creation date, one
 * ODK, ODG and EK group, a list of przewoznik entries and a work-time block. Its contents
 * correspond to the three ActiveAndroid tables: the three groups to StatisticsItem, each list
 * entry to a StatisticsPrzewoznik row, and workTime to StatisticsWorkTime. None of the three
 * tables stores kontrolerId here.
 */
package pl.brarozo.tkmobile.modules.statistics.model.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class Statistics {

    @Expose
    private String okres;

    /**
     * How the JSON date text is read into a Date depends on the date format configured on the Gson
     * instance. A mismatch makes deserialization fail.
     */
    @Expose
    private Date dataUtworzenia;

    @Expose
    private OdkStats odk;

    @Expose
    private OdgStats odg;

    @Expose
    private EkStats ek;

    /**
     * The list is null when the key is missing and empty when the JSON array is empty. Callers
     * iterating it must handle both cases.
     */
    @Expose
    private List<PrzewoznikStatsDto> przewoznikList;

    @Expose
    private WorkTimeDto workTime;

    public String getOkres() {
        return okres;
    }

    public void setOkres(String okres) {
        this.okres = okres;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

    public OdkStats getOdk() {
        return odk;
    }

    public void setOdk(OdkStats odk) {
        this.odk = odk;
    }

    public OdgStats getOdg() {
        return odg;
    }

    public void setOdg(OdgStats odg) {
        this.odg = odg;
    }

    public EkStats getEk() {
        return ek;
    }

    public void setEk(EkStats ek) {
        this.ek = ek;
    }

    public List<PrzewoznikStatsDto> getPrzewoznikList() {
        return przewoznikList;
    }

    public void setPrzewoznikList(List<PrzewoznikStatsDto> przewoznikList) {
        this.przewoznikList = przewoznikList;
    }

    public WorkTimeDto getWorkTime() {
        return workTime;
    }

    public void setWorkTime(WorkTimeDto workTime) {
        this.workTime = workTime;
    }

}
