/*
 * Looks up the ListSelectDialog views by id in the given root view and assigns them to its public
 * fields after the base class has bound its own. Each lookup is required, so a missing view fails
 * the binding. unbind clears these fields and then the base bindings.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class ListSelectDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
  private ListSelectDialog target;

  public ListSelectDialog_ViewBinding(ListSelectDialog target, View source) {
    super(target, source);
    this.target = target;

    target.lvItems = Utils.findRequiredViewAsType(source, R.id.lvItems, "field 'lvItems'", ListView.class);
    target.labTitle = Utils.findRequiredViewAsType(source, R.id.labTitle, "field 'labTitle'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.eSearchText = Utils.findRequiredViewAsType(source, R.id.eSearchText, "field 'eSearchText'", EditText.class);
    target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ListSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvItems = null;
    target.labTitle = null;
    target.llSearch = null;
    target.eSearchText = null;
    target.labInfoNoListEmpty = null;

    super.unbind();
  }
}
