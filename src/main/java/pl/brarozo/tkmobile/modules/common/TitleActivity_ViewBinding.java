/*
 * ButterKnife binder that assigns TitleActivity's txtTitle from a view tree and clears it again on
 * unbind.
 */
package pl.brarozo.tkmobile.modules.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class TitleActivity_ViewBinding implements Unbinder {
  private TitleActivity target;

  public TitleActivity_ViewBinding(TitleActivity target) {
    // With no explicit source, lookups run against the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TitleActivity_ViewBinding(TitleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when R.id.txtTitle is absent or is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
