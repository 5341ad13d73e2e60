/*
 * Binds the time-and-place view fields of an EOdkFormTimeAndPlaceFragment to an inflated layout,
 * on top of the bindings made by EOdkFormBaseFragment_ViewBinding. The constructor lets the base
 * class bind first and then looks up each of its own fields by id under the same root view.
 * unbind() clears this class's fields and then delegates to the base class, so the two levels are
 * released in reverse of the order they were bound.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;

public class EOdkFormTimeAndPlaceFragment_ViewBinding extends EOdkFormBaseFragment_ViewBinding {
    /**
     * Typed as the subclass so this level can reach fields the base binding does not declare.
     * Nulling it in unbind() is how this level detects a repeated call.
     */
    private EOdkFormTimeAndPlaceFragment target;

    public EOdkFormTimeAndPlaceFragment_ViewBinding(EOdkFormTimeAndPlaceFragment target, View source) {
        // super runs first, as Java requires, so the base fields are bound before these. If a base
        // lookup throws, none of the lookups below run.
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, throws
        // IllegalStateException naming the field given in the quoted text.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.eData = Utils.findRequiredViewAsType(source, R.id.eData, "field 'eData'", EditText.class);
        target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btnDatePicker, "field 'btnDatePicker'", Button.class);
        target.btnDateCurrent = Utils.findRequiredViewAsType(source, R.id.btnDateCurrent, "field 'btnDateCurrent'", Button.class);
        // The layout must hold a MaskedEditText or a subclass under eGodz. A plain EditText there
        // would fail the type check.
        target.eGodz = Utils.findRequiredViewAsType(source, R.id.eGodz, "field 'eGodz'", MaskedEditText.class);
        target.btnTimeCurrent = Utils.findRequiredViewAsType(source, R.id.btnTimeCurrent, "field 'btnTimeCurrent'", Button.class);
        target.btnTimePicker = Utils.findRequiredViewAsType(source, R.id.btnTimePicker, "field 'btnTimePicker'", Button.class);
        target.eCarrier = Utils.findRequiredViewAsType(source, R.id.eCarrier, "field 'eCarrier'", EditText.class);
        target.btnSelectCarrier = Utils.findRequiredViewAsType(source, R.id.btnSelectCarrier, "field 'btnSelectCarrier'", Button.class);
        target.eLineNo = Utils.findRequiredViewAsType(source, R.id.eLineNo, "field 'eLineNo'", EditText.class);
        target.btnSelectLine = Utils.findRequiredViewAsType(source, R.id.btnSelectLine, "field 'btnSelectLine'", Button.class);
        target.eDirection = Utils.findRequiredViewAsType(source, R.id.eDirection, "field 'eDirection'", EditText.class);
        target.btnSelectDirection = Utils.findRequiredViewAsType(source, R.id.btnSelectDirection, "field 'btnSelectDirection'", Button.class);
        target.ePlace = Utils.findRequiredViewAsType(source, R.id.ePlace, "field 'ePlace'", EditText.class);
        target.btnSelectPlace = Utils.findRequiredViewAsType(source, R.id.btnSelectPlace, "field 'btnSelectPlace'", Button.class);
        target.eArea = Utils.findRequiredViewAsType(source, R.id.eArea, "field 'eArea'", EditText.class);
        target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
        // The check boxes, like the buttons, are only stored as references; this binding attaches
        // no listeners.
        target.chckNrLiniZReki = Utils.findRequiredViewAsType(source, R.id.chckNrLiniZReki, "field 'chckNrLiniZReki'", CheckBox.class);
        target.labLatitude = Utils.findRequiredViewAsType(source, R.id.labLatitude, "field 'labLatitude'", TextView.class);
        target.labLongitude = Utils.findRequiredViewAsType(source, R.id.labLongitude, "field 'labLongitude'", TextView.class);
        target.chcNoGpsCoordinates = Utils.findRequiredViewAsType(source, R.id.chcNoGpsCoordinates, "field 'chcNoGpsCoordinates'", CheckBox.class);
        target.btnGetGpsCooridantes = Utils.findRequiredViewAsType(source, R.id.btnGetGpsCooridantes, "field 'btnGetGpsCooridantes'", Button.class);
        target.btnShowLocationOnMap = Utils.findRequiredViewAsType(source, R.id.btnShowLocationOnMap, "field 'btnShowLocationOnMap'", Button.class);
        target.btnGodzMinus = Utils.findRequiredViewAsType(source, R.id.btnGodzMinus, "field 'btnGodzMinus'", Button.class);
        target.btnGodzPlus = Utils.findRequiredViewAsType(source, R.id.btnGodzPlus, "field 'btnGodzPlus'", Button.class);
    }

    /**
     * A second call throws at the null check before it reaches the base class, so through this
     * method the base unbind() runs at most once.
     */
    @Override
    public void unbind() {
        EOdkFormTimeAndPlaceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.eData = null;
        target.btnDatePicker = null;
        target.btnDateCurrent = null;
        target.eGodz = null;
        target.btnTimeCurrent = null;
        target.btnTimePicker = null;
        target.eCarrier = null;
        target.btnSelectCarrier = null;
        target.eLineNo = null;
        target.btnSelectLine = null;
        target.eDirection = null;
        target.btnSelectDirection = null;
        target.ePlace = null;
        target.btnSelectPlace = null;
        target.eArea = null;
        target.llMainLayout = null;
        target.chckNrLiniZReki = null;
        target.labLatitude = null;
        target.labLongitude = null;
        target.chcNoGpsCoordinates = null;
        target.btnGetGpsCooridantes = null;
        target.btnShowLocationOnMap = null;
        target.btnGodzMinus = null;
        target.btnGodzPlus = null;

        // Delegating last releases the base class's fields only after this level is cleared.
        // Leaving out this call would leave those fields set on the fragment.
        super.unbind();
    }
}
