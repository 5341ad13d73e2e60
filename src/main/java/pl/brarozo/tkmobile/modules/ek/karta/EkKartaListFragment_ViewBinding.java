/*
 * Fills the fragment's five bound view fields from its inflated layout and clears them again on
 * unbind. Each lookup throws when the id is missing or the view has another type, so the layout
 * must contain all five.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EkKartaListFragment_ViewBinding implements Unbinder {
  private EkKartaListFragment target;

  public EkKartaListFragment_ViewBinding(EkKartaListFragment target, View source) {
    this.target = target;

    target.btnAddEkDoc = Utils.findRequiredViewAsType(source, R.id.btnAddEkDoc, "field 'btnAddEkDoc'", Button.class);
    target.btnSendEkDoc = Utils.findRequiredViewAsType(source, R.id.btnSendEkDoc, "field 'btnSendEkDoc'", Button.class);
    target.btnStat = Utils.findRequiredViewAsType(source, R.id.btnStat, "field 'btnStat'", Button.class);
    target.lvEkKartaList = Utils.findRequiredViewAsType(source, R.id.lvEkKartaList, "field 'lvEkKartaList'", ListView.class);
    target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EkKartaListFragment target = this.target;
    // A second unbind is rejected, because the first one sets target to null after clearing all
    // five fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddEkDoc = null;
    target.btnSendEkDoc = null;
    target.btnStat = null;
    target.lvEkKartaList = null;
    target.labInfoNoListEmpty = null;
  }
}
