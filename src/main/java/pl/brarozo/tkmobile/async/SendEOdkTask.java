/*
 * Logs in, then uploads the locally stored eODK items and their printout images, has the server
 * validate them, fetches and stores the report, and finally refreshes configuration and
 * dictionaries, all off the UI thread behind a progress dialog. onPreExecute shows the dialog,
 * doInBackground runs login, sendEodk and refreshCOnfigAndDictionaries in that order, and
 * onPostExecute shows the outcome and posts a refresh event for the eodk_list screen. The
 * worker-thread steps share state through fields: progressMessage is set before each
 * publishProgress call and read by onProgressUpdate, while hasValidationErrors and appUpdateInfo
 * are set during the run and read once at the end. Any exception in the chain ends as a failed
 * SimpleResponse.
 */
package pl.brarozo.tkmobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.dal.EOdkPersonNoDataReasonDAL;
import pl.brarozo.tkmobile.dal.EkKontrolerDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperFile;
import pl.brarozo.tkmobile.helper.HelperInteger;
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
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkSaveResult;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkValidationResult;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportResult;
import pl.brarozo.tkmobile.util.LoginResponseHelper;

import retrofit2.Call;
import retrofit2.Response;

public class SendEOdkTask extends AsyncTask<String, Integer, SimpleResponse<Integer>> {

    /**
     * Created in onPreExecute as non-cancelable, so it stays up until onPostExecute dismisses it.
     */
    private ProgressDialog dialog;
    private String login;
    private String password;
    private List<EOdkItem> eodkList;
    private Context ctx;
    private String serialNo;
    private String deviceName;
    private Integer meId;
    /**
     * Text shown by the next onProgressUpdate; it is written on the worker thread just before each
     * publishProgress call.
     */
    private String progressMessage = "";
    /**
     * Set from the server's validation reply in validateCards; onPostExecute uses it to pick the
     * success message.
     */
    private boolean hasValidationErrors = false;
    /**
     * Assigned only as the last step of refreshCOnfigAndDictionaries, which must finish before
     * doInBackground can return success.
     */
    private CheckForUpdateResult appUpdateInfo;


