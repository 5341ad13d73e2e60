/*
 * Connects StatisticsWynikiPracyFragment's public view fields to the views of an inflated layout
 * and releases them again. The constructor finds the four frame views and then the fifteen value
 * labels in the source view and assigns them straight into the fragment. unbind later clears
 * exactly the same fields and drops the fragment reference. Calls must go constructor first, then
 * unbind at most once, because a second unbind throws. Any field added to the fragment with a
 * BindView annotation needs a matching lookup here and a matching null in unbind.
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

public class StatisticsWynikiPracyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null value marks bindings as cleared.
     */
    private StatisticsWynikiPracyFragment target;

    /**
     * Lookups run in declaration order, and the first failing one aborts construction, leaving the
     * earlier fields assigned and the later ones untouched.
     */
    public StatisticsWynikiPracyFragment_ViewBinding(StatisticsWynikiPracyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description when the id is absent
        // from the source view or the view is of another type. Every id listed here must therefore
        // exist in the layout with the matching widget class.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.spinWyborZakres = Utils.findRequiredViewAsType(source, R.id.spinWyborZakres, "field 'spinWyborZakres'", Spinner.class);
        target.llStatData = Utils.findRequiredViewAsType(source, R.id.llStatData, "field 'llStatData'", LinearLayout.class);

        // Each value label is assigned the view whose id has the same name as the field, so
        // renaming a field or an id requires changing both places.
        target.labOgolemLiczbOdkValue = Utils.findRequiredViewAsType(source, R.id.labOgolemLiczbOdkValue, "field 'labOgolemLiczbOdkValue'", TextView.class);
        target.labLiczbaOdkWtymOdkValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaOdkWtymOdkValue, "field 'labLiczbaOdkWtymOdkValue'", TextView.class);
        target.labLiczbaOdkWtymeOdkValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaOdkWtymeOdkValue, "field 'labLiczbaOdkWtymeOdkValue'", TextView.class);
        target.labLiczbaZaplaconychOdkBezOmValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaZaplaconychOdkBezOmValue, "field 'labLiczbaZaplaconychOdkBezOmValue'", TextView.class);
        target.labWskaznikSkutecznosciOdkValue = Utils.findRequiredViewAsType(source, R.id.labWskaznikSkutecznosciOdkValue, "field 'labWskaznikSkutecznosciOdkValue'", TextView.class);
        target.labLiczbaAnulacjiOdkValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaAnulacjiOdkValue, "field 'labLiczbaAnulacjiOdkValue'", TextView.class);
        target.labOdkZaliczWarunkowoValue = Utils.findRequiredViewAsType(source, R.id.labOdkZaliczWarunkowoValue, "field 'labOdkZaliczWarunkowoValue'", TextView.class);
        target.labOdkZaliczWarunkowoOZValue = Utils.findRequiredViewAsType(source, R.id.labOdkZaliczWarunkowoOZValue, "field 'labOdkZaliczWarunkowoOZValue'", TextView.class);
        target.labAnulowanychOdgValue = Utils.findRequiredViewAsType(source, R.id.labAnulowanychOdgValue, "field 'labAnulowanychOdgValue'", TextView.class);
        target.labNalozonychOdgValue = Utils.findRequiredViewAsType(source, R.id.labNalozonychOdgValue, "field 'labNalozonychOdgValue'", TextView.class);
        target.labLiczbaKontroliValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaKontroliValue, "field 'labLiczbaKontroliValue'", TextView.class);
        target.labLiczbaKontroliNieZaliczValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaKontroliNieZaliczValue, "field 'labLiczbaKontroliNieZaliczValue'", TextView.class);
        target.labSkutecznoscKontroliValue = Utils.findRequiredViewAsType(source, R.id.labSkutecznoscKontroliValue, "field 'labSkutecznoscKontroliValue'", TextView.class);
        target.labOdkZaliczWarunkowoProcZaplDoWszystkich = Utils.findRequiredViewAsType(source, R.id.labOdkZaliczWarunkowoProcZaplDoWszystkich, "field 'labOdkZaliczWarunkowoProcZaplDoWszystkich'", TextView.class);
        target.labLiczbaZaplaconychOdkZOmValue = Utils.findRequiredViewAsType(source, R.id.labLiczbaZaplaconychOdkZOmValue, "field 'labLiczbaZaplaconychOdkZOmValue'", TextView.class);

    }

    /**
     * Releases the fragment and every view reference it was given, so the fragment no longer holds
     * the old view hierarchy.
     */
    @Override
    public void unbind() {
        StatisticsWynikiPracyFragment target = this.target;
        // Calling unbind twice throws IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so this call already counts as
        // the one permitted unbind.
        this.target = null;

        // The frame views are cleared first, then the value labels below, mirroring the
        // constructor's order.
        target.txtTitle = null;
        target.btnNegative = null;
        target.spinWyborZakres = null;
        target.llStatData = null;

        // After these assignments, any fragment code that touches a label without rebinding fails
        // with a NullPointerException.
        target.labOgolemLiczbOdkValue = null;
        target.labLiczbaOdkWtymOdkValue = null;
        target.labLiczbaOdkWtymeOdkValue = null;
        target.labLiczbaZaplaconychOdkBezOmValue = null;
        target.labWskaznikSkutecznosciOdkValue = null;
        target.labLiczbaAnulacjiOdkValue = null;
        target.labOdkZaliczWarunkowoValue = null;
        target.labOdkZaliczWarunkowoOZValue = null;
        target.labAnulowanychOdgValue = null;
        target.labNalozonychOdgValue = null;
        target.labLiczbaKontroliValue = null;
        target.labLiczbaKontroliNieZaliczValue = null;
        target.labSkutecznoscKontroliValue = null;
        target.labOdkZaliczWarunkowoProcZaplDoWszystkich = null;
        target.labLiczbaZaplaconychOdkZOmValue = null;

    }
}
