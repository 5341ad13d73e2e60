/*
 * Checks the device clock against network time with a progress dialog. doInBackground fails at
 * once when the device is offline; otherwise it fetches the network time and marks the clock bad
 * when the two differ by more than two minutes. customPostExecute shows an error dialog on
 * failure, a message dialog for a bad clock, and nothing when the clock is correct.
 */
package pl.brarozo.tkmobile.async;

import android.content.Context;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNetwork;
import pl.brarozo.tkmobile.model.SimpleResponse;
import pl.brarozo.tkmobile.model.TimeCheckResult;

public class NetworkTimeTask extends DialogAsyncTask<String, Integer, SimpleResponse<TimeCheckResult>> {


    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    private int maxDifferenceMillis = (2 * 60) * 1000;
    public NetworkTimeTask(Context ctx) {
        super(ctx,ctx.getString(R.string.networktime_getting));
    }

    @Override
    protected SimpleResponse<TimeCheckResult> doInBackground(String... strings) {
        SimpleResponse<TimeCheckResult> response = new SimpleResponse<>();

        try {
            // The offline case throws so that it reaches the same catch as other failures, giving
            // a failure that carries the no_network text.
            if (!HelperNetwork.isOnline(ctx)){
                throw new RuntimeException(ctx.getString(R.string.no_network));
            } else {
                TimeCheckResult timeCheck = new TimeCheckResult();
                timeCheck.setDeviceTime(System.currentTimeMillis());
                timeCheck.setServerTime(HelperDate.getNetworkTime());
                timeCheck.setStatus(true);
                // device time is ok if it differs from network time by at most 2 minutes (in milliseconds)
                long diff = Math.abs(timeCheck.getServerTime() - timeCheck.getDeviceTime());
                if (diff > maxDifferenceMillis) {
                    timeCheck.setStatus(false);
                }
                response.setData(timeCheck);
                response.setSuccess(true);
            }
        } catch (Exception ex) {
            response.setSuccess(false);
            response.setExceptionMsg(ex.getMessage());
        }
        return response;
    }

    @Override
    protected void customPostExecute(SimpleResponse<TimeCheckResult> response) {
        if (!response.getSuccess()) {
            HelperMessageDlg.showDialog(ctx,ctx.getString(R.string.error), response.getExceptionMsg(),null);
        } else {
            TimeCheckResult result = response.getData();
            if (!result.isStatus()) {
                // Builds a multi-line message: the device time, the correct network time, and a
                // request to set the time and try again, with both times formatted by HelperDate.
                StringBuilder messageBuilder = new StringBuilder();
                messageBuilder.append("Niepoprawny czas w telefonie: ");
                messageBuilder.append("\n");
                messageBuilder.append(HelperDate.DateToYYYY_MM_DD_HH_mm(new Date(result.getDeviceTime())));
                messageBuilder.append("\n");
                messageBuilder.append("Aktualny prawidłowy czas: ");
                messageBuilder.append("\n");
                messageBuilder.append(HelperDate.DateToYYYY_MM_DD_HH_mm(new Date(result.getServerTime())));
                messageBuilder.append("\n");
                messageBuilder.append("Ustaw prawidłowy czas i spróbuj ponownie");
                HelperMessageDlg.showDialog(ctx,ctx.getString(R.string.information), messageBuilder.toString(), null);
            }
        }
    }
}
