/*
 * Sends an unlock request for this device to the server with a progress dialog, and wraps the
 * server's answer or any exception in a SimpleResponse for the listener.
 */
package pl.brarozo.tkmobile.async;

import android.content.Context;

import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.model.SimpleResponse;

import retrofit2.Call;
import retrofit2.Response;

public class AppUnlockRequestTask extends DialogAsyncTask<String, Integer, SimpleResponse<String>> {

    private String deviceName;
    private String deviceSerialNo;


    /**
     * The device serial number and name are read here, in the constructor, before the task runs,
     * and reused in doInBackground.
     */
    public AppUnlockRequestTask(Context ctx, String dialogText) {
        super(ctx, dialogText);
        this.deviceSerialNo = HelperDevice.getVirtualDeviceSN(ctx);
        this.deviceName = HelperDevice.GetDeviceName();
    }

    @Override
    protected SimpleResponse<String> doInBackground(String... strings) {
        SimpleResponse<String> response = new SimpleResponse<>();
        // Starts as success and is switched to failure only by the server's answer or an
        // exception.
        response.setSuccess(true);

        Call<SimpleResponse<String>> call = KontrolerApiClient.getInstance().getKontrollerApi().unLockRequest(
                "5.8.7",
                deviceName,
                deviceSerialNo,
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN,""));
        try {

            // Runs synchronously, which is allowed here because doInBackground runs on a worker
            // thread.
            Response<SimpleResponse<String>> execResp = call.execute();
            SimpleResponse<String> serverResponse = execResp.body();

            // Retrofit's body() is null for a non-2xx reply, so that case throws here and ends in
            // the catch below as a failure carrying the exception's message.
            if (serverResponse.getSuccess()) {
                response.setData(serverResponse.getData());
            } else {
                response.setSuccess(false);
                response.setExceptionMsg(serverResponse.getExceptionMsg());
            }

        } catch (Exception ex) {
            response.setSuccess(false);
            response.setExceptionMsg(ex.getMessage());
        }
        return response;
    }
}
