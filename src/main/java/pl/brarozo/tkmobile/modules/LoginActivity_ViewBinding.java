/*
 * Binds LoginActivity's view fields by looking up each layout id under a root view and checking
 * its type. The single-argument constructor uses the activity window's decor view as that root.
 * unbind nulls every field and drops the target, so a second call throws.
 */
package pl.brarozo.tkmobile.modules;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has another type. Binding therefore fails at once instead of leaving a null field.
    target.eUserName = Utils.findRequiredViewAsType(source, R.id.eUserName, "field 'eUserName'", EditText.class);
    target.eUserPwd = Utils.findRequiredViewAsType(source, R.id.eUserPwd, "field 'eUserPwd'", EditText.class);
    target.labAppName = Utils.findRequiredViewAsType(source, R.id.labAppName, "field 'labAppName'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnReadQRCode = Utils.findRequiredViewAsType(source, R.id.btnReadQRCode, "field 'btnReadQRCode'", Button.class);
    target.llLoginInputs = Utils.findRequiredViewAsType(source, R.id.llLoginInputs, "field 'llLoginInputs'", LinearLayout.class);
    target.llScanQRCode = Utils.findRequiredViewAsType(source, R.id.llScanQRCode, "field 'llScanQRCode'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.labDemoMode = Utils.findRequiredViewAsType(source, R.id.labDemoMode, "field 'labDemoMode'", TextView.class);
    target.labSerialNo = Utils.findRequiredViewAsType(source, R.id.labSerialNo, "field 'labSerialNo'", TextView.class);
    target.labEnvMode = Utils.findRequiredViewAsType(source, R.id.labEnvMode, "field 'labEnvMode'", TextView.class);
    target.labForgotPassword = Utils.findRequiredViewAsType(source, R.id.labForgotPassword, "field 'labForgotPassword'", TextView.class);
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btnTest, "field 'btnTest'", Button.class);
    target.btnUnLockApp = Utils.findRequiredViewAsType(source, R.id.btnUnLockApp, "field 'btnUnLockApp'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The null target is how a repeated unbind is detected. The first call clears it below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, so the activity holds no stale references after
    // unbinding.
    target.eUserName = null;
    target.eUserPwd = null;
    target.labAppName = null;
    target.btnLogin = null;
    target.btnReadQRCode = null;
    target.llLoginInputs = null;
    target.llScanQRCode = null;
    target.imgLogo = null;
    target.labDemoMode = null;
    target.labSerialNo = null;
    target.labEnvMode = null;
    target.labForgotPassword = null;
    target.btnTest = null;
    target.btnUnLockApp = null;
  }
}
