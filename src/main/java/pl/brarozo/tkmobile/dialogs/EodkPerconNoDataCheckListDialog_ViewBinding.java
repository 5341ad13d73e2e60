/*
 * Binds the reason list view of the no-data checklist dialog on top of the base buttons, and
 * clears it on unbind.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EodkPerconNoDataCheckListDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
  private EodkPerconNoDataCheckListDialog target;

  public EodkPerconNoDataCheckListDialog_ViewBinding(EodkPerconNoDataCheckListDialog target,
      View source) {
    super(target, source);

    this.target = target;

    // Required lookup, so a layout without lvNoData throws here.
    target.lvNoData = Utils.findRequiredViewAsType(source, R.id.lvNoData, "field 'lvNoData'", ListView.class);
  }

  @Override
  public void unbind() {
    EodkPerconNoDataCheckListDialog target = this.target;
    // A second unbind call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNoData = null;

    super.unbind();
  }
}
