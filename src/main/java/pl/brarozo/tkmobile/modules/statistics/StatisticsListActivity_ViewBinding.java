/*
 * ButterKnife binding for StatisticsListActivity. The constructor first lets
 * TitleActivity_ViewBinding bind the inherited fields, then assigns this activity's five views by
 * ID. unbind nulls those five fields before delegating to the parent, and a second unbind throws.
 */
package pl.brarozo.tkmobile.modules.statistics;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.modules.common.TitleActivity_ViewBinding;

public class StatisticsListActivity_ViewBinding extends TitleActivity_ViewBinding {
  private StatisticsListActivity target;

  @UiThread
  public StatisticsListActivity_ViewBinding(StatisticsListActivity target) {
    // With no source view given, the window's decor view is used, so lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsListActivity_ViewBinding(StatisticsListActivity target, View source) {
    // The parent binding runs first, so the inherited title views are bound before this class's
    // own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.labStatDataTitle = Utils.findRequiredViewAsType(source, R.id.labStatDataTitle, "field 'labStatDataTitle'", TextView.class);
    target.statSummaryContainer = Utils.findRequiredViewAsType(source, R.id.statSummaryContainer, "field 'statSummaryContainer'", FrameLayout.class);
    target.btnStat1WynikiPracy = Utils.findRequiredViewAsType(source, R.id.btnStat1WynikiPracy, "field 'btnStat1WynikiPracy'", Button.class);
    target.btnStat2WynikiPracyPrzewoznik = Utils.findRequiredViewAsType(source, R.id.btnStat2WynikiPracyPrzewoznik, "field 'btnStat2WynikiPracyPrzewoznik'", Button.class);
    target.btnStat3CzasPracy = Utils.findRequiredViewAsType(source, R.id.btnStat3CzasPracy, "field 'btnStat3CzasPracy'", Button.class);
  }

  @Override
  public void unbind() {
    StatisticsListActivity target = this.target;
    // target is cleared after the first unbind, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labStatDataTitle = null;
    target.statSummaryContainer = null;
    target.btnStat1WynikiPracy = null;
    target.btnStat2WynikiPracyPrzewoznik = null;
    target.btnStat3CzasPracy = null;

    // Parent fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
