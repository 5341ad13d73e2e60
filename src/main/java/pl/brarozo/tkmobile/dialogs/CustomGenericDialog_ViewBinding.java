/*
 * Binds the two buttons of CustomGenericDialog to views of the inflated layout and nulls them on
 * unbind. The cancel button is required, while the save button may be missing.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class CustomGenericDialog_ViewBinding implements Unbinder {
  private CustomGenericDialog target;

  public CustomGenericDialog_ViewBinding(CustomGenericDialog target, View source) {
    this.target = target;

    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    // The optional lookup leaves btnPositive null when the layout has no such view; onCreateView
    // checks for that before adding a listener.
    target.btnPositive = Utils.findOptionalViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
  }

  @Override
  public void unbind() {
    CustomGenericDialog target = this.target;
    // A second unbind call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNegative = null;
    target.btnPositive = null;
  }
}
