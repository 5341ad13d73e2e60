/*
 * Hosts EOdkReportFragment for a single report. The fragment comes from the getFragment override,
 * built from the REPORT_ID extra of the starting intent.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.report;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;

public class EOdkReportDetailActivity extends BaseActivity {

    private Fragment prepareFragment() {
        Intent intent = getIntent();
        // If the intent has no REPORT_ID, -1 is passed on to the fragment.
        int id = intent.getIntExtra(AppConstans.REPORT_ID, -1);
        Fragment fragment = EOdkReportFragment.newInstance(id);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment from the current intent.
        return prepareFragment();
    }

}
