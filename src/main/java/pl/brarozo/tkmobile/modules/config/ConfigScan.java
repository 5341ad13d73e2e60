/*
 * Turns a scanned QR code into stored API settings. afterScanConfig decodes the Base64 contents to
 * UTF-8 JSON, parses QrConfigData, and checks the app name and environment against this build. It
 * then calls saveConfig and reloads the API client. saveConfig writes the URL and mode through
 * ConfigDAL and shows a success dialog. Closing that dialog reports true to the Context, which
 * must implement ConfigScanCallback.
 */
package pl.brarozo.tkmobile.modules.config;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.integration.android.IntentResult;

import java.nio.charset.StandardCharsets;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.config.model.QrConfigData;
import pl.brarozo.tkmobile.util.DialogCallback;

public class ConfigScan {
  private static void saveConfig(Context ctx, String apiUrl, String apiMode) {
    // The check runs before the insert, so an empty stored URL marks a first setup and adds the
    // extra line to the message.
    boolean isFirstConfig = (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, "")).equals("");

    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_INIT_API_URL, apiUrl);
    ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_ENVIRONMENT_MODE, apiMode);

    Log.d("tk_api_url", apiUrl);

    String msg = ctx.getResources().getString(R.string.read_qr_success);
    if (isFirstConfig) {
      msg += System.lineSeparator() + ctx.getResources().getString(R.string.read_qr_success_first_time_add_info);
    }

    HelperMessageDlg.showDialog(ctx, ctx.getResources().getString(R.string.information), msg, new DialogCallback() {
      @Override
      public void ProcessCallback(boolean result) {
        // The Context must implement ConfigScanCallback, otherwise this cast throws
        // ClassCastException. The result passed is always true.
        ConfigScanCallback scanCallback = (ConfigScanCallback) ctx;
        scanCallback.configScanResult(true);
      }
    });
  }

  /**
   * Skips decoding and all checks, and always stores the mode "TEST" with the given URL.
   */
  public static void fakeScanConfig(Context ctx, String apiUrl) {
    saveConfig(ctx, apiUrl, "TEST");
  }

  public static void afterScanConfig(Context ctx, IntentResult result) {
    try {
      byte[] data = Base64.decode(result.getContents(), Base64.DEFAULT);
      String text = new String(data, StandardCharsets.UTF_8);

      QrConfigData configData = HelperJson.getParser().fromJson(text, QrConfigData.class);

      // These two checks throw before saveConfig, so a code from another app or environment leaves
      // stored settings untouched.
      if (!configData.getAppName().equals(AppConstans.SysAppName)) {
        throw new Exception("Wrong app type!");
      }

      if (!BuildConfig.ENV.equals(configData.getApiMode())) {
        throw new Exception(String.format(ctx.getString(R.string.wrong_environments), BuildConfig.ENV, configData.getApiMode()));
      }

      saveConfig(ctx, configData.getApiUrl(), configData.getApiMode());
      // The client is reloaded only after saving, so it picks up the new URL.
      KontrolerApiClient.reloadInstance();
    } catch (Exception ex) {
      // Any decode, parse or check failure ends here. The message shows the exception text, or an
      // empty string when that text is null, and the callback is not invoked.
      HelperMessageDlg.showDialog(ctx, ctx.getResources().getString(R.string.error),
          ctx.getResources().getString(R.string.read_qr_error) + ": " + HelperString.nulltoEmptyString(ex.getMessage()),
          new DialogCallback() {
            @Override
            public void ProcessCallback(boolean result) {
              // NOP
            }
          });
    }
  }

}
