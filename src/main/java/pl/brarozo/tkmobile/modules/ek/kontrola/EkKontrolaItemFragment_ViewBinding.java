/*
 * Connects the widget fields of an EkKontrolaItemFragment to the views in its inflated layout, and
 * later disconnects them. The constructor looks up every field's view by its R.id in the given
 * root view and assigns it straight into the fragment, so each field must be reachable from this
 * package. unbind reverses this by setting the same fields to null. Calls must run in this order:
 * construct once after the layout exists, then unbind at most once, since a second unbind throws.
 */
package pl.brarozo.tkmobile.modules.ek.kontrola;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.component.MyListLayout;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;

/**
 * Implements Butterknife's Unbinder, so the fragment can hold this object and release its views
 * through a single unbind call.
 */
public class EkKontrolaItemFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. It is null only after unbind, which is how a repeated
     * unbind is detected.
     */
    private EkKontrolaItemFragment target;

    /**
     * Each Utils.findRequiredViewAsType call finds the view by id under source and casts it to the
     * given class. It throws IllegalStateException if the view is missing or has another type, and
     * the quoted field text names the failing field in that message. One absent id in the layout
     * therefore fails the whole binding.
     */
    public EkKontrolaItemFragment_ViewBinding(EkKontrolaItemFragment target, View source) {
        // Stored before the lookups so that unbind can later reach the same fragment.
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.eData = Utils.findRequiredViewAsType(source, R.id.eData, "field 'eData'", EditText.class);
        // eGodz and, further down, eKursGodzina use the project's MaskedEditText class, so their
        // fragment fields must be declared with a type that this class can be assigned to.
        target.eGodz = Utils.findRequiredViewAsType(source, R.id.eGodz, "field 'eGodz'", MaskedEditText.class);
        target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btnDatePicker, "field 'btnDatePicker'", Button.class);
        target.btnTimePicker = Utils.findRequiredViewAsType(source, R.id.btnTimePicker, "field 'btnTimePicker'", Button.class);
        target.spinKontrolaPrzewoznik = Utils.findRequiredViewAsType(source, R.id.spinKontrolaPrzewoznik, "field 'spinKontrolaPrzewoznik'", Spinner.class);
        // spinNrLinii, eNrLinii and the two check boxes form a group. The same spinner, edit field
        // and two check boxes pattern repeats for KursDo and Miejsce.
        target.spinNrLinii = Utils.findRequiredViewAsType(source, R.id.spinNrLinii, "field 'spinNrLinii'", Spinner.class);
        target.eNrLinii = Utils.findRequiredViewAsType(source, R.id.eNrLinii, "field 'eNrLinii'", EditText.class);
        target.chckNrLiniiBrak = Utils.findRequiredViewAsType(source, R.id.chckNrLiniiBrak, "field 'chckNrLiniiBrak'", CheckBox.class);
        target.chckNrLiniiZreki = Utils.findRequiredViewAsType(source, R.id.chckNrLiniiZreki, "field 'chckNrLiniiZreki'", CheckBox.class);
        target.spinKursDo = Utils.findRequiredViewAsType(source, R.id.spinKursDo, "field 'spinKursDo'", Spinner.class);
        target.eKursDo = Utils.findRequiredViewAsType(source, R.id.eKursDo, "field 'eKursDo'", EditText.class);
        target.chckKursDoBrak = Utils.findRequiredViewAsType(source, R.id.chckKursDoBrak, "field 'chckKursDoBrak'", CheckBox.class);
        target.chckKursDoZReki = Utils.findRequiredViewAsType(source, R.id.chckKursDoZReki, "field 'chckKursDoZReki'", CheckBox.class);
        target.spinMiejsce = Utils.findRequiredViewAsType(source, R.id.spinMiejsce, "field 'spinMiejsce'", Spinner.class);
        target.eMiejsce = Utils.findRequiredViewAsType(source, R.id.eMiejsce, "field 'eMiejsce'", EditText.class);
        target.chckMiejsceBrak = Utils.findRequiredViewAsType(source, R.id.chckMiejsceBrak, "field 'chckMiejsceBrak'", CheckBox.class);
        target.chckMiejsceZReki = Utils.findRequiredViewAsType(source, R.id.chckMiejsceZReki, "field 'chckMiejsceZReki'", CheckBox.class);
        // The Strefa group differs: it has only an edit field and one check box, with no spinner.
        target.eStrefa = Utils.findRequiredViewAsType(source, R.id.eStrefa, "field 'eStrefa'", EditText.class);
        target.chckStrefaZreki = Utils.findRequiredViewAsType(source, R.id.chckStrefaZreki, "field 'chckStrefaZreki'", CheckBox.class);
        target.eKursGodzina = Utils.findRequiredViewAsType(source, R.id.eKursGodzina, "field 'eKursGodzina'", MaskedEditText.class);
        target.btnKursGodzinaPicker = Utils.findRequiredViewAsType(source, R.id.btnKursGodzinaPicker, "field 'btnKursGodzinaPicker'", Button.class);
        target.chckKursGodzinaBrak = Utils.findRequiredViewAsType(source, R.id.chckKursGodzinaBrak, "field 'chckKursGodzinaBrak'", CheckBox.class);
        target.chckKontrolaPrzyOblKas = Utils.findRequiredViewAsType(source, R.id.chckKontrolaPrzyOblKas, "field 'chckKontrolaPrzyOblKas'", CheckBox.class);
        target.btnDodajKontrolera = Utils.findRequiredViewAsType(source, R.id.btnDodajKontrolera, "field 'btnDodajKontrolera'", Button.class);
        target.btnDodajOplateDodatkowa = Utils.findRequiredViewAsType(source, R.id.btnDodajOplateDodatkowa, "field 'btnDodajOplateDodatkowa'", Button.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        // Both lists use the project's MyListLayout type instead of a platform list view.
        target.lvInniKontrolerzy = Utils.findRequiredViewAsType(source, R.id.lvInniKontrolerzy, "field 'lvInniKontrolerzy'", MyListLayout.class);
        target.lvOplatyDodatkowe = Utils.findRequiredViewAsType(source, R.id.lvOplatyDodatkowe, "field 'lvOplatyDodatkowe'", MyListLayout.class);
        target.vScrollView = Utils.findRequiredViewAsType(source, R.id.vScrollView, "field 'vScrollView'", ScrollView.class);
        target.chckRaportKontrolera = Utils.findRequiredViewAsType(source, R.id.chckRaportKontrolera, "field 'chckRaportKontrolera'", CheckBox.class);
        target.chckZmianaKursu = Utils.findRequiredViewAsType(source, R.id.chckZmianaKursu, "field 'chckZmianaKursu'", CheckBox.class);
        target.tvKierowca = Utils.findRequiredViewAsType(source, R.id.tvKierowca, "field 'tvKierowca'", TextView.class);
        target.spinKierowca = Utils.findRequiredViewAsType(source, R.id.spinKierowca, "field 'spinKierowca'", Spinner.class);
        target.eUwagi = Utils.findRequiredViewAsType(source, R.id.eUwagi, "field 'eUwagi'", EditText.class);
        target.chckCzySzkolenie = Utils.findRequiredViewAsType(source, R.id.chckCzySzkolenie, "field 'chckCzySzkolenie'", CheckBox.class);
        target.chckKontrolkaBrak = Utils.findRequiredViewAsType(source, R.id.chckKontrolkaBrak, "field 'chckKontrolkaBrak'", CheckBox.class);
        target.chckKontrolkaZReki = Utils.findRequiredViewAsType(source, R.id.chckKontrolkaZReki, "field 'chckKontrolkaZReki'", CheckBox.class);
        target.btnDateCurrent = Utils.findRequiredViewAsType(source, R.id.btnDateCurrent, "field 'btnDateCurrent'", Button.class);
        target.btnTimeCurrent = Utils.findRequiredViewAsType(source, R.id.btnTimeCurrent, "field 'btnTimeCurrent'", Button.class);
        target.btnDeleteControl = Utils.findRequiredViewAsType(source, R.id.btnDeleteControl, "field 'btnDeleteControl'", Button.class);
        target.llDeletePanel = Utils.findRequiredViewAsType(source, R.id.llDeletePanel, "field 'llDeletePanel'", LinearLayout.class);
        // Each lab* text view is paired with an ll* layout for NrLinii, KursDo, Strefa and
        // KursGodzina, giving the fragment both the label and its container.
        target.labNrLinii = Utils.findRequiredViewAsType(source, R.id.labNrLinii, "field 'labNrLinii'", TextView.class);
        target.llNrLinii = Utils.findRequiredViewAsType(source, R.id.llNrLinii, "field 'llNrLinii'", LinearLayout.class);
        target.labKursDo = Utils.findRequiredViewAsType(source, R.id.labKursDo, "field 'labKursDo'", TextView.class);
        target.llKursDo = Utils.findRequiredViewAsType(source, R.id.llKursDo, "field 'llKursDo'", LinearLayout.class);
        target.labStrefa = Utils.findRequiredViewAsType(source, R.id.labStrefa, "field 'labStrefa'", TextView.class);
        target.llStrefa = Utils.findRequiredViewAsType(source, R.id.llStrefa, "field 'llStrefa'", LinearLayout.class);
        target.labKursGodzina = Utils.findRequiredViewAsType(source, R.id.labKursGodzina, "field 'labKursGodzina'", TextView.class);
        target.llKursGodzina = Utils.findRequiredViewAsType(source, R.id.llKursGodzina, "field 'llKursGodzina'", LinearLayout.class);
        // These two pairs of buttons come as Exists and NotExists alternatives for additional
        // controllers and mandates.
        target.btnAdditionalControllerExists = Utils.findRequiredViewAsType(source, R.id.btnAdditionalControllerExists, "field 'btnAdditionalControllerExists'", Button.class);
        target.btnAdditionalControllerNotExists = Utils.findRequiredViewAsType(source, R.id.btnAdditionalControllerNotExists, "field 'btnAdditionalControllerNotExists'", Button.class);
        target.btnMandateExists = Utils.findRequiredViewAsType(source, R.id.btnMandateExists, "field 'btnMandateExists'", Button.class);
        target.btnMandateNotExists = Utils.findRequiredViewAsType(source, R.id.btnMandateNotExists, "field 'btnMandateNotExists'", Button.class);
        // Minus and plus buttons are bound for both eGodz and eKursGodzina.
        target.btnGodzMinus = Utils.findRequiredViewAsType(source, R.id.btnGodzMinus, "field 'btnGodzMinus'", Button.class);
        target.btnGodzPlus = Utils.findRequiredViewAsType(source, R.id.btnGodzPlus, "field 'btnGodzPlus'", Button.class);
        target.btnKursGodzMinus = Utils.findRequiredViewAsType(source, R.id.btnKursGodzMinus, "field 'btnKursGodzMinus'", Button.class);
        target.btnKursGodzPlus = Utils.findRequiredViewAsType(source, R.id.btnKursGodzPlus, "field 'btnKursGodzPlus'", Button.class);
    }

    /**
     * Drops every view reference assigned in the constructor, so the fragment no longer holds
     * views after this call. Any fragment code that touches these fields afterwards sees null.
     */
    @Override
    public void unbind() {
        EkKontrolaItemFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the view fields, so even if clearing were interrupted, a
        // repeated call would still be rejected.
        this.target = null;

        // Each field set in the constructor is nulled here. A field added to one list must also be
        // added to the other, or its view stays referenced.
        target.txtTitle = null;
        target.eData = null;
        target.eGodz = null;
        target.btnDatePicker = null;
        target.btnTimePicker = null;
        target.spinKontrolaPrzewoznik = null;
        target.spinNrLinii = null;
        target.eNrLinii = null;
        target.chckNrLiniiBrak = null;
        target.chckNrLiniiZreki = null;
        target.spinKursDo = null;
        target.eKursDo = null;
        target.chckKursDoBrak = null;
        target.chckKursDoZReki = null;
        target.spinMiejsce = null;
        target.eMiejsce = null;
        target.chckMiejsceBrak = null;
        target.chckMiejsceZReki = null;
        target.eStrefa = null;
        target.chckStrefaZreki = null;
        target.eKursGodzina = null;
        target.btnKursGodzinaPicker = null;
        target.chckKursGodzinaBrak = null;
        target.chckKontrolaPrzyOblKas = null;
        target.btnDodajKontrolera = null;
        target.btnDodajOplateDodatkowa = null;
        target.btnPositive = null;
        target.btnNegative = null;
        target.lvInniKontrolerzy = null;
        target.lvOplatyDodatkowe = null;
        target.vScrollView = null;
        target.chckRaportKontrolera = null;
        target.chckZmianaKursu = null;
        target.tvKierowca = null;
        target.spinKierowca = null;
        target.eUwagi = null;
        target.chckCzySzkolenie = null;
        target.chckKontrolkaBrak = null;
        target.chckKontrolkaZReki = null;
        target.btnDateCurrent = null;
        target.btnTimeCurrent = null;
        target.btnDeleteControl = null;
        target.llDeletePanel = null;
        target.labNrLinii = null;
        target.llNrLinii = null;
        target.labKursDo = null;
        target.llKursDo = null;
        target.labStrefa = null;
        target.llStrefa = null;
        target.labKursGodzina = null;
        target.llKursGodzina = null;
        target.btnAdditionalControllerExists = null;
        target.btnAdditionalControllerNotExists = null;
        target.btnMandateExists = null;
        target.btnMandateNotExists = null;
        target.btnGodzMinus = null;
        target.btnGodzPlus = null;
        target.btnKursGodzMinus = null;
        target.btnKursGodzPlus = null;
    }
}
