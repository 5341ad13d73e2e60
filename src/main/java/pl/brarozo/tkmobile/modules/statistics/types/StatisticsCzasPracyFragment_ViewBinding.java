/*
 * Connects StatisticsCzasPracyFragment's public view fields to the views of an inflated layout and
 * later releases them. The constructor looks up every field in one pass, and unbind nulls the same
 * fields once.
 */
package pl.brarozo.tkmobile.modules.statistics.types;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class StatisticsCzasPracyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; null afterwards, which is how a repeated
     * unbind is detected.
     */
    private StatisticsCzasPracyFragment target;

    public StatisticsCzasPracyFragment_ViewBinding(StatisticsCzasPracyFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // source view or the view has a different type, so the layout must contain every id listed
        // here.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.spinWyborZakres = Utils.findRequiredViewAsType(source, R.id.spinWyborZakres, "field 'spinWyborZakres'", Spinner.class);
        target.llStatData = Utils.findRequiredViewAsType(source, R.id.llStatData, "field 'llStatData'", LinearLayout.class);

        target.labLiczbaDniOgolemValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaDniOgolemValue, "field 'labLiczbaDniOgolemValue'", TextView.class);
        target.labLiczbaSobotyValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaSobotyValue, "field 'labLiczbaSobotyValue'", TextView.class);
        target.labLiczbaNiedzieleValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaNiedzieleValue, "field 'labLiczbaNiedzieleValue'", TextView.class);
        target.labLiczbaPozostaleSwietaValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaPozostaleSwietaValue, "field 'labLiczbaPozostaleSwietaValue'", TextView.class);
        target.labLiczbaGodzinValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaGodzinValue, "field 'labLiczbaGodzinValue'", TextView.class);
        target.labSredniaGodzinValue = Utils.findRequiredViewAsType(source, R.id.labSredniaGodzinValue, "field 'labSredniaGodzinValue'", TextView.class);

    }

    @Override
    public void unbind() {
        StatisticsCzasPracyFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even this call counts as done for any later
        // check.
        this.target = null;

        // Nulling every view reference stops the fragment from keeping the old view hierarchy
        // alive after unbinding.
        target.txtTitle = null;
        target.btnNegative = null;
        target.spinWyborZakres = null;
        target.llStatData = null;

        target.labLiczbaDniOgolemValue = null;
        target.labLiczbaSobotyValue = null;
        target.labLiczbaNiedzieleValue = null;
        target.labLiczbaPozostaleSwietaValue = null;
        target.labLiczbaGodzinValue = null;
        target.labSredniaGodzinValue = null;

    }
}
