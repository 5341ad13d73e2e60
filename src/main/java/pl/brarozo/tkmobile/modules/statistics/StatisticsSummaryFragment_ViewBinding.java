/*
 * ButterKnife binding for StatisticsSummaryFragment, which ButterKnife.bind(this, view) finds by
 * its class name. The constructor assigns all fifteen fields from the inflated fragment view by
 * ID. unbind sets the same fifteen fields back to null and forgets the target, so the fragment
 * does not keep views after its view is destroyed. The class implements Unbinder directly, with no
 * parent binding, so every field the fragment declares with @BindView is handled here.
 */
package pl.brarozo.tkmobile.modules.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class StatisticsSummaryFragment_ViewBinding implements Unbinder {
  private StatisticsSummaryFragment target;

  /**
   * source is the view passed to ButterKnife.bind, here the root inflated in onCreateView. Lookups
   * search only below it.
   */
  @UiThread
  public StatisticsSummaryFragment_ViewBinding(StatisticsSummaryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has a different type, naming the field in
    // the message. So the layout must contain all fifteen IDs, even rows the config hides.
    target.tvStatsTitlePriorMonth = Utils.findRequiredViewAsType(source, R.id.tvStatsTitlePriorMonth, "field 'tvStatsTitlePriorMonth'", TextView.class);
    target.tvStatsTitleCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tvStatsTitleCurrentMonth, "field 'tvStatsTitleCurrentMonth'", TextView.class);
    target.tvStatsOdkRowPriorMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsOdkRowPriorMonthValue, "field 'tvStatsOdkRowPriorMonthValue'", TextView.class);
    target.tvStatsOdkRowCurrentMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsOdkRowCurrentMonthValue, "field 'tvStatsOdkRowCurrentMonthValue'", TextView.class);
    target.tvStatsOdgRowPriorMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsOdgRowPriorMonthValue, "field 'tvStatsOdgRowPriorMonthValue'", TextView.class);
    target.tvStatsOdgRowCurrentMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsOdgRowCurrentMonthValue, "field 'tvStatsOdgRowCurrentMonthValue'", TextView.class);
    target.tvStatsEkRowPriorMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsEkRowPriorMonthValue, "field 'tvStatsEkRowPriorMonthValue'", TextView.class);
    target.tvStatsEkRowCurrentMonthValue = Utils.findRequiredViewAsType(source, R.id.tvStatsEkRowCurrentMonthValue, "field 'tvStatsEkRowCurrentMonthValue'", TextView.class);
    target.tvOdkSkutecznoscProc = Utils.findRequiredViewAsType(source, R.id.tvOdkSkutecznoscProc, "field 'tvOdkSkutecznoscProc'", TextView.class);
    target.llStats = Utils.findRequiredViewAsType(source, R.id.llStats, "field 'llStats'", LinearLayout.class);
    target.llStatsOdkRow = Utils.findRequiredViewAsType(source, R.id.llStatsOdkRow, "field 'llStatsOdkRow'", LinearLayout.class);
    target.llStatsOdgRow = Utils.findRequiredViewAsType(source, R.id.llStatsOdgRow, "field 'llStatsOdgRow'", LinearLayout.class);
    target.llStatsEkRow = Utils.findRequiredViewAsType(source, R.id.llStatsEkRow, "field 'llStatsEkRow'", LinearLayout.class);
    target.llStats1 = Utils.findRequiredViewAsType(source, R.id.llStats1, "field 'llStats1'", LinearLayout.class);
    target.llStats12 = Utils.findRequiredViewAsType(source, R.id.llStats12, "field 'llStats12'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind call finds null and throws instead
    // of clearing twice.
    StatisticsSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. The fragment must not touch them after
    // this point.
    target.tvStatsTitlePriorMonth = null;
    target.tvStatsTitleCurrentMonth = null;
    target.tvStatsOdkRowPriorMonthValue = null;
    target.tvStatsOdkRowCurrentMonthValue = null;
    target.tvStatsOdgRowPriorMonthValue = null;
    target.tvStatsOdgRowCurrentMonthValue = null;
    target.tvStatsEkRowPriorMonthValue = null;
    target.tvStatsEkRowCurrentMonthValue = null;
    target.tvOdkSkutecznoscProc = null;
    target.llStats = null;
    target.llStatsOdkRow = null;
    target.llStatsOdgRow = null;
    target.llStatsEkRow = null;
    target.llStats1 = null;
    target.llStats12 = null;
  }
}
