/*
 * Produces a short test printout through the ItemToPrint base. It contains a title, the current
 * date and time, the app name with app and database versions, and the user's first and last name
 * read from stored configuration.
 */
package pl.brarozo.tkmobile.modules.ek.report;

import android.content.Context;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.util.ItemToPrint;

public class TestPrint extends ItemToPrint<String> {


    public TestPrint(Context ctx, String item) {
        super(ctx, item);
    }


    @Override
    protected void prepareData() {
        addLine("      Testowy wydruk");
        addLine("Data i czas: " + HelperDate.DateToYYYY_MM_DD_HH_mm(new Date()));
        addLine(ctx.getString(R.string.app_name) + " " + AppInit.getAppVersion() + " DB: v" + AppInit.geAppDbVersion());
        // Missing names fall back to empty strings, so the line still prints with only the label
        // and spaces.
        addLine("Kontroler: " + ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_FIRSTNAME, "") + " " +
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_USER_LASTNAME, ""));

    }
}
