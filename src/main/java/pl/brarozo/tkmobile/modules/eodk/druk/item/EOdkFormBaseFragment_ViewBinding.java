/*
 * Binds the three shared views of EOdkFormBaseFragment by id from the root view and casts them to
 * their widget types; unbind nulls those fields and drops the target.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkFormBaseFragment_ViewBinding implements Unbinder {
  private EOdkFormBaseFragment target;

  public EOdkFormBaseFragment_ViewBinding(EOdkFormBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so every layout used with this base must
    // contain these three views.
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EOdkFormBaseFragment target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNegative = null;
    target.btnPositive = null;
    target.txtTitle = null;
  }
}
