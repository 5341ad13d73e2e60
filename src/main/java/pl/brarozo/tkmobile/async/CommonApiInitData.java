/*
 * Pulls the controller app's reference data from the remote API and writes it into the local
 * ActiveAndroid tables, the ConfigDAL key store and, for postal addresses, PnaAddressDAL.
 * doInitData runs a fixed sequence of synchronous Retrofit calls. The app config comes first
 * because it fills currentTime and lastUpdateItems, which checkNeedUpdate and storeLastUpdConfig
 * read in every later incremental step. Each step reports through the optional ProgressHandler. A
 * failed HTTP response becomes a RuntimeException, so the first failure aborts all remaining
 * steps. Static helpers store the chosen employee, the login data and the init-done flag around
 * that run.
 */
package pl.brarozo.tkmobile.async;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.AfterSaveData;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperFile;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperNotification;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.AddressPnaConfig;
import pl.brarozo.tkmobile.model.AnyList;
import pl.brarozo.tkmobile.model.CheckForUpdateResult;
import pl.brarozo.tkmobile.model.DataCounter;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.SignatureResponse;
import pl.brarozo.tkmobile.model.StatWskSkutKolor;
import pl.brarozo.tkmobile.model.objectbox.PnaAddress;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataPrzewoz;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzyczynaSpisOplataPrzewoz;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanek;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikRodzajeKontroli;
import pl.brarozo.tkmobile.model.slowniki.DniSwieta;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.config.model.CompanyData;
import pl.brarozo.tkmobile.modules.config.model.EKConfig;
import pl.brarozo.tkmobile.modules.config.model.EOdkConfig;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintRegulation;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection1;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection2;
import pl.brarozo.tkmobile.modules.config.model.LastUpdateItem;
import pl.brarozo.tkmobile.modules.config.model.PostConfig;
import pl.brarozo.tkmobile.modules.config.model.StatsConfig;
import pl.brarozo.tkmobile.modules.config.model.UpdateConfig;
import pl.brarozo.tkmobile.modules.ek.model.DrukMandatListReponse;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;
import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;
import pl.brarozo.tkmobile.modules.eodk.magazyn.CheckEOdkBufferResponse;
import pl.brarozo.tkmobile.modules.eodk.magazyn.MagazynDrukItemResponse;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsItem;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsPrzewoznik;
import pl.brarozo.tkmobile.modules.statistics.model.StatisticsWorkTime;
import pl.brarozo.tkmobile.modules.statistics.model.dto.Statistics;
import pl.brarozo.tkmobile.util.ProgressHandler;

import retrofit2.Call;
import retrofit2.Response;

/*
 * Class is loading data from api and storing with DAL
 *
 * */
public class CommonApiInitData {
    /**
     * Used for string resources, the external downloads directory and the internal signature
     * directory.
     */
    private Context ctx;
    /**
     * May be null, in which case updateProgress drops every message.
     */
    private ProgressHandler progressHandler;

    /**
     * These three device values are sent only with the app-config request at the start of
     * doInitData.
     */
    private String versionName;
    private String deviceName;
    private String deviceSerialNo;

    /**
     * Server time taken from the app-config response and written as the last-update stamp after
     * each incremental download. It stays null until getAppConfig receives a body, and
     * storeLastUpdConfig refuses to run without it.
     */
    private Date currentTime;
    /**
     * Per-item server modification dates from the app config, matched by item name in
     * checkNeedUpdate against the dates stored locally.
     */
    private List<LastUpdateItem> lastUpdateItems;

    /**
     * Filled only at the very end of doInitData, so it is null before that or when an earlier step
     * threw.
     */
    private CheckForUpdateResult appUpdateResult;

    private void updateProgress(String msg) {
        if (progressHandler != null)
            progressHandler.sendMessage(msg);
    }

    /**
     * Never returns normally. It throws with the server's error-body text when there is one,
     * otherwise with the status code, e.g. a 500 without a body gives "APP UNKNOWN EXCEPTION 500".
     * Statements after its call in the callers' else branches are therefore not reached.
     */
    private void handleResponseError(Response response) throws IOException {
        if (response.errorBody() != null) {
            throw new RuntimeException(response.errorBody().string());
        } else {
            throw new RuntimeException("APP UNKNOWN EXCEPTION " + String.valueOf(response.code()));
        }
    }

    /**
     * Stamps the server's currentTime, not the device clock, so the next checkNeedUpdate compares
     * server dates with server dates.
     */
    private void storeLastUpdConfig(String itemName) {
        if (currentTime == null)
            throw new RuntimeException("currentTime is null!");

        ConfigDAL.insertOrUpdateValue(itemName, HelperDate.DateToYYYY_MM_DD_HH_mm_ss(currentTime));
    }


