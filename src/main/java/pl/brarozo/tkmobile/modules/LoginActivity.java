/*
 * Drives the sign-in screen: until an API URL is stored in ConfigDAL it offers a QR configuration
 * scan, and after that it shows the login inputs. A login either runs an InitTask against the
 * server (first start, or after a password reset) or compares the typed values with the login and
 * password stored locally. On a local match it starts MainActivity and finishes. When
 * HelperTkBussines enables it, a NetworkTimeTask runs first, and the login continues only if that
 * task succeeds and reports a true status. An inactivity flag hides the login button and shows the
 * unlock button, and createUnlockAppRequest clears that flag when the server answers UNLOCKED.
 */
package pl.brarozo.tkmobile.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.async.AppUnlockRequestTask;
import pl.brarozo.tkmobile.async.InitTask;
import pl.brarozo.tkmobile.async.NetworkTimeTask;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.PasswordChangeDialog;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNetwork;
import pl.brarozo.tkmobile.helper.HelperPermission;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.appunlock.UnlockRequestStatusEnum;
import pl.brarozo.tkmobile.modules.config.ConfigScan;
import pl.brarozo.tkmobile.modules.config.ConfigScanCallback;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("CanBeFinal")
public class LoginActivity extends AppCompatActivity implements ConfigScanCallback, EasyPermissions.PermissionCallbacks {

	/**
	 * ButterKnife.bind in onCreate assigns these fields. They stay package-visible because
	 * LoginActivity_ViewBinding writes them directly, and they are null before binding.
	 */
	@BindView(R.id.eUserName) 		EditText 	eUserName;
	@BindView(R.id.eUserPwd) 		EditText 	eUserPwd;
	@BindView(R.id.labAppName) 		TextView 	labAppName;
	@BindView(R.id.btnLogin) 		Button 		btnLogin;
	@BindView(R.id.btnReadQRCode) 	Button 		btnReadQRCode;
	@BindView(R.id.llLoginInputs) 	LinearLayout llLoginInputs;
	@BindView(R.id.llScanQRCode) 	LinearLayout llScanQRCode;
	@BindView(R.id.imgLogo) 		ImageView imgLogo;
	@BindView(R.id.labDemoMode) 	TextView labDemoMode;
	@BindView(R.id.labSerialNo) 	TextView labSerialNo;
	@BindView(R.id.labEnvMode) 		TextView labEnvMode;
	@BindView(R.id.labForgotPassword) TextView labForgotPassword;
	@BindView(R.id.btnTest)			Button		btnTest;
	@BindView(R.id.btnUnLockApp)    Button		btnUnLockApp;
	/**
	 * Set to this in onCreate and passed to tasks, dialogs and ConfigDAL-driven helpers.
	 */
	private Context ctx;

