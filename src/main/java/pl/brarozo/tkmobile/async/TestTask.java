/*
 * Background task whose doInBackground does no work and returns null; when it finishes,
 * onPostExecute shows a fixed notification text.
 */
package pl.brarozo.tkmobile.async;

import android.os.AsyncTask;

import pl.brarozo.tkmobile.helper.HelperNotification;
import pl.brarozo.tkmobile.model.SimpleResponse;

public class TestTask extends AsyncTask<String, Integer, SimpleResponse<Integer>> {



    @Override
    protected void onPostExecute(SimpleResponse<Integer> result) {
        HelperNotification.show("Test z taska!");
    }

    @Override
    protected SimpleResponse<Integer> doInBackground(String... params) {
        return null;
    }

}
