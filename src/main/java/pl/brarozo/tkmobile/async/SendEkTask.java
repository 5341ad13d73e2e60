/*
 * Logs in, then uploads the locally stored EK cards together with their controls, fees and
 * controllers, has the server validate them, fetches and stores the report, and finally refreshes
 * configuration and dictionaries, all on a worker thread behind a progress dialog. doInBackground
 * runs login, sendCards and refreshCOnfigAndDictionaries in that order, and onPostExecute shows
 * the outcome and posts a refresh event for the ek_list screen. Fields carry state between the
 * threads: progressMessage is written before each publishProgress call and read in
 * onProgressUpdate, while hasValidationErrors and appUpdateInfo are set during the run and read at
 * the end. Any exception ends as a failed SimpleResponse.
 */
package pl.brarozo.tkmobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.EkKontrolerDAL;
import pl.brarozo.tkmobile.dal.EkOplataDAL;
import pl.brarozo.tkmobile.dal.KontrolaDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNetworkClient;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.CheckForUpdateResult;
import pl.brarozo.tkmobile.model.LoginRequest;
import pl.brarozo.tkmobile.model.LoginResponse;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.SimpleResponse;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.modules.ek.model.EkReport;
import pl.brarozo.tkmobile.modules.ek.model.EkSaveResult;
import pl.brarozo.tkmobile.modules.ek.model.EkValidationResult;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportResult;
import pl.brarozo.tkmobile.util.LoginResponseHelper;

import retrofit2.Call;
import retrofit2.Response;

public class SendEkTask extends AsyncTask<String, Integer, SimpleResponse<Integer>> {

    /**
     * Created in onPreExecute as non-cancelable, so it stays up until onPostExecute dismisses it.
     */
    private ProgressDialog dialog;
    private String login;
    private String password;
    private List<EkKarta> ekCards;
    private Context ctx;
    private String serialNo;
    private String deviceName;
    private Integer meId;
    /**
     * Written on the worker thread before each publishProgress call and shown by onProgressUpdate.
     */
    private String progressMessage = "";
    /**
     * Set from the validation reply; it selects which success message onPostExecute shows.
     */
    private boolean hasValidationErrors = false;
    private String sendCarErrors = null;
    private CheckForUpdateResult appUpdateInfo;