	/**
	 * The result listener is registered on the fragment manager before the dialog is shown, tied
	 * to this activity's lifecycle. The dialog is seeded with the stored login, or an empty string
	 * when none exists yet.
	 */
	private void doShowRestPasswordDialog()
	{
		final FragmentManager fm = getSupportFragmentManager();
		fm.setFragmentResultListener(AppConstans.REQUEST_KEY, this, new FragmentResultListener() {
			@Override
			public void onFragmentResult(String requestKey, Bundle result) {
				CustomGenericDialog.getResult(result).booleanValue();
			}
		});
		PasswordChangeDialog f = PasswordChangeDialog.newInstance(ctx, ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, ""));
		f.show(fm, "fragment_pwd_change_dlg");
	}

	/**
	 * Needs a stored login, because the unlock request identifies the user from configuration
	 * rather than from the input fields.
	 */
	public void createUnlockAppRequest()
	{
		if (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, "").equals(""))
		{
			HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.app_unlock_impossible_bacause_no_login), null);
			return;
		}
		final AppUnlockRequestTask appUnlockRequestTask = new AppUnlockRequestTask(ctx, "Sprawdzanie informacji...");
		appUnlockRequestTask.listenWith((parsedData) -> {
			if (parsedData.getSuccess())
			{
				// The answer is matched by comparing the task's data string with enum constant
				// names. Any status other than the three handled here ends without a dialog.
				if (parsedData.getData().equals(UnlockRequestStatusEnum.UNLOCKED.name()))
				{
					// Clears the lock and records a login time, then restores the controls that
					// appInactivityCheck hid. initUI then runs with the flag cleared, so it can
					// also decide the forgot-password link again.
					HelperTkBussines.clearTimeLimitFlag();
					HelperTkBussines.setLastLoginTime();
					labForgotPassword.setVisibility(View.VISIBLE);
					btnLogin.setVisibility(View.VISIBLE);
					btnUnLockApp.setVisibility(View.GONE);
					initUI();
					HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.app_unlock_done), null);
				}
				else if (parsedData.getData().equals(UnlockRequestStatusEnum.REQUEST_DONE.name()))
				{
					HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.app_unlock_sent_and_waiting_for_decision), null);
				}
				else if (parsedData.getData().equals(UnlockRequestStatusEnum.WAITING_FOR_UNLOCK.name()))
				{
					HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.app_unlock_waiting_for_decision), null);
				}
			}
			else HelperMessageDlg.showDialog(ctx, getString(R.string.error), parsedData.getExceptionMsg(), null);
		});

		appUnlockRequestTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		// Header text has the form app name, version, then " DB: v" and the database version.
		labAppName.setText(ctx.getString(R.string.app_name) + " " + AppInit.getAppVersion() + " DB: v" + AppInit.geAppDbVersion() );
		btnReadQRCode.setOnClickListener((view) -> doReadQRCodeClick());
		btnLogin.setOnClickListener((view) -> doLoginClick());
		btnTest.setOnClickListener((view) -> showTestActivity());
		// In test mode or autofill mode, both fields are prefilled from AppConstans test values.
		if (AppInit.getTestMode() || AppInit.loginAndPassAutoFilled())
		{
			eUserPwd.setText(AppConstans.TEST_USER_PASS);
			eUserName.setText(AppConstans.TEST_USER_LOGIN);
		}
		if (AppInit.getTestMode()) labDemoMode.setVisibility(View.VISIBLE);
		labSerialNo.setText(ctx.getString(R.string.device_serial_no) + ": " + HelperDevice.getVirtualDeviceSN(ctx));
		labForgotPassword.setOnClickListener((view -> doShowRestPasswordDialog()));
		btnUnLockApp.setOnClickListener((view -> createUnlockAppRequest()));
		// Runs after binding, because it toggles bound views. It runs before onResume's initUI,
		// which leaves the forgot-password link alone while the flag is set.
		appInactivityCheck();
	}

	/**
	 * Permissions are checked before any scan. In test mode with emulation enabled, ConfigScan
	 * gets a fixed URL and no camera intent is used.
	 */
	private void doReadQRCodeClick()
	{
		if (!HelperPermission.checkForPermissions(this)) return;
		if (AppInit.getTestMode() && AppInit.doEmaulteScanQR())
		{
			ConfigScan.fakeScanConfig(this, AppConstans.TEST_QR_SCAN_EMULATE_API_URL);
		}
		else
		{
			IntentIntegrator integrator = new IntentIntegrator(this);
			// The scan result comes back through onActivityResult.
			integrator.initiateScan();
		}
	}

	/**
	 * Check-login-only mode is used after a password reset, so that only the credentials are
	 * verified against the server.
	 */
	private void executeInitTask(String user, String password, boolean passwordInitModeOnly)
	{
		InitTask initTask = new InitTask(ctx, user, password);
		if (passwordInitModeOnly) initTask.setCheckLoginOnly();
		initTask.execute("");
	}

	/**
	 * With time comparison enabled, a failed time request or a false status silently drops the
	 * login attempt.
	 */
	private void doApiLogin(String user, String password, boolean passwordInitModeOnly)
	{
		if (HelperTkBussines.checkTimeCompareEnabledWhenLogin()) {
			NetworkTimeTask networkTimeTask = new NetworkTimeTask(ctx);
			networkTimeTask.listenWith((parsedData) -> {
				if (parsedData.getSuccess()) {
					if (parsedData.getData().isStatus()) {
						executeInitTask(user, password, passwordInitModeOnly);
					}
				}
			});
			networkTimeTask.execute("");
		}
		else executeInitTask(user, password, passwordInitModeOnly);
	}

	/**
	 * checkAndSetTimeLimitFlag is skipped when the flag is already set. The flag is read again
	 * afterwards, so a flag set just now also locks the screen.
	 */
	private void appInactivityCheck()
	{
		if (!HelperTkBussines.checkTimeLimitExceededFlag())
			HelperTkBussines.checkAndSetTimeLimitFlag();

		if (HelperTkBussines.checkTimeLimitExceededFlag())
		{
			labForgotPassword.setVisibility(View.GONE);
			btnLogin.setVisibility(View.GONE);
			btnUnLockApp.setVisibility(View.VISIBLE);
			HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.app_inactivity_time_exceeded), null);
		}
	}

	/**
	 * Offline check against stored credentials only, with no server call.
	 */
	private void checkLoginAndSwitchToMain()
	{
		if (!checkPassword(eUserName.getText().toString(), eUserPwd.getText().toString()))
		{
			HelperMessageDlg.showDialog(this, getResources().getString(R.string.information), getResources().getString(R.string.bad_login_or_password), null);
		}
		else
		{
			swithToMain();
		}
	}

	/**
	 * Checks run in this order: lock flag, empty login, empty password, permissions, then the mode
	 * choice. For example, if the after-reset flag is "1" and the device is offline, the user gets
	 * a dialog and nothing is sent.
	 */
	private void doLoginClick()
	{
		if (HelperTkBussines.checkTimeLimitExceededFlag()) return;
		if (HelperString.asString(eUserName.getText().toString()).equals("")) 
		{
			HelperMessageDlg.showDialog(this, getResources().getString(R.string.information), getResources().getString(R.string.enter_login), null);
			return;
		}
		if (HelperString.asString(eUserPwd.getText().toString()).equals("")) 
		{
			HelperMessageDlg.showDialog(this, getResources().getString(R.string.information), getResources().getString(R.string.enter_password), null);
			return;
		}
		if (!HelperPermission.checkForPermissions(this)) return;
		// Configuration flags are stored as strings, and only the exact value "1" counts as set.
		boolean appInitDone = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_DONE, "").equals("1");
		if (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_AFTER_PWD_RESET, "").equals("1"))
		{
			if (!HelperNetwork.isOnline(ctx))
			{
				HelperMessageDlg.showDialog(this, getResources().getString(R.string.information), getResources().getString(R.string.login_after_pwd_change_test), null);
				return;
			}
			doApiLogin(eUserName.getText().toString(), eUserPwd.getText().toString(), true);
		}
		else if (!appInitDone) 
			doApiLogin(eUserName.getText().toString(), eUserPwd.getText().toString(), false);
		else
		{
            // Same time gate as doApiLogin, but the continuation here is the local credential
            // check.
            if (HelperTkBussines.checkTimeCompareEnabledWhenLogin())
			{
				NetworkTimeTask networkTimeTask = new NetworkTimeTask(ctx);
				networkTimeTask.listenWith((parsedData) -> {
					if (parsedData.getSuccess()) {
						if (parsedData.getData().isStatus()) {
							checkLoginAndSwitchToMain();
						}
					}
				});
				networkTimeTask.execute("");
			}
			else checkLoginAndSwitchToMain();
		}
	}

	private void debug()
	{
		Intent intent = new Intent(ctx, EOdkListActivity.class);
		intent.putExtra(AppConstans.ITEM_MODE, EOdkListActivity.LIST_TO_ACCEPT);
		this.startActivity(intent);
	}

	private void goToMain()
	{
		Intent intent = new Intent(this, MainActivity.class);
		this.startActivity(intent);
	}

	/**
	 * finish() takes the login screen off the back stack, so Back from MainActivity does not
	 * return here.
	 */
	private void swithToMain()
	{
		goToMain();
		this.finish();
	}

	/**
	 * Exact, case-sensitive comparison. Stored values default to empty, but doLoginClick has
	 * already rejected empty input.
	 */
	private boolean checkPassword (String p_login, String p_password)
	{
		if (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LOGIN, "").equals(p_login) 
			&& ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_PASSWORD, "").equals(p_password))
			return true;
		return false;	
	}

	/**
	 * With no API URL only the scan area shows. With one, the scan area hides and the inputs show.
	 * The forgot-password link shows only when a user id is stored and the inactivity lock is off.
	 */
	private void initUI()
	{
		if (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, "").equals("")) llScanQRCode.setVisibility(View.VISIBLE);
		if (!ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_INIT_API_URL, "").equals(""))
		{
			llScanQRCode.setVisibility(View.GONE);
			llLoginInputs.setVisibility(View.VISIBLE);
		}
		if (AppInit.checkTestEnv()) labEnvMode.setVisibility(View.VISIBLE);
		if (!HelperTkBussines.checkTimeLimitExceededFlag())
		{
			if (ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_ID, "").equals(""))
			{
				labForgotPassword.setVisibility(View.GONE);
			} else labForgotPassword.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult returns null for requests that were not scans, and those go to
		// super. A scan with null contents, such as a cancelled one, is ignored.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanResult != null) {
			if (scanResult.getContents() != null)
				ConfigScan.afterScanConfig(this, scanResult);
		}
		else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initUI();
	}

	private void showTestActivity()
	{
		Intent intent = new Intent(this, TestActivity.class);
		this.startActivity(intent);
	}

	/**
	 * ConfigScan calls this after a real or emulated scan. On success it sets the crash-reporting
	 * keys and redraws, so the login inputs replace the scan area.
	 */
	@Override
	public void configScanResult(boolean resultCode) 
	{
		if (resultCode)
		{
			AppInit.setCrashlyticsKeys();
			initUI();
		}
	}

    /**
     * Hands the result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("granted", perms.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("denied", perms.toString());
        // If any permission is permanently denied, the system dialog cannot ask again, so the user
        // is sent to app settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))  new AppSettingsDialog.Builder(this).build().show();
    }
}
