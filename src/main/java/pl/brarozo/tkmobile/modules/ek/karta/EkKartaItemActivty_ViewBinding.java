/*
 * Binds EkKartaItemActivty's view fields by finding each id in a source view, and on unbind sets
 * them all back to null; the one-argument constructor uses the activity window's decor view as
 * that source.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EkKartaItemActivty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as already cleared.
   */
  private EkKartaItemActivty target;

  public EkKartaItemActivty_ViewBinding(EkKartaItemActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EkKartaItemActivty_ViewBinding(EkKartaItemActivty target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the source view, or a view of another type,
    // makes binding fail with an exception that names the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.lsKontrolaList = Utils.findRequiredViewAsType(source, R.id.lsKontrolaList, "field 'lsKontrolaList'", ListView.class);
    target.labInfoNoListEmpty = Utils.findRequiredViewAsType(source, R.id.labInfoNoListEmpty, "field 'labInfoNoListEmpty'", TextView.class);
    target.btnAddEkKontrola = Utils.findRequiredViewAsType(source, R.id.btnAddEkKontrola, "field 'btnAddEkKontrola'", Button.class);
    target.spinKartaRodzaj = Utils.findRequiredViewAsType(source, R.id.spinKartaRodzaj, "field 'spinKartaRodzaj'", Spinner.class);
    target.eKartaNr = Utils.findRequiredViewAsType(source, R.id.eKartaNr, "field 'eKartaNr'", EditText.class);
    target.labListaKontroli = Utils.findRequiredViewAsType(source, R.id.labListaKontroli, "field 'labListaKontroli'", TextView.class);
    target.tvKartaNr = Utils.findRequiredViewAsType(source, R.id.tvKartaNr, "field 'tvKartaNr'", TextView.class);
    target.llKartaNr = Utils.findRequiredViewAsType(source, R.id.llKartaNr, "field 'llKartaNr'", LinearLayout.class);
    target.btnDeleteCard = Utils.findRequiredViewAsType(source, R.id.btnDeleteCard, "field 'btnDeleteCard'", Button.class);
    target.btnAcceptCard = Utils.findRequiredViewAsType(source, R.id.btnAcceptCard, "field 'btnAcceptCard'", Button.class);
    target.eUwagi = Utils.findRequiredViewAsType(source, R.id.eUwagi, "field 'eUwagi'", EditText.class);
    target.tvRodzajKontroli = Utils.findRequiredViewAsType(source, R.id.tvRodzajKontroli, "field 'tvRodzajKontroli'", TextView.class);
  }

  @Override
  public void unbind() {
    EkKartaItemActivty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.txtTitle = null;
    target.lsKontrolaList = null;
    target.labInfoNoListEmpty = null;
    target.btnAddEkKontrola = null;
    target.spinKartaRodzaj = null;
    target.eKartaNr = null;
    target.labListaKontroli = null;
    target.tvKartaNr = null;
    target.llKartaNr = null;
    target.btnDeleteCard = null;
    target.btnAcceptCard = null;
    target.eUwagi = null;
    target.tvRodzajKontroli = null;
  }
}
