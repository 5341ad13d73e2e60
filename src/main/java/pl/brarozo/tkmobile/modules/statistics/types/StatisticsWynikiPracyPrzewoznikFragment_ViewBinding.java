/*
 * Connects the fragment's five view fields to views in a given root and clears them again. The
 * constructor looks up each id in source with Utils.findRequiredViewAsType and assigns the result
 * to the matching field of target. unbind nulls those same fields and drops the target reference,
 * so a second unbind call finds target null and throws IllegalStateException.
 */
package pl.brarozo.tkmobile.modules.statistics.types;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class StatisticsWynikiPracyPrzewoznikFragment_ViewBinding implements Unbinder {
  private StatisticsWynikiPracyPrzewoznikFragment target;

  public StatisticsWynikiPracyPrzewoznikFragment_ViewBinding(
      StatisticsWynikiPracyPrzewoznikFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.spinWyborZakres = Utils.findRequiredViewAsType(source, R.id.spinWyborZakres, "field 'spinWyborZakres'", Spinner.class);
    target.llStatData = Utils.findRequiredViewAsType(source, R.id.llStatData, "field 'llStatData'", LinearLayout.class);
    target.statTable = Utils.findRequiredViewAsType(source, R.id.statTable, "field 'statTable'", TableLayout.class);
  }

  @Override
  public void unbind() {
    StatisticsWynikiPracyPrzewoznikFragment target = this.target;
    // Guards against clearing twice: target is nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnNegative = null;
    target.spinWyborZakres = null;
    target.llStatData = null;
    target.statTable = null;
  }
}
