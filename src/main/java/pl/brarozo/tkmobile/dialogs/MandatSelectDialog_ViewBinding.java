/*
 * Binds the seven MandatSelectDialog widgets to their layout ids after the base binding has run,
 * and sets them back to null on unbind.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class MandatSelectDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
    private MandatSelectDialog target;

    public MandatSelectDialog_ViewBinding(MandatSelectDialog target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the inflated layout lacks an id or holds a view of
        // another class, so the dialog_select_mandate layout must contain all seven.
        target.atMandates = Utils.findRequiredViewAsType(source, R.id.atMandates, "field 'atMandates'", AutoCompleteTextView.class);
        target.chckIgnoreNotFound = Utils.findRequiredViewAsType(source, R.id.chckIgnoreNotFound, "field 'chckIgnoreNotFound'", CheckBox.class);
        target.chckAssignFromDocsStorage = Utils.findRequiredViewAsType(source, R.id.chckAssignFromDocsStorage, "field 'chckAssignFromDocsStorage'", CheckBox.class);
        target.spinOplataTyp = Utils.findRequiredViewAsType(source, R.id.spinOplataTyp, "field 'spinOplataTyp'", Spinner.class);
        target.llOplataTyp = Utils.findRequiredViewAsType(source, R.id.llOplataTyp, "field 'llOplataTyp'", LinearLayout.class);
        target.llKontroler = Utils.findRequiredViewAsType(source, R.id.llKontroler, "field 'llKontroler'", LinearLayout.class);
        target.spinSelectController = Utils.findRequiredViewAsType(source, R.id.spinSelectController, "field 'spinSelectController'", Spinner.class);
    }

    @Override
    public void unbind() {
        MandatSelectDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.atMandates = null;
        target.chckIgnoreNotFound = null;
        target.chckAssignFromDocsStorage = null;
        target.spinOplataTyp = null;
        target.llOplataTyp = null;
        target.llKontroler = null;
        target.spinSelectController = null;

        // This class's fields are cleared first, then the base class clears its own.
        super.unbind();
    }
}
