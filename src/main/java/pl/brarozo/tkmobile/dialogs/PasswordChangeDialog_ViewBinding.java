/*
 * Binds PasswordChangeDialog's three input fields and its own btnPositive after the base binding
 * runs, and sets them back to null on unbind.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class PasswordChangeDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
    private PasswordChangeDialog target;

    public PasswordChangeDialog_ViewBinding(PasswordChangeDialog target, View source) {
        super(target, source);

        this.target = target;

        target.eLogin = Utils.findRequiredViewAsType(source, R.id.eLogin, "field 'eLogin'", EditText.class);
        target.eNewPassword = Utils.findRequiredViewAsType(source, R.id.eNewPassword, "field 'eNewPassword'", EditText.class);
        target.eNewPassword2 = Utils.findRequiredViewAsType(source, R.id.eNewPassword2, "field 'eNewPassword2'", EditText.class);
        // The dialog declares its own btnPositive, so this binding sets that field in addition to
        // what the base binding sets.
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
    }

    @Override
    public void unbind() {
        PasswordChangeDialog target = this.target;
        // Unbinding twice throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eLogin = null;
        target.eNewPassword = null;
        target.eNewPassword2 = null;
        target.btnPositive = null;

        super.unbind();
    }
}
