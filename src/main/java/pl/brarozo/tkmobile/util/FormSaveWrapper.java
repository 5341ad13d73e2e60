/*
 * Runs a subclass's validate inside save and turns any exception into a dialog shown with the
 * stored context. save returns validate's result when it completes, and false after any caught
 * exception.
 */
package pl.brarozo.tkmobile.util;

import android.content.Context;
import android.util.Log;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;

public abstract class FormSaveWrapper {

    private Context ctx;

    public FormSaveWrapper(Context c) {
        ctx = c;
    }

    public boolean save() {
        try {
            return this.validate();
        } catch (UserNoDataException ex) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Uzupełnij pole '" + ex.getName() + "'", null);
        } catch (UserBadDataException ex) {
            String info = ex.getMessage();
            // The name and value prefix the message only when the name is non-empty; name "A",
            // null value and message "m" give "A:  m", because the null value becomes an empty
            // string.
            if (!HelperString.nulltoEmptyString(ex.getName()).equals(""))
                info = ex.getName() + ": " + HelperString.nulltoEmptyString(ex.getValue()) + " " + info;
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), info, null);
        } catch (Exception ex) {
            // Log.d rejects a null message, so the exception itself is logged.
            Log.d("ex", String.valueOf(ex));
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), ex.getMessage(), null);
        }
        // Reached only after one of the catch blocks has shown its dialog.
        return false;
    }


    public abstract boolean validate();
}
