/*
 * ButterKnife binder for ReportListFragment. The constructor looks up both views in the given root
 * and assigns them to the fragment's public fields. unbind nulls those fields again so the
 * fragment stops holding the views.
 */
package pl.brarozo.tkmobile.modules.common.report;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class ReportListFragment_ViewBinding implements Unbinder {
  private ReportListFragment target;

  public ReportListFragment_ViewBinding(ReportListFragment target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing from the inflated layout or the view has the wrong
    // class.
    target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
    target.lvReportList = Utils.findRequiredViewAsType(source, R.id.lvReportList, "field 'lvReportList'", ListView.class);
  }

  @Override
  public void unbind() {
    ReportListFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labInfoNoListEmpty = null;
    target.lvReportList = null;
  }
}
