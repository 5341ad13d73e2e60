/*
 * The application class initialises the storage libraries, crash reporting and the printer when
 * the process starts, and then exposes the context, the instance and the printer manager through
 * static getters. Build and test flags are fixed methods that other code can query. Everything
 * static here stays null until onCreate has run.
 */
package pl.brarozo.tkmobile.application;

import android.content.Context;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.objectbox.android.Admin;

import pl.brarozo.tkmobile.BuildConfig;
import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDevice;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.printer.PrinterManager;

public class AppInit extends Application {
    private static Context appContext;
    private static PrinterManager printerManager;
    static AppInit instance;

    /**
     * Starts ObjectBox's Admin browser on the store from ObjectBox.get() and logs the start
     * result. ObjectBox.init must already have run.
     */
    private void startAdminObjectBox(){
        Log.i("ObjectBoxAdmin", "Started: " + new Admin(ObjectBox.get()).start(AppInit.this));
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //enable global context
        this.appContext=this;
        instance = this;

        // Must come before any ObjectBox.get() call, including the one in startAdminObjectBox.
        ObjectBox.init(this);

        // Reads the user login through MeHolder, which queries ConfigDAL, so a user who has not
        // logged in is reported under the default login.
        setCrashlyticsKeys();
        ActiveAndroid.initialize(this);
        ActiveAndroid.setLoggingEnabled(true);

        HelperDevice.getVirtualDeviceSN(appContext);

        // Print results go straight to HelperTkBussines.setPrintedDocumentStatus, which records
        // each document's print status.
        printerManager = new PrinterManager(appContext, (result, documentId, documentNo, type, date) -> {
            HelperTkBussines.setPrintedDocumentStatus(result,documentId,documentNo,type,date);
        });

    }

    @Override
    public void onTerminate() {
        // Closes the printer connection before the framework teardown.
        printerManager.doCloseConnection();
        super.onTerminate();
    }

    public static PrinterManager getPrinterManager() {
        return printerManager;
    }


    public static AppInit getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private final static int VER_CODE = BuildConfig.VERSION_CODE;
    /**
     * The version name is a literal, while the version code comes from the build.
     */
    private final static String VER_NAME = "v5.8.7";

    public static String getAppName() {
        return appContext.getString(R.string.app_name);
    }

    public static String geAppDbVersion() {
        // Returns an empty string when no database version has been stored.
        return ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_DB_VERSION,"");
    }

    public static String getAppVersion() {
        return VER_NAME;
    }
    public static boolean checkTestEnv() {
        return false;
    }

    public static boolean getTestMode() {


            return false;

    }


    public static boolean isDebugMode() {
        return false;
    }

    public static boolean loginAndPassAutoFilled() {
        return false;
    }
    public static boolean doEmaulteScanQR() {
        return true;
    }
    /**
     * Always false, because both checks return constant false.
     */
    public static boolean checkTestEnvOrDebugMode() {
        return checkTestEnv()||isDebugMode();
    }
    public static void setCrashlyticsKeys() {
        CustomKeysAndValues keys = new CustomKeysAndValues.Builder()
                .putString("userLogin", MeHolder.getMeLogin())
                .putString("appVersionName", getAppVersion())
                .putString("appVersionCode", String.valueOf(VER_CODE))
                .build();
        FirebaseCrashlytics.getInstance().setCustomKeys(keys);
    }
}
