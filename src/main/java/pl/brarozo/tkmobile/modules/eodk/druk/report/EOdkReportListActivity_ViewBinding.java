/*
 * Finds the activity's required title TextView in a view hierarchy and assigns it to the
 * activity's field, and clears that field again on unbind. The one-argument constructor uses the
 * activity's window decor view as that hierarchy.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkReportListActivity_ViewBinding implements Unbinder {
    private EOdkReportListActivity target;

    public EOdkReportListActivity_ViewBinding(EOdkReportListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EOdkReportListActivity_ViewBinding(EOdkReportListActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        EOdkReportListActivity target = this.target;
        // A second unbind call throws, because the first call sets the target reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
    }
}
