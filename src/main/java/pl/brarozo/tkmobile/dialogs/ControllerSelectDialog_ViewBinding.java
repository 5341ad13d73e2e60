/*
 * Binds the controller spinner and training checkbox of ControllerSelectDialog to views of the
 * inflated layout, on top of the buttons bound by the base binding, and clears them on unbind.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class ControllerSelectDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
  private ControllerSelectDialog target;

  public ControllerSelectDialog_ViewBinding(ControllerSelectDialog target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks either view or holds it as another type.
    target.spinSelectController = Utils.findRequiredViewAsType(source, R.id.spinSelectController, "field 'spinSelectController'", Spinner.class);
    target.chckCzySzkolenie = Utils.findRequiredViewAsType(source, R.id.chckCzySzkolenie, "field 'chckCzySzkolenie'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ControllerSelectDialog target = this.target;
    // A second unbind call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinSelectController = null;
    target.chckCzySzkolenie = null;

    // Subclass fields are cleared first, then the base binding clears the buttons.
    super.unbind();
  }
}
