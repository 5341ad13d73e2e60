/*
 * Fragment that lists saved reports of one kind, chosen by the reportType argument set in
 * newInstance. onCreateView inflates the layout, binds views, attaches the click handler and fills
 * the list. A type equal to "ek" loads EkReport items; any other value loads EOdkDropData items.
 * Tapping a row opens the matching detail activity and passes the report id under
 * AppConstans.REPORT_ID.
 */
package pl.brarozo.tkmobile.modules.common.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EOdkReportListAdapter;
import pl.brarozo.tkmobile.adapter.EkReportListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkReportDAL;
import pl.brarozo.tkmobile.dal.EkReportDAL;
import pl.brarozo.tkmobile.modules.ek.model.EkReport;
import pl.brarozo.tkmobile.modules.ek.report.EkReportDetailActivity;
import pl.brarozo.tkmobile.modules.eodk.druk.report.EOdkReportDetailActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;

public class ReportListFragment extends Fragment {
  public static String reportType = "reportType";
  public static String reportTypeEK = "ek";
  public static String reportTypeEODK = "eodk";

  private Context ctx;

  @BindView(R.id.labInfoNoListEmpty)
  public TextView labInfoNoListEmpty;

  @BindView(R.id.lvReportList)
  public ListView lvReportList;

  /**
   * The fragment must be created through newInstance; otherwise getArguments returns null and this
   * call throws.
   */
  private String getReportType() {
    return this.getArguments().getString(reportType);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ctx = getActivity();

    View rootView = inflater.inflate(R.layout.list_report_list_layout, container, false);
    // Binding has to happen before initUI and getReportList, because both use lvReportList and
    // labInfoNoListEmpty.
    ButterKnife.bind(this, rootView);
    initUI();
    getReportList();

    return rootView;
  }

  private void showEkReportDetails(int reportId) {
    Intent intent = new Intent(ctx, EkReportDetailActivity.class);
    intent.putExtra(AppConstans.REPORT_ID, reportId);
    startActivity(intent);
  }

  private void showEOdkReportDetails(int reportId) {
    Intent intent = new Intent(ctx, EOdkReportDetailActivity.class);
    intent.putExtra(AppConstans.REPORT_ID, reportId);
    startActivity(intent);
  }

  private void initUI() {
    lvReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch test must match setListSource, so each row is cast to the type its adapter
        // was built from.
        if (getReportType().equals(reportTypeEK)) {
          EkReport item = (EkReport) parent.getItemAtPosition(position);
          // The Long id is narrowed to int for the extra, so ids above Integer.MAX_VALUE would
          // wrap.
          showEkReportDetails(item.getId().intValue());
        } else {
          EOdkDropData item = (EOdkDropData) parent.getItemAtPosition(position);
          showEOdkReportDetails(item.getId().intValue());
        }
      }
    });
  }

  private void setListSource() {
    boolean result = false;

    if (getReportType().equals(reportTypeEK)) {
      List<EkReport> items = EkReportDAL.getList();
      // The cast succeeds only when the DAL returns an ArrayList; any other List implementation
      // throws ClassCastException here.
      lvReportList.setAdapter(new EkReportListAdapter(ctx, (ArrayList<EkReport>) items));
      result = items.size() > 0;
    } else {
      List<EOdkDropData> items = EOdkReportDAL.getList();
      lvReportList.setAdapter(new EOdkReportListAdapter(ctx, (ArrayList<EOdkDropData>) items));
      result = items.size() > 0;
    }


    // The empty-list label is shown only when the loaded list has zero items, and hidden
    // otherwise.
    if (!result) {
      labInfoNoListEmpty.setVisibility(View.VISIBLE);
    } else {
      labInfoNoListEmpty.setVisibility(View.GONE);
    }
  }

  private void getReportList() {
    setListSource();
  }

  // get instance of fragment type
  public static Fragment newInstance(String type) {
    // Storing the type in the arguments Bundle keeps it across fragment re-creation, which a
    // constructor parameter would not.
    Fragment fragment = new ReportListFragment();
    Bundle args = new Bundle();
    args.putString(reportType, type);

    fragment.setArguments(args);

    return fragment;

  }

}
