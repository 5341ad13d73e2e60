/*
 * Hosts an EkReportFragment for the report whose id arrives as the REPORT_ID intent extra, or -1
 * when that extra is missing; getFragment builds a fresh fragment on each call.
 */
package pl.brarozo.tkmobile.modules.ek.report;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;

public class EkReportDetailActivity extends BaseActivity {

    private Fragment prepareFragment() {
        return EkReportFragment.newInstance(getIntent().getIntExtra(AppConstans.REPORT_ID, -1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return prepareFragment();
    }
}
