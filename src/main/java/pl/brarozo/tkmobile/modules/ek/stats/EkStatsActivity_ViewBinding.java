/*
 * Binds the stats activity's views to its fields and clears them again. Each required view is
 * looked up by id under a root, checked for type and assigned to the field, and unbind nulls the
 * same fields once.
 */
package pl.brarozo.tkmobile.modules.ek.stats;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EkStatsActivity_ViewBinding implements Unbinder {
    private EkStatsActivity target;

    /**
     * For an activity the root defaults to the window's decor view, which holds the content set by
     * setContentView, so this must run after the layout is set.
     */
    public EkStatsActivity_ViewBinding(EkStatsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must exist under source with the stated type; otherwise findRequiredViewAsType
     * throws IllegalStateException naming the field.
     */
    public EkStatsActivity_ViewBinding(EkStatsActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.labYearMonth = Utils.findRequiredViewAsType(source, R.id.labYearMonth, "field 'labYearMonth'", TextView.class);
        target.valControlCount = Utils.findRequiredViewAsType(source, R.id.valControlCount, "field 'valControlCount'", TextView.class);
        target.valOdkCount = Utils.findRequiredViewAsType(source, R.id.valOdkCount, "field 'valOdkCount'", TextView.class);
        target.valOdgCount = Utils.findRequiredViewAsType(source, R.id.valOdgCount, "field 'valOdgCount'", TextView.class);
        target.labFiltr = Utils.findRequiredViewAsType(source, R.id.labFiltr, "field 'labFiltr'", TextView.class);
        target.llControlsByProviders = Utils.findRequiredViewAsType(source, R.id.llControlsByProviders, "field 'llControlsByProviders'", LinearLayout.class);
        target.llProvidersByControllers = Utils.findRequiredViewAsType(source, R.id.llProvidersByControllers, "field 'llProvidersByControllers'", LinearLayout.class);
        target.llOdkByControllers = Utils.findRequiredViewAsType(source, R.id.llOdkByControllers, "field 'llOdkByControllers'", LinearLayout.class);
        target.llOdgByControllers = Utils.findRequiredViewAsType(source, R.id.llOdgByControllers, "field 'llOdgByControllers'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EkStatsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled here; keep the two lists in step when
        // adding a view.
        target.txtTitle = null;
        target.labYearMonth = null;
        target.valControlCount = null;
        target.valOdkCount = null;
        target.valOdgCount = null;
        target.labFiltr = null;
        target.llControlsByProviders = null;
        target.llProvidersByControllers = null;
        target.llOdkByControllers = null;
        target.llOdgByControllers = null;
    }
}
