/*
 * Logs in to the server in the background and, depending on the mode, also downloads the initial
 * data. It then reports the outcome through dialogs. doInBackground posts the credentials and
 * stores the JWT and the offline credentials. Unless checkLoginOnly is set, it also saves the
 * employee data and runs CommonApiInitData, which reports progress through publishProgress.
 * onPostExecute picks the message: failure, available update, first login or dictionary refresh.
 * The mode setters must be called before execute().
 */
package pl.brarozo.tkmobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.dal.ConfigDAL;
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
import pl.brarozo.tkmobile.util.LoginResponseHelper;
import pl.brarozo.tkmobile.util.ProgressHandler;

import retrofit2.Call;
import retrofit2.Response;

public class InitTask extends AsyncTask<String, Integer, SimpleResponse<Integer>> {


    private LoginRequest loginAndPassword;
    private Context ctx;
    private ProgressDialog dialog;
    private String progressMessage = "";
    /**
     * True by default. setModeRefreshOnly clears it, which switches the success message and adds
     * the refresh event.
     */
    private boolean firstLogin = true;
    private CheckForUpdateResult appUpdateInfo;
    /**
     * When set, the task only checks the credentials: no employee data, no init data and no update
     * check.
     */
    private boolean checkLoginOnly = false;


    public InitTask(Context ctx, String username, String password) {
        this.ctx = ctx;
        loginAndPassword = new LoginRequest();
        loginAndPassword.setUsername(username);
        loginAndPassword.setPassword(password);
    }

    public void setModeRefreshOnly(){
        firstLogin=false;
    }
    public void setCheckLoginOnly(){
        this.checkLoginOnly = true;
    }

    @Override
    protected void onPreExecute() {

        dialog = new ProgressDialog(ctx);
        dialog.setTitle(ctx.getString(R.string.information));
        dialog.setMessage(ctx.getString(R.string.logging));
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    @Override
    protected SimpleResponse<Integer> doInBackground(String... strings) {
        // Starts as success; failures are written into this object rather than returned early.
        SimpleResponse<Integer> response = new SimpleResponse<>(true, null, null, null);

        // get deviceNo and Name
        String serialNo = HelperDevice.getVirtualDeviceSN(ctx);
        String deviceName = HelperDevice.GetDeviceName();

        // 1. log in
        String loginRequestJson = HelperJson.getParser().toJson(loginAndPassword);
        // The LoginRequest is serialised with the shared JSON parser and sent as a JSON request
        // body.
        RequestBody body = RequestBody.create(HelperNetworkClient.getJSONMediaType(), loginRequestJson);
        Call<LoginResponse> callLogin = KontrolerApiClient.getInstance().getKontrollerApi().doLogin(BuildConfig.VERSION_NAME, deviceName, serialNo, body);
        try {

            Response<LoginResponse> execResp = callLogin.execute();

            LoginResponse loginResponse = execResp.body();
            // A non-2xx reply is turned into an exception carrying the error body text. The catch
            // below then reports it with OTHER_ERROR.
            if (!execResp.isSuccessful())
                throw new RuntimeException(execResp.errorBody().string());
            if (loginResponse.isSuccess()) {
                // save jwt token to shared preferences
                HelperSharedPref.setConfigString(AppInit.getAppContext(), "jwt", loginResponse.getToken());
                HelperTkBussines.setLastLoginTime();

                // Saved on every successful login, whatever the mode.
                CommonApiInitData.storeLoginAndPasswordForOfflineAuthorization(loginAndPassword.getUsername(), loginAndPassword.getPassword());

                if (checkLoginOnly) {
                    // reset after_pwd mark
                    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_AFTER_PWD_RESET,"");
                    HelperTkBussines.setLastLoginTime();
                }
                else {

                    //store me data
                    CommonApiInitData.storePracownikData(loginResponse.getMe());

                    // Each progress message from the init run is stored in progressMessage, and
                    // then publishProgress(3) makes onProgressUpdate show it on the UI thread.
                    CommonApiInitData commonApiInitData = new CommonApiInitData(ctx, BuildConfig.VERSION_NAME, deviceName, serialNo, new ProgressHandler() {
                        @Override
                        public void sendMessage(String message) {
                            InitTask.this.progressMessage=message;
                            publishProgress(3);
                        }
                    });

                    InitTask.this.progressMessage=ctx.getString(R.string.fetching_init_data);
                    commonApiInitData.doInitData();
                    // The done flag is set only after doInitData returns; an exception there skips
                    // it and ends in the catch.
                    commonApiInitData.setInitDoneFlag();
                    // Read after the init run; it stays null in checkLoginOnly mode, so that mode
                    // never shows the update message.
                    appUpdateInfo = commonApiInitData.getAppUpdateResult();
                }


            } else {
                response.setSuccess(false);
                // The message shown is the translated text, while the server's raw message is kept
                // as the code that onPostExecute checks.
                response.setExceptionMsg(LoginResponseHelper.translate(ctx,loginResponse.getMessage()));
                response.setExceptionCode(loginResponse.getMessage());
            }

        } catch (Exception ex) {
            // Any exception, whether from the network, the error body or the init run, marks the
            // whole task as failed with OTHER_ERROR.
            response.setSuccess(false);
            response.setExceptionCode(LoginResponseHelper.OTHER_ERROR);
            response.setExceptionMsg(ex.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(SimpleResponse<Integer> response) {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (!response.getSuccess()) {
            String dialogTitle = ctx.getString(R.string.error);

            // Some login codes are titled "information" rather than "error"; LoginResponseHelper
            // decides which.
            if (LoginResponseHelper.isInformationResponse(response.getExceptionCode())) {
                dialogTitle = ctx.getString(R.string.information);
            }

                    HelperMessageDlg.showDialog(ctx,dialogTitle,response.getExceptionMsg(),null);
        } else {
            //check for app updates
            if (appUpdateInfo != null && appUpdateInfo.isUpdateAvailable()) {
                HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information),appUpdateInfo.getMessage(),null);
                EventBus.getDefault().post(new MessageEvent("refresh","last_upd_date",""));
            }
            else {
                // A first login shows its own message and posts no event. A refresh shows a
                // different message and posts the same refresh event as an update.
                if (firstLogin) {
                    HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.app_first_login_success), null);
                }
                else {
                    HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.app_refresh_dict_success), null);
                    EventBus.getDefault().post(new MessageEvent("refresh","last_upd_date",""));
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Shows the latest progressMessage. The value passed is always 3 against a maximum of 100,
        // but the spinner style does not draw a bar.
        dialog.setMessage(progressMessage);
        dialog.setProgress(values[0]);
        dialog.setMax(100);
    }

    @Override
    protected void onCancelled(SimpleResponse<Integer> s) {
        super.onCancelled(s);
    }
}