    /**
     * Captures the saved credentials (empty string when absent), device serial, device name and
     * current user id at construction. The card list is kept by reference and is filled and saved
     * during sendCards.
     */
    public SendEkTask(Context ctx, List<EkKarta> ekCards) {
        this.ctx = ctx;
        this.login = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, "");
        this.password = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_PASSWORD, "");
        this.ekCards = ekCards;
        this.serialNo = HelperDevice.getVirtualDeviceSN(ctx);
        this.deviceName = HelperDevice.GetDeviceName();
        this.meId = MeHolder.GetMeId();

    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(this.ctx);
        dialog.setTitle(ctx.getString(R.string.information));
        dialog.setMessage(ctx.getString(R.string.logging));
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    /**
     * Copies the controllers stored for the control and appends one entry for the current user
     * with the control's training flag. The result becomes the control's kontrolerzy before
     * serialization.
     */
    private List<EkKontroler> getKontrolerList(Long kontrolaId, Integer czySzkolenie) {
        List<EkKontroler> retList = new ArrayList<>();
        retList.addAll(EkKontrolerDAL.getList(kontrolaId));
        retList.add(new EkKontroler(new Long(meId), czySzkolenie));
        return retList;

    }

    /**
     * Fetches the report by the report number from the save reply. It stores the report as an
     * EkReport row with the reply's report id and number, the report's own date and the report
     * re-serialized to JSON, then links every card of this batch to the report id and saves it. A
     * false success flag throws before anything is stored.
     */
    private void getReport(EkSaveResult ekSaveResult) throws IOException {
        Response<SimpleResponse<EkReportResult>> response = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .getReport(ekSaveResult.getReportNo())
                .execute();
        if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
        Gson gson = HelperJson.getParser();
        EkReportResult result = response.body().getData();
        String reportJSON = gson.toJson(result);
        EkReport ekRaport = new EkReport();
        ekRaport.setReportId(ekSaveResult.getReportId());
        ekRaport.setReportNr(ekSaveResult.getReportNo());
        ekRaport.setReportDate(result.getReportDate());
        ekRaport.setReportDetails(reportJSON);
        ekRaport.save();
        for (EkKarta karta: ekCards) {
            karta.setReportId(ekSaveResult.getReportId());
            karta.save();
        }

    }


    /**
     * Validates by report number. A false success flag throws; otherwise hasValidationErrors takes
     * the server's error flag.
     */
    private void validateCards(EkSaveResult ekSaveResult) throws IOException {
        Response<SimpleResponse<EkValidationResult>> response = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .validateCards(ekSaveResult.getReportNo())
                .execute();
        if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
        hasValidationErrors = response.body().getData().isHasErrors();

    }

    /**
     * Builds the card tree, saves all cards in one request, validates, fetches and stores the
     * report, then stamps the send date. Validation and the report both need the report number
     * that only the save reply provides.
     */
    private void sendCards() {
        progressMessage = ctx.getString(R.string.ek_card_sending);
        publishProgress(4);
        // Each card gets its controls by card id, and each control gets its fees and controllers
        // by control id, so the whole tree is serialized in one body.
        for (EkKarta ekKarta: this.ekCards) {
            List<EkKontrola> kontrolaList = KontrolaDAL.getList(ekKarta.getId());
            for (EkKontrola ekKontrola : kontrolaList) {
                ekKontrola.setOplaty(EkOplataDAL.getList(ekKontrola.getId()));
                ekKontrola.setKontrolerzy(getKontrolerList(ekKontrola.getId(), ekKontrola.getCzySzkolenie()));
            }
            ekKarta.setKontrole(kontrolaList);
        }
        String cardsJson = HelperJson.getParser().toJson(this.ekCards);
        RequestBody rqBody = RequestBody.create(HelperNetworkClient.getJSONMediaType(), cardsJson);
        Call<SimpleResponse<EkSaveResult>> call = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .saveCards(BuildConfig.VERSION_NAME, HelperDevice.GetDeviceName(), this.serialNo, rqBody);
        try {
            Response<SimpleResponse<EkSaveResult>> response = call.execute();
            // A false success flag throws here, so no validation, report or send date follows.
            if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
            // The cards to stamp with a send date are read from EkDAL right after the save
            // succeeds. This list comes from the DAL rather than from ekCards, so it holds
            // whatever getAccetptedList returns at that moment.
            List<EkKarta> sentCards = EkDAL.getAccetptedList();
            EkSaveResult ekSaveResult = response.body().getData();
            progressMessage = ctx.getString(R.string.ek_card_validate);
            publishProgress(5);
            validateCards(ekSaveResult);
            // now we can fetch report!
            progressMessage = ctx.getString(R.string.ek_card_get_raport);
            publishProgress(6);
            getReport(ekSaveResult);
            // The send date is written only after validation and report storage succeed; a failure
            // in either leaves these cards without a date.
            for (EkKarta item: sentCards) {
                item.setDataWyslania(new Date());
                item.save();
            }
        } catch (IOException ex) {
            // Rethrown unchecked so the catch in doInBackground reports it as a failed result.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Downloads configuration and dictionaries again. The init-done value is written as 0 first
     * and set again only after doInitData returns, so an exception leaves it cleared. Each step's
     * message is forwarded to the dialog with progress value 3.
     */
    private void refreshCOnfigAndDictionaries() throws IOException {
        ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_INIT_DONE, "0");
        CommonApiInitData api = new CommonApiInitData(this.ctx,
                BuildConfig.VERSION_NAME,
                this.deviceName,
                this.serialNo,
                msg -> {
                    this.progressMessage = msg;
                    publishProgress(3);
                }
        );
        api.clearInitDoneFlag();
        api.doInitData();
        api.setInitDoneFlag();
        this.appUpdateInfo = api.getAppUpdateResult();
    }

    private RequestBody getLoginRequestBody() {
        Gson gson = HelperJson.getParser();
        LoginRequest req = new LoginRequest();
        req.setUsername(this.login);
        req.setPassword(this.password);
        String jsonReq = gson.toJson(req);
        RequestBody rqBody = RequestBody.create(HelperNetworkClient.getJSONMediaType(), jsonReq);
        return rqBody;
    }

    /**
     * Logs in first. Only on success does it store the jwt token, the login time, the offline
     * credentials and the employee data, and then send and refresh. A refused login gives a
     * translated message with the server's raw message as the code. Any exception gives
     * OTHER_ERROR, including a refresh failure after the cards were already sent.
     */
    @Override
    protected SimpleResponse<Integer> doInBackground(String... params) {
        SimpleResponse<Integer> retResp = new SimpleResponse<>(true, null, null, null);
        Call<LoginResponse> call = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .doLogin(BuildConfig.VERSION_NAME, this.deviceName, this.serialNo, getLoginRequestBody());
        try {
            LoginResponse loginResponse = call.execute().body();
            if (loginResponse.isSuccess()) {
                HelperSharedPref.setConfigString(AppInit.getAppContext(), "jwt", loginResponse.getToken());
                HelperTkBussines.setLastLoginTime();
                CommonApiInitData.storeLoginAndPasswordForOfflineAuthorization(this.login, this.password);
                CommonApiInitData.storePracownikData(loginResponse.getMe());
                publishProgress(3);
                sendCards();
                // dane sa wyslane
                progressMessage = ctx.getString(R.string.refresh_init_data);
                publishProgress(3);

                refreshCOnfigAndDictionaries();
            } else {
                retResp.setSuccess(false);
                retResp.setExceptionMsg(LoginResponseHelper.translate(this.ctx, loginResponse.getMessage()));
                retResp.setExceptionCode(loginResponse.getMessage());
            }
        } catch(Exception ex) {
            retResp.setSuccess(false);
            retResp.setExceptionCode(LoginResponseHelper.OTHER_ERROR);
            retResp.setExceptionMsg(ex.getMessage());
            ex.printStackTrace();
        }
        return retResp;
    }

    /**
     * Success requires refreshCOnfigAndDictionaries to finish, so appUpdateInfo is assigned on
     * that branch. The refresh event is posted on both branches so the ek list reloads.
     */
    @Override
    protected void onPostExecute(SimpleResponse<Integer> result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        String info = null;
        if (result.getSuccess()) {
            if (this.hasValidationErrors) {
                info = "Dane zostały wysłane i zweryfikowane. znaleziono błędy wymagające weryfikacji operatora TK";
            } else {
                info = "Dane zostały wysłane i zweryfikowane";
            }

            if (this.appUpdateInfo.isUpdateAvailable()) {
                info = info + "\n" + this.appUpdateInfo.getMessage();
            }
            HelperMessageDlg.showDialog(this.ctx, ctx.getString(R.string.information) , info, null);
        }
        else {
            HelperMessageDlg.showDialog(this.ctx, ctx.getString(R.string.error), result.getExceptionMsg(), null);
        }
        EventBus.getDefault().post(new MessageEvent("refresh", "ek_list", ""));

    }

    /**
     * Sets the message from progressMessage and the position from the published value, which
     * ranges from 3 to 6 against a maximum of 100.
     */
    @Override
    protected void onProgressUpdate(Integer... values){
        dialog.setMessage(progressMessage);
        dialog.setProgress(values[0]);
        dialog.setMax(100);
    }

    @Override
    protected void onCancelled(SimpleResponse<Integer> result) {
        super.onCancelled(result);
    }

}
