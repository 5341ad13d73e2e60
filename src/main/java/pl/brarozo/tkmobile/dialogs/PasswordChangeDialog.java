/*
 * Sends a password-change request for the login that was used on first login, after local checks
 * on the login and on the two password fields. handleSaveClick returns false even on valid input,
 * so the save path itself never accepts the dialog; the Retrofit callback dismisses it only when
 * the server reports success. On success the app records that a reset happened and stores an empty
 * login and password for offline authorization. Server errors, unsuccessful HTTP responses and
 * network failures are each shown in a message dialog, and the dialog stays open for them.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

import butterknife.BindView;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.api.KontrolerApiClient;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.async.CommonApiInitData;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.ResetPasswordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeDialog extends CustomGenericDialog {

    @BindView(R.id.eLogin)
    public EditText eLogin;
    @BindView(R.id.eNewPassword)
    public EditText eNewPassword;
    @BindView(R.id.eNewPassword2)
    public EditText eNewPassword2;

    /**
     * This field has the same name as the inherited btnPositive, so it hides that one and is bound
     * separately in this class's binding.
     */
    @BindView(R.id.btnPositive)
    public Button btnPositive;

    @Override
    public boolean handleSaveClick(Bundle bundle) {
        // Null text becomes "" before trimming, so a field that is empty or holds only spaces is
        // caught here.
        if (HelperString.nulltoEmptyString(eLogin.getText()).trim().equals("")) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.enter_login), null);
            return false;
        }
        // The trimmed login must equal the stored CONFIG_APP_USER_LOGIN exactly, case included.
        // When nothing is stored, the default "" can never match, because an empty login was
        // already rejected above.
        if (!ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, "").equals(eLogin.getText().toString().trim())) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.enter_login_used_on_first_login), null);
            return false;
        }
        if (HelperString.nulltoEmptyString(eNewPassword.getText()).trim().equals("")) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.enter_password), null);
            return false;
        }
        if (HelperString.nulltoEmptyString(eNewPassword2.getText()).trim().equals("")) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.enter_password_confirm), null);
            return false;
        }
        // Length is counted after trimming: "  abcdefg " has 7 characters and is rejected.
        if (eNewPassword.getText().toString().trim().length() < 8) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.password_must_have_min_characters), null);
            return false;
        }
        if (!eNewPassword.getText().toString().trim().equals(eNewPassword2.getText().toString().trim())) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.passwords_do_not_match), null);
            return false;
        }
        // The request is asynchronous; returning false right after it leaves closing the dialog to
        // onResponse.
        doSendPasswordChangeRequest(eLogin.getText().toString().trim(), eNewPassword.getText().toString().trim());
        return false;
    }

    public static PasswordChangeDialog newInstance(Context ctx, String login) {
        PasswordChangeDialog fragmentDialog = new PasswordChangeDialog();

        Bundle args = new Bundle();
        args.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.dlg_pwd_change));
        addLayout(args, R.layout.dialog_change_password);
        preInstanceInternal(fragmentDialog, args);
        return fragmentDialog;
    }

    @Override
    public void onCreateViewInternal(View view, Bundle bundle) {
        super.onCreateViewInternal(view, bundle);
        btnPositive.setText(ctx.getString(R.string.send));
    }

    private void doSendPasswordChangeRequest(String login, String password) {
        // The app version name is sent as the first request argument, together with the device
        // name and the device serial from HelperDevice.
        final String versionApp = BuildConfig.VERSION_NAME;


        KontrolerApiClient.getInstance().getKontrollerApi().doRestPassword(
                versionApp,
                HelperDevice.GetDeviceName(),
                HelperDevice.getVirtualDeviceSN(ctx),
                login,
                password)
                .enqueue(new Callback<ResetPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                        if (response.isSuccessful()) {
                            ResetPasswordResponse rp = response.body();
                            if (rp.getSuccess()) {
                                // The reset flag and the cleared offline credentials are stored
                                // before the success message is shown and the dialog is dismissed.
                                ConfigDAL.insertOrUpdateValue(ConfigDAL.CONFIG_APP_AFTER_PWD_RESET, "1");
                                CommonApiInitData.storeLoginAndPasswordForOfflineAuthorization("", "");
                                HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.pwd_change_request_success), null);
                                PasswordChangeDialog.this.dismiss();
                            } else {
                                // The server answered but reported failure, so its exception code
                                // is turned into the text that is shown.
                                HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), ResetPasswordResponse.translateExceoptionCode(rp.getExceptionCode()), null);
                            }
                        } else {
                            // The text shown is the server's error body.
                            String msg;
                            try {
                                msg = response.errorBody().string();
                            } catch (IOException e) {
                                msg = e.getMessage();
                            }
                            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), msg, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                        // Reached on transport failures such as no connection, where no HTTP
                        // response exists.
                        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), t.getLocalizedMessage(), null);
                    }
                });

    }
}