    /**
     * Reads the saved credentials (empty string when absent), device serial, device name and
     * current user id once, on the caller's thread. The item list is kept by reference, and its
     * items are changed and saved during sendEodk.
     */
    public SendEOdkTask(Context ctx, List<EOdkItem> eodkList) {
        this.ctx = ctx;
        this.login = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, "");
        this.password = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_PASSWORD, "");
        this.eodkList = eodkList;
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
     * Returns the controllers stored for the given control plus one extra entry for the current
     * user with the given training flag. For example, a control with two stored controllers yields
     * three entries.
     */
    private List<EkKontroler> getKontrolerList(Long kontrolaId, Integer czySzkolenie) {
        List<EkKontroler> retList = new ArrayList<>();
        retList.addAll(EkKontrolerDAL.getList(kontrolaId));
        retList.add(new EkKontroler(new Long(meId), czySzkolenie));
        return retList;
    }

    /**
     * Fetches the report for the drop id and re-serializes the body to JSON with the shared
     * parser, so it can be stored as text. Any HTTP status other than 200 throws, with the
     * server's error body as the message.
     */
    private String getReport(EOdkSaveResult eOdkSaveResult) throws IOException {
        Response<EOdkReportResult> response = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .getEOdkReport(eOdkSaveResult.getDropId())
                .execute();
        if (response.code() != HttpURLConnection.HTTP_OK) throw new RuntimeException(response.errorBody().string());
        Gson gson = HelperJson.getParser();
        return gson.toJson(response.body());
    }


    /**
     * Asks the server to validate the drop for the current user. A reply whose success flag is
     * false throws with the server's message; otherwise hasValidationErrors takes the server's
     * error flag.
     */
    private void validateCards(EOdkSaveResult eOdkSaveResult) throws IOException {
        Response<SimpleResponse<EOdkValidationResult>> response = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .validateEOdk(meId, eOdkSaveResult.getDropId())
                .execute();
        if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
        hasValidationErrors = response.body().getData().isHasErrors();
    }

    /**
     * Deletes the local printout image of an item only when its original-printout flag equals 1. A
     * missing file is skipped, and an exception from the delete is swallowed.
     */
    private void deleteEOdkPrintOut(EOdkItem item) {
        progressMessage = ctx.getString(R.string.eodk_report_fetch);
        if (!HelperInteger.asInteger(item.getWydrukOryginal()).equals(1)) return;
        String fileName = HelperTkBussines.getEodkPrintOutFileName(item);
        File file = HelperFile.getFile(this.ctx, fileName);
        if(file.exists()) {
            try {
                file.delete();
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Uploads one item's printout image as a multipart request tied to the drop id from the save
     * reply. The method returns without uploading anything when the item's original-printout flag
     * is not 1, or when its image file is not present locally.
     */
    private void uploadEodkImageData(Integer dropId, EOdkItem item) {
        if (!HelperInteger.asInteger(item.getWydrukOryginal()).equals(1)) return;
        progressMessage = String.format(ctx.getString(R.string.eodk_sending_image), item.getEodkNr());
        publishProgress(6);
        // The control date is sent as text in the format HelperDate produces, as the kontrolaData
        // part.
        String kontrolaDate = HelperDate.DateToYYYY_MM_DD_HH_mm(item.getKontrolaData());
        // send
        publishProgress(4);
        String fileName = HelperTkBussines.getEodkPrintOutFileName(item);
        File file = HelperFile.getFile(this.ctx, fileName);
        if(!file.exists()) return;
        // The image goes in the docImage part under its local file name. The other parts are plain
        // form fields carrying the drop id, print id, eODK number, control date and the fixed file
        // type jpg.
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("docImage", file.getName(), requestFile);
        RequestBody eodkId = RequestBody.create(
                okhttp3.MultipartBody.FORM, String.valueOf(dropId));
        RequestBody drukId= RequestBody.create(
                okhttp3.MultipartBody.FORM, String.valueOf(item.getDrukId()));
        RequestBody eodkNr = RequestBody.create(
                okhttp3.MultipartBody.FORM, item.getEodkNr());
        RequestBody kontrolaData = RequestBody.create(
                okhttp3.MultipartBody.FORM, kontrolaDate);
        RequestBody fileType = RequestBody.create(
                okhttp3.MultipartBody.FORM, "jpg");
        Call<SimpleResponse<Integer>> call = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .uploadEodkImage(eodkId, drukId, eodkNr, kontrolaData, fileType, body);
        try {
            Response<SimpleResponse<Integer>> response = call.execute();
            // A false success flag and a network error both end as a RuntimeException. That stops
            // sendEodk before validation and before any item is marked as sent.
            if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
        } catch(IOException ex) {
            throw new RuntimeException(ex.getMessage());
        }

    }

    /**
     * Runs the whole submission: attach each item's person data, save all items in one request,
     * upload the images, validate, fetch and store the report, then mark the items as sent. The
     * order matters because the images, validation and report all need the drop id that only the
     * save reply provides.
     */
    private void sendEodk() {
        progressMessage = ctx.getString(R.string.eodk_sending);
        publishProgress(4);
        // Loads the document-type rows and no-data-reason rows for each item from local storage,
        // by item id, so they are serialized together with the item.
        for (EOdkItem item : this.eodkList) {
            item.setDocTypeItems(EOdkPersonDataSourceDAL.getList(item.getId().longValue()));
            item.setNoDataItems(EOdkPersonNoDataReasonDAL.getList(item.getId().longValue()));
        }

        // All items go in a single JSON body, so the server returns one drop id for the whole
        // batch.
        String eodkJson = HelperJson.getParser().toJson(this.eodkList);
        RequestBody rqBody = RequestBody.create(HelperNetworkClient.getJSONMediaType(), eodkJson);
        Call<SimpleResponse<EOdkSaveResult>> call = KontrolerApiClient.getInstance()
                .getKontrollerApi()
                .saveEOdk(BuildConfig.VERSION_NAME, HelperDevice.GetDeviceName(), this.serialNo, this.meId, HelperDevice.GetSystemVersion(), rqBody);
        try {
            Response<SimpleResponse<EOdkSaveResult>> response = call.execute();
            // A false success flag throws here, so nothing after this point runs and no item is
            // marked as sent.
            if (!response.body().getSuccess()) throw new RuntimeException(response.body().getExceptionMsg());
            EOdkSaveResult eOdkSaveResult = response.body().getData();
            // first document and then image

            for (EOdkItem item : this.eodkList) {
                uploadEodkImageData(eOdkSaveResult.getDropId(), item);
            }

            progressMessage = ctx.getString(R.string.eodk_validate);
            publishProgress(5);

            validateCards(eOdkSaveResult);
            // now we can fetch report!

            progressMessage = ctx.getString(R.string.eodk_report_fetch);
            publishProgress(6);

            // The report JSON is stored together with the drop id, report number and sent date in
            // one EOdkDropData row.
            String eodkReportJson = getReport(eOdkSaveResult);
            EOdkDropData dropData = new EOdkDropData(eOdkSaveResult.getDropId(), eOdkSaveResult.getReportNr(), eOdkSaveResult.getSentDate(), eodkReportJson);
            dropData.save();

            // Items are marked as sent and linked to the drop only after the report is stored. A
            // failure in any earlier step leaves them unsent in local storage.
            for (EOdkItem item : this.eodkList) {
                item.setWyslano(1);
                item.setDropId(dropData.getDropId());
                item.save();
            }

        } catch (IOException ex) {
            // Network errors are rethrown unchecked, so the catch in doInBackground turns them
            // into a failed result.
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Downloads configuration and dictionaries again after a send. The init-done value is set to 0
     * first and set again only after doInitData returns, so an exception during the download
     * leaves it cleared. The callback forwards each step's message to the dialog with progress
     * value 3.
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

    /**
     * Builds the JSON login body from the credentials read at construction.
     */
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
     * Logs in first. Only on a successful login does it store the token under the jwt key, the
     * login time, the credentials for offline authorization and the employee data, and then send
     * and refresh. A refused login gives a failed result whose message is translated for display
     * and whose code is the server's raw message. An exception in login, send or refresh gives
     * OTHER_ERROR with the exception's message, even when the items were already sent and stored.
     */
    @Override
    protected SimpleResponse<Integer> doInBackground(String... params) {
        // Starts as success; only the refusal branch and the catch change it.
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
                sendEodk();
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
     * Runs on the UI thread after doInBackground. On the success branch appUpdateInfo has been
     * assigned, because success needs refreshCOnfigAndDictionaries to finish. The update message
     * is appended on a new line when an update is available. The refresh event is posted on both
     * branches so the eodk list reloads.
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
        EventBus.getDefault().post(new MessageEvent("refresh", "eodk_list", ""));
    }

    /**
     * The value passed to publishProgress sets the bar position against a maximum of 100; this
     * task passes values from 3 to 6. The message always comes from progressMessage.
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
