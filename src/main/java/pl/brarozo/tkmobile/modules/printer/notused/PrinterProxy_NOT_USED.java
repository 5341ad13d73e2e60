/*
 * Hands a print intent built by the caller to an external ESC/POS print app found by a fixed
 * package name. If that package isn't installed, it shows an information dialog instead.
 */
package pl.brarozo.tkmobile.modules.printer.notused;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;

/**
 * <p>
 * Obsługa własnych wydruków. Moża je uruchomić za pomocą zewnętrznej aplikacji
 * wspierającej ESC/POS z obsługą Intencji, takiej jak ru.a402d.rawbtprinter.
 */
public class PrinterProxy_NOT_USED {

    public static void sendToPrint(Context context, Intent intent) {

        PackageManager pm = context.getPackageManager();
        PackageInfo proxyAppPkg = null;
        try {
            if (pm != null) {
                // getPackageInfo throws NameNotFoundException when the package is missing, so
                // proxyAppPkg stays null. Flag 0 asks for no extra package details.
                proxyAppPkg = pm.getPackageInfo("ru.a402d.rawbtprinter", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null here covers both a missing package and a null PackageManager.
        if (proxyAppPkg == null) {
            HelperMessageDlg.showDialog(context, context.getString(R.string.information), context.getString(R.string.printer_no_proxy_app_rawbt), null);
        } else {
            // setPackage limits intent resolution to that one package, so no other app can receive
            // the print data.
            intent.setPackage("ru.a402d.rawbtprinter");
            context.startActivity(intent);
        }
    }

}
