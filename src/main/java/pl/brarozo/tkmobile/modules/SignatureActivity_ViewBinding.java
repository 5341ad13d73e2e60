/*
 * Binds the signature pad and the cancel, save and clear buttons into SignatureActivity, after the
 * parent binding has bound the title views. unbind reverses this, clearing these four fields
 * before the parent's.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.modules.common.TitleActivity_ViewBinding;

public class SignatureActivity_ViewBinding extends TitleActivity_ViewBinding {
  private SignatureActivity target;

  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class throws here. The activity's layout must contain all
    // four views with these types.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
    target.btnSignatureClean = Utils.findRequiredViewAsType(source, R.id.btnSignatureClean, "field 'btnSignatureClean'", Button.class);
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // Only one unbind per binding is allowed. The second call throws before the parent's fields
    // are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;
    target.btnNegative = null;
    target.btnPositive = null;
    target.btnSignatureClean = null;

    super.unbind();
  }
}
