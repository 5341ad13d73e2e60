/*
 * Links the five view fields of EOdkMainActivity to their views by resource id, and sets them back
 * to null in unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which casts
 * the found view to the given class; the description string names the field in the error raised
 * when the view cannot be bound.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.main;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkMainActivity_ViewBinding implements Unbinder {
    private EOdkMainActivity target;

    public EOdkMainActivity_ViewBinding(EOdkMainActivity target) {
        // With no explicit root, the search starts from the activity window's decor view, so the
        // content view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EOdkMainActivity_ViewBinding(EOdkMainActivity target, View source) {
        this.target = target;

        target.cvIssueEOdk = Utils.findRequiredViewAsType(source, R.id.cvIssueEOdk, "field 'cvIssueEOdk'", CardView.class);
        target.cvIssuedEOdk = Utils.findRequiredViewAsType(source, R.id.cvIssuedEOdk, "field 'cvIssuedEOdk'", CardView.class);
        target.cvStatsEOdk = Utils.findRequiredViewAsType(source, R.id.cvStatsEOdk, "field 'cvStatsEOdk'", CardView.class);
        target.tvIssuedCount = Utils.findRequiredViewAsType(source, R.id.tvIssuedCount, "field 'tvIssuedCount'", TextView.class);
        target.tvToAcceptCount = Utils.findRequiredViewAsType(source, R.id.tvToAcceptCount, "field 'tvToAcceptCount'", TextView.class);
    }

    @Override
    public void unbind() {
        EOdkMainActivity target = this.target;
        // The target is cleared before the fields are, so unbind works only once; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvIssueEOdk = null;
        target.cvIssuedEOdk = null;
        target.cvStatsEOdk = null;
        target.tvIssuedCount = null;
        target.tvToAcceptCount = null;
    }
}
