/*
 * Shows modal message dialogs and toasts. Both dialogs are non-cancelable, so only their buttons
 * close them. They report the pressed button to a DialogCallback, true for positive and false
 * otherwise.
 */
package pl.brarozo.tkmobile.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import pl.brarozo.tkmobile.util.DialogCallback;

public class HelperMessageDlg {


    public static void showDialog(Context ctx, String title, String msg, DialogCallback calback) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();

            alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);

        // This two-argument setButton sets the positive button, so which is BUTTON_POSITIVE and
        // the callback receives true.
        alertDialog.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        boolean res=false;

                        if(which==DialogInterface.BUTTON_POSITIVE)
                            res=true;

                        // A null callback is allowed; the dialog then just closes.
                        if(calback != null)
                            calback.ProcessCallback(res);

                    }
                });

        alertDialog.show();
    }

    /**
     * The positive button reports true and the negative one false. dlgCallBack must be non-null,
     * since both listeners call it without a check. Builder buttons dismiss the dialog themselves.
     */
    public static void showDialogOKCANCEL(Context ctx, String title, String msg, String txtPositive, String txtNegative, final DialogCallback dlgCallBack) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);

        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton(txtPositive,
                                  new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          boolean res=false;

                                          if(which==DialogInterface.BUTTON_POSITIVE)
                                              res=true;

                                          dlgCallBack.ProcessCallback(res);
                                      }
        });

        builder.setNegativeButton(txtNegative, new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          boolean res=false;

                                          if(which==DialogInterface.BUTTON_POSITIVE)
                                              res=true;

                                          dlgCallBack.ProcessCallback(res);
                                  }
        });

        builder.show();

    }


    /**
     * true selects the short toast and false the long one; a null Boolean throws on unboxing.
     */
    public static void showToast(Context ctx, String msg, Boolean duration){

        if(duration==true)
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

}
