/*
 * Connects the fragment's view fields to the views in its layout and later clears them. The
 * constructor looks up each id under the given root view and stores it, typed, in the matching
 * field of the fragment; unbind sets those fields to null and drops the fragment reference.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.list;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkListFragment_ViewBinding implements Unbinder {
  private EOdkListFragment target;

  public EOdkListFragment_ViewBinding(EOdkListFragment target, View source) {
    this.target = target;

    // Every lookup is required; the quoted field name identifies which field failed when an id is
    // not found or has the wrong view type.
    target.llWidok = Utils.findRequiredViewAsType(source, R.id.llWidok, "field 'llWidok'", LinearLayout.class);
    target.spinWidok = Utils.findRequiredViewAsType(source, R.id.spinWidok, "field 'spinWidok'", Spinner.class);
    target.btnAddItem = Utils.findRequiredViewAsType(source, R.id.btnAddItem, "field 'btnAddItem'", Button.class);
    target.btnSendToTK = Utils.findRequiredViewAsType(source, R.id.btnSendToTK, "field 'btnSendToTK'", Button.class);
    target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
    target.labAvailableEodkCount = Utils.findRequiredViewAsType(source, R.id.labAvailableEodkCount, "field 'labAvailableEodkCount'", TextView.class);
    target.lvEOdkList = Utils.findRequiredViewAsType(source, R.id.lvEOdkList, "field 'lvEOdkList'", ListView.class);
  }

  @Override
  public void unbind() {
    EOdkListFragment target = this.target;
    // Because the first unbind sets target to null, a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWidok = null;
    target.spinWidok = null;
    target.btnAddItem = null;
    target.btnSendToTK = null;
    target.labInfoNoListEmpty = null;
    target.labAvailableEodkCount = null;
    target.lvEOdkList = null;
  }
}
