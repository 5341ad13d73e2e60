/*
 * AsyncTask base that shows a modal spinner dialog while the background work runs. After the work
 * it dismisses the dialog, runs the subclass hook customPostExecute and then notifies one optional
 * listener, in that order, all on the UI thread.
 */
package pl.brarozo.tkmobile.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import pl.brarozo.tkmobile.R;

public abstract class DialogAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Context ctx;
    protected ProgressDialog dialog;
    private String initMessage;
    protected void setInitMessage(String initMessage) {
        this.initMessage = initMessage;
    }
    /**
     * One callback, called after customPostExecute with the same result object.
     */
    public interface AsyncTaskListener<Result> {
        void onPostExecute(Result result);

    }
    /**
     * Holds at most one listener; a later listenWith call replaces the earlier one.
     */
    private AsyncTaskListener <Result> mListener = null;

    public DialogAsyncTask(Context ctx,String initMessage){
            this.ctx=ctx;
            setInitMessage(initMessage);
    }

    @Override
    protected void onPreExecute() {

            dialog = new ProgressDialog(ctx);
            dialog.setTitle(ctx.getString(R.string.information));
            dialog.setMessage(initMessage);
            // A non-cancelable dialog keeps the user from dismissing it while the task is still
            // running.
            dialog.setCancelable(false);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
    }

    @Override
    protected void onPostExecute(Result result) {

        // The dialog created in onPreExecute is dismissed only while it is still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        customPostExecute(result);
        notifyListenerOnPostExecute(result);
    }

    public void listenWith(AsyncTaskListener<Result> listener) {
        mListener = listener;
    }
    private void notifyListenerOnPostExecute(Result result) {
        if (mListener != null){
            mListener.onPostExecute(result);
        }
    }


     /**
      * Subclasses override this to handle the result. It runs after the dialog is dismissed and
      * before the listener.
      */
     protected void customPostExecute(Result result) {
         //do nothing here
     }

}
