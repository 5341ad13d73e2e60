/*
 * Shows a non-cancelable information dialog with fixed message text and no callback.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;

import pl.brarozo.tkmobile.R;

public class HelperApp {

    public static void  underConstruction(Context ctx){
        HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "W budowie", null);
    }

}