    /**
     * The enforce flag is stored as "1" or "0". Version and URL go through String.valueOf.
     */
    private void storeUpdateConfig(UpdateConfig updateConfig) {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_UPDATE_DO_ENFORCE, updateConfig.getEnforceUpdate() ? "1" : "0");
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_UPDATE_VERSION, String.valueOf(updateConfig.getLatestVesrion()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_UPDATE_URL, String.valueOf(updateConfig.getUpdateUrl()));
    }

    /**
     * Booleans are stored as their String.valueOf text. doInitData later reads
     * CONFIG_APP_USER_STATISTICS back with Boolean.valueOf, which yields true only for the text
     * "true" in any case.
     */
    private void storeStatsConfig(StatsConfig statsConfig) {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STATISTICS, String.valueOf(statsConfig.getStatsEnabled()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODK, String.valueOf(statsConfig.getOnMainOdk()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_ODG, String.valueOf(statsConfig.getOnMainOdg()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_EK, String.valueOf(statsConfig.getOnMainEk()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAT_ON_MAIN_WSK_ODK, String.valueOf(statsConfig.getOnMainWskSkutOdk()));
    }

    /**
     * Control types are only appended here; getAppConfig empties the RodzajKontroli table before
     * its request, so the saved rows mirror the server list.
     */
    private void storeEkConfig(EKConfig ekConfig) {
        for (RodzajKontroli item : ekConfig.getRodzajeKontroli()) {
            item.save();
        }
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EK_DATE_MAX_DAYS_AFTER, String.valueOf(ekConfig.getMaxDaysAfterDone()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EK_ALLOW_MANDATE_NO_FROM_HAND, String.valueOf(ekConfig.getAllowEnterMandateNoFromHand()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EEK_COMPARE_TIME_WITH_NETWORK, String.valueOf(ekConfig.getCompareTimeWithNetworkTime()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EEK_GPS_LOCATION_ENABLED, String.valueOf(ekConfig.getGpsLocationEnabled()));
    }

    /**
     * Nullable text settings pass through nulltoEmptyString before storing. After that the print
     * regulation, section and colour-threshold tables are emptied and refilled from this config,
     * all inside getAppConfig's transaction.
     */
    private void storeEodkConfig(EOdkConfig eOdkConfig) {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_ODK_FIRST_DEADLINE_DAYS, String.valueOf(eOdkConfig.getOdkFirstDeadLineDays()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_ODK_LAST_DEADLINE_DAYS, String.valueOf(eOdkConfig.getOdkLastDeadLineDays()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_PRINT_TIMESTAMP, HelperString.nulltoEmptyString(eOdkConfig.getEodkPrintTimestamp()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_PRINT_PRINTER_NAME, HelperString.nulltoEmptyString(eOdkConfig.getPrintPrinterName()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_PRINT_GPS_COORDINATES, HelperString.nulltoEmptyString(eOdkConfig.getPrintGpsCoordinates()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_INPUT_DATE, HelperString.nulltoEmptyString(eOdkConfig.getEodkInputDateConfig()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_INPUT_TIME_TOLERATION, HelperString.nulltoEmptyString(eOdkConfig.getEodkInputTimeToleration()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PAYMENT_ACCOUNT_BANK_NAME_KEY, HelperString.nulltoEmptyString(eOdkConfig.getPaymentAccountBankName()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PAYMENT_ACCOUNT_NO_KEY, HelperString.nulltoEmptyString(eOdkConfig.getPaymentAccountNo()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_COMPARE_TIME_WITH_NETWORK, HelperString.nulltoEmptyString(eOdkConfig.getCompareTimeWithNetworkTime()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_EODK_GPS_LOCATION_ENABLED, String.valueOf(eOdkConfig.getGpsLocationEnabled()));

        // replace print sections and statistic thresholds
        GenericDAL.deleteAll(EOdkPrintRegulation.class);
        GenericDAL.deleteAll(EOdkPrintSection1.class);
        GenericDAL.deleteAll(EOdkPrintSection2.class);
        GenericDAL.deleteAll(StatWskSkutKolor.class);

        // Saved in server order into tables that were just emptied, so after commit they hold
        // exactly the server's lists.
        for (EOdkPrintRegulation item : eOdkConfig.getPrintRegulations()) {
            item.save();
        }
        for (EOdkPrintSection1 item : eOdkConfig.getPrintSection1()) {
            item.save();
        }
        for (EOdkPrintSection2 item : eOdkConfig.getPrintSection2()) {
            item.save();
        }

        // Each threshold arrives as a name/count pair. The name becomes the colour and the count
        // becomes the threshold of one StatWskSkutKolor row.
        for (CountItem item : eOdkConfig.getStatWskSkutThreshold()) {
            StatWskSkutKolor wskSkutKolor = new StatWskSkutKolor();
            wskSkutKolor.setKolor(item.getName());
            wskSkutKolor.setProg(item.getCount());
            wskSkutKolor.save();
        }
    }

    /**
     * The RodzajKontroli table is emptied before the request and outside the transaction.
     * storeEkConfig refills it only when a response body arrives.
     */
    private void getAppConfig(String downloadMsg, Call<PostConfig> callCommand) throws IOException {
        updateDownloadMsg(downloadMsg);
        GenericDAL.deleteAll(RodzajKontroli.class);

        Response<PostConfig> response = callCommand.execute();

        if (response.isSuccessful()) {
            PostConfig respnseBody = response.body();

            // With an empty body nothing is stored, and currentTime and lastUpdateItems keep their
            // previous values, which the later incremental steps depend on.
            if (respnseBody != null) {
                // All config writes, including the nested store* calls, commit together. An
                // exception skips setTransactionSuccessful, so endTransaction in the finally block
                // discards the whole batch.
                ActiveAndroid.beginTransaction();
                try {
                    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, String.valueOf(respnseBody.getPrintFontRatio()));
                    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_MAX_INACTIVE_DAYS, String.valueOf(respnseBody.getAppMaxInactiveDays()));
                    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LOGIN_COMPARE_TIME_WITH_NETWORK, String.valueOf(respnseBody.getCompareTimeWithNetworkTimeWhenLogin()));

                    Gson parser = HelperJson.getParser();
                    // Company data is kept as a single JSON string under one config key rather
                    // than in its own table.
                    String companyDataJson = parser.toJson(respnseBody.getCompanyData(), CompanyData.class);
                    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_COMPANY_DATA, companyDataJson);

                    storeEodkConfig(respnseBody.getEodkConfig());
                    storeEkConfig(respnseBody.getEkConfig());
                    storeStatsConfig(respnseBody.getStatsConfig());
                    storeUpdateConfig(respnseBody.getUpdateConfig());

                    // Captured inside the transaction but used by later steps: checkNeedUpdate
                    // reads lastUpdateItems and storeLastUpdConfig reads currentTime.
                    this.lastUpdateItems = respnseBody.getLasUpdItems();
                    this.currentTime = respnseBody.getCurrentTime();

                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        } else {
            handleResponseError(response);
        }
    }


    /**
     * The body wraps a list. "insert" just saves it. "update" first deletes the rows whose
     * itemDeleteKey column matches the incoming items' ids, then saves, so changed rows are
     * replaced rather than duplicated. Any other dbOperation saves nothing. With an empty list
     * there is no database work, but afterSaveData still runs, so a fetch date still advances.
     */
    private <T extends AnyList, S extends Model> void saveReceivedDataCustom(Class<S> type, Call<T> callCommand, String dbOperation, String itemDeleteKey, AfterSaveData afterSaveData) throws IOException {
        Response<T> response = callCommand.execute();

        if (response.isSuccessful()) {
            T respnseBody = response.body();
            if (respnseBody.getItemList().size() > 0) {
                if (dbOperation.equals("insert")) {
                    GenericDAL.saveItems(respnseBody.getItemList());
                }
                if (dbOperation.equals("update")) {
                    GenericDAL.deleteItems(type, itemDeleteKey, GenericDAL.getIdsString(respnseBody.getItemList()));
                    GenericDAL.saveItems(respnseBody.getItemList());
                }
            }
            afterSaveData.additonalOperations(respnseBody);
        } else {
            handleResponseError(response);
        }
    }

    /**
     * Saves the returned list without deleting anything; any clearing is decided by the caller
     * beforehand.
     */
    private <T extends Model> void saveReceivedData(Call<List<T>> callCommand) throws IOException {
        Response<List<T>> response = callCommand.execute();

        if (response.isSuccessful()) {
            GenericDAL.saveItems(response.body());
        } else {
            handleResponseError(response);
        }
    }

    /**
     * Builds the shared progress text, e.g. the "downloading" resource, then ": ", the item label
     * and "...".
     */
    private void updateDownloadMsg(String string) {
        updateProgress(ctx.getString(R.string.downloading) + ": " + string + "...");
    }

    /**
     * A null dataNameInConfig means an unconditional download. Otherwise the step is skipped when
     * checkNeedUpdate reports no newer server data. The table is cleared before the request, and
     * the last-update key is written only after a successful save. If the request fails, the key
     * is not stamped and the next run downloads again.
     */
    private <T extends Model> void getData(String what, Class<T> type, Call<List<T>> callCommand, boolean deleteBefore, String dataNameInConfig) throws IOException {
        if (dataNameInConfig != null) {
            if (!checkNeedUpdate(dataNameInConfig)) {
                return;
            }
        }

        updateDownloadMsg(what);
        if (deleteBefore) {
            GenericDAL.deleteAll(type);
        }
        saveReceivedData(callCommand);
        if (dataNameInConfig != null) {
            storeLastUpdConfig(dataNameInConfig);
        }
    }

    /**
     * Unlike getData there is no last-update check here; freshness is handled by the callers' own
     * fetch-date logic in afterSaveData.
     */
    private <T extends AnyList, S extends Model> void getDataCustom(String what, Class<S> type, Call<T> callCommand, boolean deleteBefore, String dbOperation, String itemDeleteKey, AfterSaveData afterSaveData) throws IOException {
        updateDownloadMsg(what);
        if (deleteBefore) {
            GenericDAL.deleteAll(type);
        }

        saveReceivedDataCustom(type, callCommand, dbOperation, itemDeleteKey, afterSaveData);
    }

    /**
     * The config key is built per group, e.g. group 3 gives "last_modified_kody_group_3". Only
     * that group's codes are deleted and reloaded, so other groups stay untouched.
     */
    private <T> void getKody(String what, Integer kodGroupId) throws IOException {
        String dataNameInConfig = "last_modified_kody_group_" + kodGroupId;
        if (dataNameInConfig != null) {
            if (!checkNeedUpdate(dataNameInConfig)) {
                return;
            }
        }

        updateDownloadMsg(what);
        KodyDAL.deleteByGroup(kodGroupId);
        saveReceivedData(KontrolerApiClient.getInstance().getKontrollerApi().getKodyList(kodGroupId));
        if (dataNameInConfig != null) {
            storeLastUpdConfig(dataNameInConfig);
        }
    }

    /**
     * Asks the server to turn buffer document docId into a WZ document. A successful response with
     * an empty body returns null, which sprawdzEOdkWZ treats as nothing to announce.
     */
    private MagazynDrukItemResponse createEOdkWz(Integer docId) throws IOException {
        MagazynDrukItemResponse res = null;
        updateProgress(ctx.getString(R.string.eodk_buffer_generate_doc_wz));
        Call<MagazynDrukItemResponse> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().createEOdkWz(docId);
        Response<MagazynDrukItemResponse> response = callCommand.execute();
        if (response.isSuccessful()) {
            res = response.body();
        } else {
            handleResponseError(response);
        }
        return res;
    }

    /**
     * Downloads the address set when the server date is missing, when nothing was stored yet, or
     * when the server date is later than the stored one. All pages are written to files first;
     * only then are the old addresses removed and the files imported page by page. A download
     * error therefore leaves the existing addresses in place.
     */
    private void checkAndFetchAddressList() throws IOException {
        List<String> pnaFileList = new ArrayList<>();
        // check update
        // 1. get date modified
        Date pnaLastModifiedDateTk = getPnaLastUpdDate();
        // 2. get date fetch
        String dnaFetchDateTxt = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PNA_LAST_TK_UPD_DATE, "");
        // Parsed only for the comparison below, which is reached only when the stored text is
        // non-empty.
        Date localLastModifiedDateTk = HelperDate.StringToDate(dnaFetchDateTxt, "yyyy-MM-dd HH:mm:ss", "lastUpdates");

        // 3. compare;
        Boolean needUpdate = false;
        if (pnaLastModifiedDateTk == null || dnaFetchDateTxt.equals("")) {
            needUpdate = true;
        }

        // server date reduced to the stored format before comparing
        Date d = HelperDate.StringToDate(HelperDate.DateToYYYY_MM_DD_HH_mm_ss(pnaLastModifiedDateTk), "yyyy-MM-dd HH:mm:ss", "lastUpdates");
        // The truncation makes sub-second differences vanish: server 10:15:30.750 becomes
        // 10:15:30.000, which equals a stored "10:15:30", so no download happens.
        if (pnaLastModifiedDateTk != null && !dnaFetchDateTxt.equals("")) {
            if (d.getTime() > localLastModifiedDateTk.getTime())
                needUpdate = true;
        }


        if (needUpdate) {
            DataCounter itemCount = getPnaDataCounter();

            // Pages are numbered from 1, and page i is saved as pna<i>.json; storeInObjectBox
            // rebuilds the same name to read it back.
            for (int i = 1; i <= itemCount.getTotalPages(); i++) {
                String filename = "pna" + String.valueOf(i) + ".json";
                fetchPnaPage(filename, i, itemCount.getTotalPages());
                pnaFileList.add(filename);
            }

            // remove all address
            PnaAddressDAL.removeAll();
            for (int i = 1; i <= itemCount.getTotalPages(); i++) {
                int percent = 0;
                if (itemCount.getTotalPages() > 0) {
                    // Integer division happens before rounding, e.g. page 2 of 3 gives 200 / 3 =
                    // 66, shown as "66%".
                    percent = Math.round((i * 100) / itemCount.getTotalPages());
                }
                updateProgress(String.format(ctx.getString(R.string.pna_parse_data), String.valueOf(percent) + "%"));
                storeInObjectBox(i);
            }

            // delete files
            File workingDirectory = getWorkingDirectory();
            // Files are removed only after every page has been imported. If an import throws, the
            // files stay and the stored date is not updated, so the next run fetches again.
            for (String pnaFile : pnaFileList) {
                File file = new File(workingDirectory, pnaFile);
                if (file.exists())
                    file.delete();
            }

            // Stores the server's modification date, not the device time, for the next comparison
            // in this method.
            ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_PNA_LAST_TK_UPD_DATE, HelperDate.DateToYYYY_MM_DD_HH_mm_ss(pnaLastModifiedDateTk));
        }
    }

    private File getWorkingDirectory() {
        return ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * A Gson TypeToken is needed to deserialize the generic ArrayList<PnaAddress>. The reader is
     * closed by try-with-resources before the list is handed to PnaAddressDAL.
     */
    private void storeInObjectBox(int page) throws IOException {

        Type listType = new TypeToken<ArrayList<PnaAddress>>() {
        }.getType();
        Gson parser = HelperJson.getParser();

        File workingDirectory = getWorkingDirectory();
        String filepath = "pna" + page + ".json";
        File file = new File(workingDirectory, filepath);

        List<PnaAddress> addresses;

        try (BufferedReader reader = new BufferedReader(new FileReader(file.getPath()))) {
            addresses = parser.fromJson(reader, listType);
        }

        PnaAddressDAL.addAll(addresses);
    }

    /**
     * The percentage uses long division, e.g. page 1 of 4 gives 25. Any existing file with the
     * same name is deleted first, and the whole response body is read into memory and written in
     * one call.
     */
    private void fetchPnaPage(String filename, long page, long totalPages) throws IOException {

        int percent = 0;
        if (totalPages > 0) {
            percent = Math.round((100 * page) / totalPages);
        }
        updateProgress(String.format(ctx.getString(R.string.pna_download_data), String.valueOf(percent) + "%"));
        Call<ResponseBody> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().getPnaAddressListPage(page);

        Response<ResponseBody> response = callCommand.execute();


        if (response.isSuccessful()) {
            try {
                File workingDirectory = getWorkingDirectory();
                File file = new File(workingDirectory, filename);
                if (file.exists())
                    file.delete();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(response.body().bytes());
                }
            } catch (IOException e) {
                // Logs the write failure before rethrowing it to checkAndFetchAddressList.
                Log.e("pna", "Error while writing file!");
                Log.e("pna", e.toString());
                // a missing page stops the update before the stored addresses are removed
                throw e;
            }
        } else {
            handleResponseError(response);
        }
    }

    /**
     * The returned totalPages drives both the download loop and the import loop in
     * checkAndFetchAddressList.
     */
    private DataCounter getPnaDataCounter() throws IOException {
        DataCounter result;

        updateProgress(ctx.getString(R.string.pna_stats_check));
        Call<DataCounter> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().getPnaAddressCount();
        Response<DataCounter> response = callCommand.execute();

        if (response.isSuccessful()) {
            result = response.body();
        } else {
            result = null;
            handleResponseError(response);
        }

        return result;
    }


    /**
     * The server's last modification date of the address set is the value later stored as
     * CONFIG_APP_PNA_LAST_TK_UPD_DATE.
     */
    private Date getPnaLastUpdDate() throws IOException {
        Date d;
        updateProgress(ctx.getString(R.string.pna_last_update_date_check));
        Call<AddressPnaConfig> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().getPnaAddressConfig();
        Response<AddressPnaConfig> response = callCommand.execute();

        if (response.isSuccessful()) {
            d = response.body().getLastUpdated();
        } else {
            handleResponseError(response);
            d = null;
        }

        return d;
    }


    /**
     * Starts at 0. A successful response replaces it with the server's buffer id, which may be
     * null. sprawdzEOdkWZ treats null and anything not above 0 as no buffer.
     */
    private Integer checkExistsBufferEOdk() throws IOException {
        Integer docId = 0;
        updateProgress(ctx.getString(R.string.eodk_buffer_check_for_doc_wz));
        Call<CheckEOdkBufferResponse> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().checkBufferEodk();
        Response<CheckEOdkBufferResponse> response = callCommand.execute();

        if (response.isSuccessful()) {
            docId = response.body().getBufferId();
        } else {
            handleResponseError(response);
        }

        return docId;
    }


    /**
     * A WZ document is requested only for a positive buffer id, and a notification is shown only
     * when the server returns the created document.
     */
    private void sprawdzEOdkWZ() throws IOException {
        Integer bufferDocId = checkExistsBufferEOdk();

        if (bufferDocId != null && bufferDocId > 0) {
            // create doc wz from the eodk buffer
            MagazynDrukItemResponse wz = createEOdkWz(bufferDocId);
            if (wz != null) {
                createNotificationAboutNewEOdkDocWZ(wz);
            }
        }
    }


    /**
     * Stores the server-side fetch date that pobierzDrukiOdk later sends back as the lower bound
     * of the incremental query.
     */
    private void saveFetchMandateDate(Date d) {
        String allFetchDateTxt = HelperDate.DateToYYYY_MM_DD_HH_mm_ss(d);
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_ODK_LIST_FETCH_DATE, allFetchDateTxt);
    }


    /**
     * On the first run, with no stored date, all Mandat rows are deleted and the full list is
     * inserted. Later runs make two incremental calls with the stored date as epoch milliseconds:
     * "inserted" rows are added, and "updated" rows replace existing ones matched on drukId. Each
     * callback overwrites the fetch date, so the second call's date is the one kept.
     */
    private void pobierzDrukiOdk() throws IOException {
        String allFetchDateTxt = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_ODK_LIST_FETCH_DATE, "");
        if (allFetchDateTxt.equals("")) {
            getDataCustom(ctx.getString(R.string.init_load_docs_not_assigned_to_controller), Mandat.class,
                    KontrolerApiClient.getInstance().getKontrollerApi().getMandatListCustomv2(), true, "insert", null,
                    (AfterSaveData<DrukMandatListReponse>) reponse -> saveFetchMandateDate(reponse.getFetchDate()));
        } else {
            Date d = HelperDate.StringToDate(allFetchDateTxt, "yyyy-MM-dd HH:mm:ss", "ODK_LIST_FETCH_DATE");
            Timestamp t = new Timestamp(d.getTime());
            getDataCustom(ctx.getString(R.string.init_load_docs_not_assigned_to_controller), Mandat.class,
                    KontrolerApiClient.getInstance().getKontrollerApi().getMandatListCustomUpdated("inserted", t.getTime()), false, "insert", null,
                    (AfterSaveData<DrukMandatListReponse>) reponse -> saveFetchMandateDate(reponse.getFetchDate()));
            getDataCustom(ctx.getString(R.string.init_load_docs_not_assigned_to_controller), Mandat.class,
                    KontrolerApiClient.getInstance().getKontrollerApi().getMandatListCustomUpdated("updated", t.getTime()), false, "update", "drukId",
                    (AfterSaveData<DrukMandatListReponse>) reponse -> saveFetchMandateDate(reponse.getFetchDate()));
        }
    }

    /**
     * Performs no network work itself. doInitData uses blocking Retrofit execute calls, and
     * Android does not allow those on the main thread.
     */
    public CommonApiInitData(Context ctx, String versionName, String deviceName, String deviceSerialNo, ProgressHandler progressHandler) {
        this.ctx = ctx;
        this.progressHandler = progressHandler;
        this.versionName = versionName;
        this.deviceName = deviceName;
        this.deviceSerialNo = deviceSerialNo;
    }


    /**
     * The signature date and flag are written before the image file itself.
     */
    private void downloadSignature(Date lasUpdDate) throws IOException {
        Call<ResponseBody> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().downloadSignature();
        Response<ResponseBody> response = callCommand.execute();

        if (response.isSuccessful()) {
            ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LAST_SIGNATURE_DATE, HelperDate.DateToYYYY_MM_DD_HH_mm_ss(lasUpdDate));
            ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_HAS_SIGNATURE, "1");
            HelperFile.writeToFile(HelperFile.getAppInternatDirectory(ctx), ConfigDAL.IMG_CONTROLLER_SIGNATURE_FILE_NAME,
                    response.body().bytes());
        } else {
            handleResponseError(response);
        }
    }


    /**
     * When the server reports a signature, it is downloaded if none was fetched before or if the
     * stored date is older than the server's. For example, with the same date on both sides
     * nothing is downloaded. When the server has no signature, only the flag is reset to "0"; any
     * existing file is left as is.
     */
    private void checkAndDownloadSignature() throws IOException {
        updateProgress(ctx.getString(R.string.controller_signature_check));
        Call<SignatureResponse> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().checkSignature();
        Response<SignatureResponse> response = callCommand.execute();

        if (response.isSuccessful()) {
            // if HasSignature == true
            if (response.body().isHasSignature()) {
                // download when never fetched before or the server copy is newer
                String lastDownloadSignatureDateTxt = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_LAST_SIGNATURE_DATE, "");
                Date lastDownloadSignatureDate = HelperDate.StringToDate(lastDownloadSignatureDateTxt, "yyyy-MM-dd HH:mm:ss", "");
                if (lastDownloadSignatureDateTxt.equals("") || lastDownloadSignatureDate.getTime() < response.body().getLasUpdDate().getTime()) {
                    updateProgress(ctx.getString(R.string.controller_signature_download));
                    downloadSignature(response.body().getLasUpdDate());
                }
            } else {
                ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_HAS_SIGNATURE, "0");
            }
        } else {
            handleResponseError(response);
        }
    }


    /**
     * Returns true when no date is stored for the item or when the server list lacks that item
     * name; otherwise true only when the stored date is strictly earlier than the server date. A
     * non-empty stored value requires lastUpdateItems to have been filled by getAppConfig earlier
     * in the same run.
     */
    private boolean checkNeedUpdate(String configItemName) {
        boolean res = true;
        String lastUpdDateTxt = ConfigDAL.getItemValueOrDefault(configItemName, "");
        if (lastUpdDateTxt.equals("")) return res;

        LastUpdateItem lastUpdNewDate = lastUpdateItems.stream()
                .filter(x -> x.getItemName().equals(configItemName))
                .findFirst()
                .orElse(null);

        if (lastUpdNewDate == null) return res;

        Date oldDate = HelperDate.StringToDate(lastUpdDateTxt, "yyyy-MM-dd HH:mm:ss", configItemName);
        Date newDate = HelperDate.StringToDate(lastUpdNewDate.getLastUpdDate(), "yyyy-MM-dd HH:mm:ss", configItemName + "last");
        return oldDate.getTime() < newDate.getTime();
    }

    /**
     * getAppConfig must run first, because its currentTime and lastUpdateItems feed every step
     * keyed by a last-update config name. Any RuntimeException or IOException stops the sequence,
     * so later tables keep their previous data, and appUpdateResult is not set.
     */
    public void doInitData() throws IOException {
        getAppConfig(ctx.getString(R.string.init_load_config), KontrolerApiClient.getInstance().getKontrollerApi().getAppConfig(versionName, deviceName, deviceSerialNo));

        // get controller list
        getData(ctx.getString(R.string.init_load_controllers), Pracownik.class, KontrolerApiClient.getInstance().getKontrollerApi().getControllerList(), true, null);

        // check and get doc_wz
        sprawdzEOdkWZ();

        // Runs after the controller list and the WZ check.
        pobierzDrukiOdk();

        getData(ctx.getString(R.string.init_load_carrier), Przewoznik.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikList(), true, null);
        getData(ctx.getString(R.string.init_load_carrier_control_types), PrzewoznikRodzajeKontroli.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikRodzajeKontroliList(), true, null);
        // Only lines, courses, stops and extended stops are gated by last-update keys; every other
        // getData call here reloads its whole table on each run.
        getData(ctx.getString(R.string.init_load_carrier_line_names), PrzewoznikLinia.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikLinieList(), true, ConfigDAL.CONFIG_APP_LAT_UPD_DRIVER_LINE);
        getData(ctx.getString(R.string.init_load_carrier_directions), PrzewoznikKurs.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikKursyList(), true, ConfigDAL.CONFIG_APP_LAT_UPD_DRIVER_COURSE);
        getData(ctx.getString(R.string.init_load_carrier_stops), PrzewoznikPrzystanek.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikPrzystankiList(), true, ConfigDAL.CONFIG_APP_LAT_UPD_DRIVER_PLACE);
        getData(ctx.getString(R.string.init_load_carrier_stops_pks), PrzewoznikPrzystanekEx.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikPrzystankiExList(), true, ConfigDAL.CONFIG_APP_LAT_UPD_DRIVER_PLACE_EX);

        getData(ctx.getString(R.string.init_load_carrier_payment_mandate), PrzewoznikOplataDod.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikOplataDodList(), true, null);
        getData(ctx.getString(R.string.init_load_carrier_payment_ticket), PrzewoznikOplataPrzewoz.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikOplataPrzewozList(), true, null);
        getData(ctx.getString(R.string.init_load_carrier_mandate_reson_and_payment_ticket), PrzewoznikPrzyczynaSpisOplataPrzewoz.class, KontrolerApiClient.getInstance().getKontrollerApi().getPrzewoznikPrzyczynaSpisaniaOplataPrzewoz(), true, null);

        // code groups: countries, mandate reasons
        getKody(ctx.getString(R.string.init_load_codes_countries), 69);
        // Each group has its own last-update key, so one group can be skipped while another
        // reloads.
        getKody(ctx.getString(R.string.init_load_codes_mandate_reason), 3);

        // Document types and holidays are always fully replaced.
        getData(ctx.getString(R.string.init_load_doc_types), TypDokumentu.class, KontrolerApiClient.getInstance().getKontrollerApi().getTypyDokumentu(), true, null);
        getData(ctx.getString(R.string.init_load_holidays), DniSwieta.class, KontrolerApiClient.getInstance().getKontrollerApi().getSwieta(), true, null);

        // sprawdzenie czy jest sygantura i jak jest to sprawdzenie czy trzaba pobrac
        checkAndDownloadSignature();

        // fetch pna address JSON
        checkAndFetchAddressList();


        // check user statistic then fetch and store
        Boolean userStatEnabled = Boolean.valueOf(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_STATISTICS, "false"));

        // The flag was written earlier in this same run by storeStatsConfig from the app config.
        if (userStatEnabled) {
            refreshStatistics();
        }

        // check for app updates
        appUpdateResult = HelperTkBussines.checkForUpdate();
    }

    /**
     * Missing efficiency values become 0 instead of null. Every row is stamped with the current
     * user's id from MeHolder.
     */
    private void saveOdkStatistics(Statistics stats) {
        StatisticsItem item = new StatisticsItem();
        item.setOkres(stats.getOkres());
        item.setDataUtworzenia(stats.getDataUtworzenia());
        item.setKontrolerId(MeHolder.GetMeId());

        // odk
        item.setOdkOgolemNalozone(HelperInteger.asInteger(stats.getOdk().getOgolemNalozone()));
        item.setOdkNalozone(HelperInteger.asInteger(stats.getOdk().getNalozoneOdk()));
        item.setEodkNalozone(HelperInteger.asInteger(stats.getOdk().getNalozoneEOdk()));
        item.setOdkAnulowane(HelperInteger.asInteger(stats.getOdk().getAnulowane()));
        item.setOdkIloscOm(HelperInteger.asInteger(stats.getOdk().getIloscOm()));
        item.setOdkZaplaconeBezOm(HelperInteger.asInteger(stats.getOdk().getZaplaconeBezOm()));
        item.setOdkZaliczWarWszystkie(HelperInteger.asInteger(stats.getOdk().getZaliczWarWszystkie()));
        item.setOdkZaliczWarZaplaconeOz(HelperInteger.asInteger(stats.getOdk().getZaliczWarZaplaconeOz()));
        if (stats.getOdk().getWskSkutecznosc() != null) {
            item.setOdkWskSkutecznosc(stats.getOdk().getWskSkutecznosc().floatValue());
        } else {
            item.setOdkWskSkutecznosc((float) 0);
        }

        // odg
        item.setOdgNalozone(HelperInteger.asInteger(stats.getOdg().getNalozone()));
        item.setOdgAnulowane(HelperInteger.asInteger(stats.getOdg().getAnulowane()));

        // ek
        item.setEkLiczba(HelperInteger.asInteger(stats.getEk().getLiczbaEk()));
        item.setEkLiczbaNiezalicz(HelperInteger.asInteger(stats.getEk().getLiczbaEkNiezalicz()));
        if (stats.getEk().getSkutecznoscEk() != null) {
            item.setEkWskSkutecznosc(stats.getEk().getSkutecznoscEk().floatValue());
        } else {
            item.setEkWskSkutecznosc((float) 0);
        }

        item.save();
    }

    /**
     * Called only when the work-time section is present; refreshStatistics checks it first.
     */
    private void saveWorkTime(Statistics stats) {
        StatisticsWorkTime item = new StatisticsWorkTime();
        item.setKontrolerId(MeHolder.GetMeId());
        item.setOkres(stats.getOkres());
        item.setDataUtworzenia(stats.getDataUtworzenia());
        item.setIloscDniOgolem(stats.getWorkTime().getIloscDniOgolem());
        item.setIloscSoboty(stats.getWorkTime().getIloscSoboty());
        item.setIloscNiedziele(stats.getWorkTime().getIloscNiedziele());
        item.setIloscPozostSwieta(stats.getWorkTime().getIloscPozostSwieta());
        item.setIloscGodzin(stats.getWorkTime().getIloscGodzin());
        item.setSrIloscGodzNaDzien(stats.getWorkTime().getSrIloscGodzNaDzien().floatValue());
        item.save();
    }

    /**
     * Writes one row per carrier, each stamped with the user id, period and creation date of the
     * enclosing statistics entry.
     */
    private void savePrzewoznikStat(Statistics stats) {
        stats.getPrzewoznikList().stream().forEach(przewoznikStats -> {
            StatisticsPrzewoznik item = new StatisticsPrzewoznik();
            item.setKontrolerId(MeHolder.GetMeId());
            item.setOkres(stats.getOkres());
            item.setDataUtworzenia(stats.getDataUtworzenia());
            item.setPrzewoznikId(przewoznikStats.getPrzewoznikId());
            item.setPrzewoznikNazwa(przewoznikStats.getPrzewoznikNazwa());
            item.setIloscOdk(HelperInteger.asInteger(przewoznikStats.getIloscOdk()));
            item.setIloscOdg(HelperInteger.asInteger(przewoznikStats.getIloscOdg()));
            item.setIloscEk(HelperInteger.asInteger(przewoznikStats.getIloscEk()));
            item.save();
        });
    }

    /**
     * Old statistics are deleted only after a successful response, so a failed call keeps the
     * previous figures. Each entry always yields an ODK row, and a work-time row and carrier rows
     * only when those sections are present.
     */
    private void refreshStatistics() throws IOException {
        updateProgress(ctx.getString(R.string.controller_statistics_download));
        Call<List<Statistics>> callCommand = KontrolerApiClient.getInstance().getKontrollerApi().getStatistics();
        Response<List<Statistics>> response = callCommand.execute();

        if (response.isSuccessful()) {
            GenericDAL.deleteAll(StatisticsItem.class);
            GenericDAL.deleteAll(StatisticsWorkTime.class);
            GenericDAL.deleteAll(StatisticsPrzewoznik.class);

            response.body().stream().forEach(stat -> {
                saveOdkStatistics(stat);
                if (stat.getWorkTime() != null) {
                    saveWorkTime(stat);
                }
                if (stat.getPrzewoznikList() != null) {
                    savePrzewoznikStat(stat);
                }
            });
        } else {
            handleResponseError(response);
        }
    }

    /**
     * Static, so it can be called outside an init run to store the selected employee's identity
     * fields; a null stamp number is stored as an empty string.
     */
    public static void storePracownikData(Pracownik selectedItem) {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_ID, selectedItem.getPracId().toString());
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_FIRSTNAME, selectedItem.getImie());
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_LASTNAME, selectedItem.getNazwisko());
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_NO, selectedItem.getPracNr());
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_STAMP_NO, HelperString.nulltoEmptyString(selectedItem.getPieczecNr()));
    }

    /**
     * Stores the login and password as plain config values.
     */
    public static void storeLoginAndPasswordForOfflineAuthorization(String login, String password) {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_LOGIN, login);
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_USER_PASSWORD, password);
    }

    /**
     * Clear flag that goes before loading all data
     */
    public static void clearInitDoneFlag() {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_INIT_DONE, "0");
    }

    /**
     * Set init done config after success loading all data
     */
    public void setInitDoneFlag() {
        // The refresh date uses minute precision, unlike the second-precision timestamps elsewhere
        // in this class. The done flag is written last.
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_LAST_REFRESH_DATE, HelperDate.DateToYYYY_MM_DD_HH_mm(new Date()));
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_INIT_DONE, "1");
    }

    private void createNotificationAboutNewEOdkDocWZ(MagazynDrukItemResponse wz) {
        // The message is built from the WZ document number and the count of documents it covers,
        // using the format string resource.
        String msg = String.format(ctx.getString(R.string.eodk_doc_wz_no_and_eod_count), wz.getDokNo(), wz.getOdMandateCount().toString());
        HelperNotification.show(msg);
    }

    /**
     * Returns null until doInitData has completed.
     */
    public CheckForUpdateResult getAppUpdateResult() {
        return appUpdateResult;
    }
}
