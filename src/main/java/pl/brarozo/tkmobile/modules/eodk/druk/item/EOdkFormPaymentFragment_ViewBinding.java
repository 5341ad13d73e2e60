/*
 * Connects the views of the payments layout to the public fields of EOdkFormPaymentFragment and
 * disconnects them again. The constructor first lets EOdkFormBaseFragment_ViewBinding bind the
 * base views. It then looks up each field's view by id with Utils.findRequiredViewAsType, which
 * fails when a view is missing. unbind drops the target, nulls every field it bound, and then lets
 * the base binding clear its own.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkFormPaymentFragment_ViewBinding extends EOdkFormBaseFragment_ViewBinding {
  private EOdkFormPaymentFragment target;

  public EOdkFormPaymentFragment_ViewBinding(EOdkFormPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.eMandateReason = Utils.findRequiredViewAsType(source, R.id.eMandateReason, "field 'eMandateReason'", EditText.class);
    target.ePaymentBase = Utils.findRequiredViewAsType(source, R.id.ePaymentBase, "field 'ePaymentBase'", EditText.class);
    target.ePaymentLowered = Utils.findRequiredViewAsType(source, R.id.ePaymentLowered, "field 'ePaymentLowered'", EditText.class);
    target.ePaymentTicket = Utils.findRequiredViewAsType(source, R.id.ePaymentTicket, "field 'ePaymentTicket'", EditText.class);
    target.btnSelectReason = Utils.findRequiredViewAsType(source, R.id.btnSelectReason, "field 'btnSelectReason'", Button.class);
    target.btnSelectTicketType = Utils.findRequiredViewAsType(source, R.id.btnSelectTicketType, "field 'btnSelectTicketType'", Button.class);
    target.txtEOdkNr = Utils.findRequiredViewAsType(source, R.id.txtEOdkNr, "field 'txtEOdkNr'", TextView.class);
    target.txtControlTime = Utils.findRequiredViewAsType(source, R.id.txtControlTime, "field 'txtControlTime'", TextView.class);
    target.txtCarrier = Utils.findRequiredViewAsType(source, R.id.txtCarrier, "field 'txtCarrier'", TextView.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EOdkFormPaymentFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eMandateReason = null;
    target.ePaymentBase = null;
    target.ePaymentLowered = null;
    target.ePaymentTicket = null;
    target.btnSelectReason = null;
    target.btnSelectTicketType = null;
    target.txtEOdkNr = null;
    target.txtControlTime = null;
    target.txtCarrier = null;
    target.llMainLayout = null;

    // Base fields are cleared after this class's own, the reverse of the order used in the
    // constructor.
    super.unbind();
  }
}
