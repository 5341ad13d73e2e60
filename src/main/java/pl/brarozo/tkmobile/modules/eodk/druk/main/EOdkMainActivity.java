/*
 * Serves as the eODK menu screen, with three cards and two count badges. onCreate binds the views
 * and wires each card to open a screen: the eODK list in "to accept" mode, the eODK list in
 * "printed" mode, or the report list. onResume reads both counts from EodkDAL and shows or hides
 * the badges, so they are refreshed each time the user comes back to this screen.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.modules.eodk.druk.list.EOdkListActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.report.EOdkReportListActivity;

public class EOdkMainActivity extends AppCompatActivity {

    @BindView(R.id.cvIssueEOdk)
    CardView cvIssueEOdk;

    @BindView(R.id.cvIssuedEOdk)
    CardView cvIssuedEOdk;

    @BindView(R.id.cvStatsEOdk)
    CardView cvStatsEOdk;

    @BindView(R.id.tvToAcceptCount)
    TextView tvToAcceptCount;

    @BindView(R.id.tvIssuedCount)
    TextView tvIssuedCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eodk_main);
        // Binding has to come after setContentView, because the views must exist before the click
        // listeners below are attached to them.
        ButterKnife.bind(this);

        this.cvIssueEOdk.setOnClickListener(v -> showToAcceptForm());
        this.cvIssuedEOdk.setOnClickListener(v -> showPrintedOnlyList());
        this.cvStatsEOdk.setOnClickListener(v -> showStatsList());
    }


    /**
     * A zero count hides the badge entirely rather than showing "0". A count of 3, for example,
     * shows "3" and makes the badge visible.
     */
    private void showToAcceptCount() {
        int toAcceptCount = EodkDAL.getToAcceptCount();
        if (toAcceptCount == 0) {
            this.tvToAcceptCount.setVisibility(View.GONE);
        } else {
            this.tvToAcceptCount.setText(String.valueOf(toAcceptCount));
            this.tvToAcceptCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works the same way as showToAcceptCount, using the to-send count and the issued badge.
     */
    private void showToSentEOdkCount() {
        int toSentCount = EodkDAL.getToSentCount();
        if (toSentCount == 0) {
            this.tvIssuedCount.setVisibility(View.GONE);
        } else {
            this.tvIssuedCount.setText(String.valueOf(toSentCount));
            this.tvIssuedCount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This card and the printed-list card open the same EOdkListActivity; only the ITEM_MODE extra
     * decides which list it shows.
     */
    private void showToAcceptForm() {
        Intent intent = new Intent(this, EOdkListActivity.class);
        intent.putExtra(AppConstans.ITEM_MODE, EOdkListActivity.LIST_TO_ACCEPT);
        startActivity(intent);
    }

    private void showPrintedOnlyList() {
        Intent intent = new Intent(this, EOdkListActivity.class);
        intent.putExtra(AppConstans.ITEM_MODE, EOdkListActivity.LIST_PRINTED);
        startActivity(intent);
    }

    private void showStatsList() {
        Intent intent = new Intent(this, EOdkReportListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // The counts are refreshed here rather than in onCreate, so that work done on the opened
        // screens shows up when the user returns.
        super.onResume();
        this.showToAcceptCount();
        this.showToSentEOdkCount();
    }
}
