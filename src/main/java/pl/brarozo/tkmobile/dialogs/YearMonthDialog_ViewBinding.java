/*
 * Connects the dialog's view fields to its layout. The constructor runs the base binding, then
 * looks up each view by id and stores it in the dialog. unbind clears those fields before calling
 * the base unbind.
 */
package pl.brarozo.tkmobile.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class YearMonthDialog_ViewBinding extends CustomGenericDialog_ViewBinding {
    private YearMonthDialog target;

    @UiThread
    public YearMonthDialog_ViewBinding(YearMonthDialog target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type. The
        // quoted text names the field in that error.
        target.spinYear = Utils.findRequiredViewAsType(source, R.id.spinYear, "field 'spinYear'", Spinner.class);
        target.spinMonth = Utils.findRequiredViewAsType(source, R.id.spinMonth, "field 'spinMonth'", Spinner.class);
        target.rdYearMonthGroup = Utils.findRequiredViewAsType(source, R.id.rdYearMonthGroup, "field 'rdYearMonthGroup'", RadioGroup.class);
        target.rdPrevMonth = Utils.findRequiredViewAsType(source, R.id.rdPrevMonth, "field 'rdPrevMonth'", RadioButton.class);
        target.rdCurrentMonth = Utils.findRequiredViewAsType(source, R.id.rdCurrentMonth, "field 'rdCurrentMonth'", RadioButton.class);
        target.rdSelectedMonth = Utils.findRequiredViewAsType(source, R.id.rdSelectedMonth, "field 'rdSelectedMonth'", RadioButton.class);
    }

    @Override
    public void unbind() {
        YearMonthDialog target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinYear = null;
        target.spinMonth = null;
        target.rdYearMonthGroup = null;
        target.rdPrevMonth = null;
        target.rdCurrentMonth = null;
        target.rdSelectedMonth = null;

        super.unbind();
    }
}
