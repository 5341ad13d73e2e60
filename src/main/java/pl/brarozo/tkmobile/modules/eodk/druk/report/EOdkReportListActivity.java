/*
 * Shows the list of eODK reports. onCreate sets the layout and binds txtTitle, then fills in the
 * title; the list itself comes from the getFragment override as a ReportListFragment for the EODK
 * report type.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;
import pl.brarozo.tkmobile.modules.common.report.ReportListFragment;

public class EOdkReportListActivity extends BaseActivity {
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx points at this activity before the layout is set.
        this.ctx = this;
        setContentView(R.layout.activity_eodk_report_list);
        // Binding follows setContentView, so txtTitle exists when the title is set on the next
        // line.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.app_eodk_reports_title));
    }

    private Fragment prepareFragment() {
        Intent intent = getIntent();
        String mode = intent.getStringExtra(AppConstans.ITEM_MODE);
        // Each call returns a new list fragment of the EODK report type.
        Fragment fragment = ReportListFragment.newInstance(ReportListFragment.reportTypeEODK);
        return fragment;
    }

    @Override
    public Fragment getFragment() {
        return prepareFragment();
    }
}
