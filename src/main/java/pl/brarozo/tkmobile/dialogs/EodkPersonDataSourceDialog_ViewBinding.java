/*
 * Finds the four views of EodkPersonDataSourceDialog by id in the root view and stores them in its
 * public fields, after the base class binds its own views. unbind sets those fields to null before
 * releasing the base bindings, and throws IllegalStateException if it is called again.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EodkPersonDataSourceDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
  private EodkPersonDataSourceDialog target;

  public EodkPersonDataSourceDialog_ViewBinding(EodkPersonDataSourceDialog target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids fails the binding instead
    // of leaving a field null.
    target.lvOUItems = Utils.findRequiredViewAsType(source, R.id.lvOUItems, "field 'lvOUItems'", ListView.class);
    target.llDataFromOU = Utils.findRequiredViewAsType(source, R.id.llDataFromOU, "field 'llDataFromOU'", LinearLayout.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btnYes, "field 'btnYes'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btnNo, "field 'btnNo'", Button.class);
  }

  @Override
  public void unbind() {
    EodkPersonDataSourceDialog target = this.target;
    // Clearing target first makes a second unbind detectable, and it then throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOUItems = null;
    target.llDataFromOU = null;
    target.btnYes = null;
    target.btnNo = null;

    super.unbind();
  }
}
