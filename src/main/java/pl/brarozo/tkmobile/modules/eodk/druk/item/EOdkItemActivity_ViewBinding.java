/*
 * Connects EOdkItemActivity's view fields to the views in its layout. The constructor finds each
 * view by id under a source view and stores it in the matching activity field. unbind clears those
 * fields and the stored target. The target is kept from construction until unbind, and a second
 * unbind throws.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkItemActivity_ViewBinding implements Unbinder {
  private EOdkItemActivity target;

  /**
   * This constructor uses the window's decor view as the source, so the lookup covers the
   * activity's whole view tree.
   */
  public EOdkItemActivity_ViewBinding(EOdkItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EOdkItemActivity_ViewBinding(EOdkItemActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and to have the given type. The quoted field name is
    // used only to describe a failed lookup.
    target.cvEOdkTimeAndPlace = Utils.findRequiredViewAsType(source, R.id.cvEOdkTimeAndPlace, "field 'cvEOdkTimeAndPlace'", CardView.class);
    target.cvEOdkPayments = Utils.findRequiredViewAsType(source, R.id.cvEOdkPayments, "field 'cvEOdkPayments'", CardView.class);
    target.cvEOdkPunishedPerson = Utils.findRequiredViewAsType(source, R.id.cvEOdkPunishedPerson, "field 'cvEOdkPunishedPerson'", CardView.class);
    target.cvEOdkComments = Utils.findRequiredViewAsType(source, R.id.cvEOdkComments, "field 'cvEOdkComments'", CardView.class);
    target.cvEOdkPrint = Utils.findRequiredViewAsType(source, R.id.cvEOdkPrint, "field 'cvEOdkPrint'", CardView.class);
    target.txtControlTime = Utils.findRequiredViewAsType(source, R.id.txtControlTime, "field 'txtControlTime'", TextView.class);
    target.txtCarrier = Utils.findRequiredViewAsType(source, R.id.txtCarrier, "field 'txtCarrier'", TextView.class);
    target.txtEOdkNr = Utils.findRequiredViewAsType(source, R.id.txtEOdkNr, "field 'txtEOdkNr'", TextView.class);
    target.txtPerson = Utils.findRequiredViewAsType(source, R.id.txtPerson, "field 'txtPerson'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnDeleteEOdk = Utils.findRequiredViewAsType(source, R.id.btnDeleteEOdk, "field 'btnDeleteEOdk'", Button.class);
    target.imgEOdkTimeAndPlaceAccept = Utils.findRequiredViewAsType(source, R.id.imgEOdkTimeAndPlaceAccept, "field 'imgEOdkTimeAndPlaceAccept'", ImageView.class);
    target.imgEOdkPaymentsAccept = Utils.findRequiredViewAsType(source, R.id.imgEOdkPaymentsAccept, "field 'imgEOdkPaymentsAccept'", ImageView.class);
    target.imgEOdkPunishedPersonAccept = Utils.findRequiredViewAsType(source, R.id.imgEOdkPunishedPersonAccept, "field 'imgEOdkPunishedPersonAccept'", ImageView.class);
    target.imgEOdkCommentsAccept = Utils.findRequiredViewAsType(source, R.id.imgEOdkCommentsAccept, "field 'imgEOdkCommentsAccept'", ImageView.class);
    target.imgEOdkPrintAccept = Utils.findRequiredViewAsType(source, R.id.imgEOdkPrintAccept, "field 'imgEOdkPrintAccept'", ImageView.class);
  }

  @Override
  public void unbind() {
    EOdkItemActivity target = this.target;
    // Setting target to null marks the bindings as released. Any later unbind reaches this check
    // and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.cvEOdkTimeAndPlace = null;
    target.cvEOdkPayments = null;
    target.cvEOdkPunishedPerson = null;
    target.cvEOdkComments = null;
    target.cvEOdkPrint = null;
    target.txtControlTime = null;
    target.txtCarrier = null;
    target.txtEOdkNr = null;
    target.txtPerson = null;
    target.btnNegative = null;
    target.btnDeleteEOdk = null;
    target.imgEOdkTimeAndPlaceAccept = null;
    target.imgEOdkPaymentsAccept = null;
    target.imgEOdkPunishedPersonAccept = null;
    target.imgEOdkCommentsAccept = null;
    target.imgEOdkPrintAccept = null;
  }
}
