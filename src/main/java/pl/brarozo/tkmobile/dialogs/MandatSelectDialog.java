/*
 * Lets the user attach a penalty document number to a control, either by picking an existing
 * Mandat from an autocomplete list or, when the config allows, by typing a number not found in
 * local data. newInstance packs the numbers already on the control, the mandate ids, the
 * controller ids, the carrier id, the control date and the control id into the fragment arguments.
 * onCreateViewInternal reads them to fill the autocomplete and the controller spinner, and wires
 * the two checkboxes so that at most one is checked. handleSaveClick then checks the entry against
 * those arguments, local DAL data and other unsent controls, and on success writes the FIELD_ keys
 * into the result bundle. View creation must run before a save, because the count that the
 * listeners and handleSaveClick read is set while the controller spinner is filled.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.MandateAutoCompleteAdapter;
import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.KontrolaDAL;
import pl.brarozo.tkmobile.dal.MandatDAL;
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikOplataDodDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.DrukTyp;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;

public class MandatSelectDialog extends CustomGenericDialog {

    /**
     * Argument keys: newInstance writes them and the dialog reads them back through
     * getArguments(), so a recreated fragment keeps the same inputs.
     */
    public static final String CURRENT_CONTROLLER_ID_LIST = "current_controller_id_list";
    public static final String CURRENT_DOC_NR_LIST = "current_doc_nr_list";
    public static final String CURRENT_MANDAT_ID_LIST = "current_mandat_id_list";
    public static final String CURRENT_CONTROL_ID = "current_control_id";
    public static final String CURRENT_CONTROL_DATE = "current_control_date";
    public static final String CURRENT_PRZEWOZNIK_ID = "current_przewoznik_id";

    /**
     * Result keys that handleSaveClick writes. The druk id, druk type and controller id are only
     * put when non-null, so a reader must treat them as optional; a hand-entered number never
     * carries a druk id.
     */
    public static final String FIELD_MANDAT_DRUK_ID = "drukId";
    public static final String FIELD_MANDAT_DRUK_TYP = "druk_typ";
    public static final String FIELD_MANDAT_DRUK_NR = "drukNr";
    public static final String FIELD_MANDAT_DRUK_NOMINAL = "nominal";
    public static final String FIELD_MANDAT_DRUK_Z_REKI = "druk_z_reki";
    public static final String FIELD_MANDAT_PRZYP_Z_MAG = "przyp_z_magazynu";
    public static final String FIELD_MANDAT_KONTROLER_ID = "kontroler_id";
    public static final String FIELD_MANDAT_KONTROLER_NI = "kontroler_ni";

    @BindView(R.id.spinSelectController)
    public Spinner spinSelectController;
    @BindView(R.id.chckAssignFromDocsStorage)
    public CheckBox chckAssignFromDocsStorage;
    @BindView(R.id.atMandates)
    public AutoCompleteTextView atMandates;
    @BindView(R.id.chckIgnoreNotFound)
    public CheckBox chckIgnoreNotFound;
    @BindView(R.id.spinOplataTyp)
    public Spinner spinOplataTyp;
    @BindView(R.id.llOplataTyp)
    public LinearLayout llOplataTyp;
    @BindView(R.id.llKontroler)
    public LinearLayout llKontroler;

    /**
     * Set in getPracList from the size of the passed controller list, before the current user is
     * appended. Above 1, the user must pick a controller from spinSelectController.
     */
    private int controllerOnControlCount;

    /**
     * Takes one of three paths: an existing mandate assigned from storage, an existing mandate
     * that already belongs to one of the control's controllers, or a number typed by hand. Each
     * failed check shows a message and returns false; true is returned only after every check
     * passes and the bundle is filled.
     */
    @Override
    public boolean handleSaveClick(Bundle bundle) {
        Long kontroler_id;
        String kontroler_ni;
        // Defaults that hold unless a branch changes them: nominal stays "0" for hand-entered
        // numbers and for mandates without a nominal.
        Integer druk_z_reki = 0;
        String nominal = "0";
        Integer przyp_z_magazynu = 0;
        Long druk_typ;
        String drukNr;
        Long drukId;

        // Input made only of spaces trims to "" and is rejected here.
        String enteredMandateNo = atMandates.getText().toString().trim();
        if (enteredMandateNo.equals("")) {
            HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.enter_mandate_no), null);
            return false;
        }
        boolean checked = chckIgnoreNotFound.isChecked();
        if (!checked) {
            // The lookup is upper-cased, so typing "ab12" finds a mandate stored as "AB12". The
            // number saved later is the mandate's own drukNr, not the typed text.
            Mandat mnd = MandatDAL.getItemByMandatNr(enteredMandateNo.toUpperCase());
            if (mnd == null) {
                HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.mandate_not_found_for_given_no), null);
                return false;
            }
            // The stored druk type is compared with the enum ordinal boxed as Long. For this type,
            // the mandate's penalty value must match a fee the carrier has on the control date.
            // The carrier id is narrowed to int, and the date is parsed back from the yyyy-MM-dd
            // string that newInstance stored.
            if (mnd.getDrukTyp().equals(new Long(DrukTyp.ODG.ordinal()))) {  // mandat ODG
                if (!checkMandateValueOk((int) getArguments().getLong(CURRENT_PRZEWOZNIK_ID),
                        HelperDate.YYYY_MM_DDToDate(getArguments().getString(CURRENT_CONTROL_DATE), ""),
                        mnd.getWartoscKara())) {
                    HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.mandate_odg_wrong_value), null);
                    return false;
                }
            }
            // Assigning from storage picks the controller in the dialog instead of taking it from
            // the mandate.
            if (chckAssignFromDocsStorage.isChecked()) { //zaznaczono przypisz z magazynu
                przyp_z_magazynu = 1;
                Pracownik pracownik;
                if (controllerOnControlCount > 1) {
                    pracownik = HelperSpinner.getSpinnerItem(spinSelectController);
                    // Id 0 is the "not selected" placeholder that getPracList puts first in the
                    // spinner.
                    if (pracownik.getPracId().equals(0L)) {
                        HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.select_controller_realted_with_mandate), null);
                        return false;
                    }
                } else {
                    // With zero or one controller on the control, the current user is taken
                    // without asking.
                    pracownik = PracownikDAL.getItembyPracId(new Long(MeHolder.GetMeId()));
                }
                kontroler_id = pracownik.getPracId();
                kontroler_ni = pracownik.getPracNr() + " " + pracownik.getNazwisko() + " " + pracownik.getImie();
            } else {
                // Without storage assignment, the mandate's own controller must already be among
                // the control's controllers.
                if (!checkMandatBelongsForController(mnd.getKontrolerId())) {
                    HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.enterd_mandate_not_belongs_to_controller), null);
                    return false;
                }
                kontroler_id = mnd.getKontrolerId();
                Pracownik miPrc = PracownikDAL.getItembyPracId(mnd.getKontrolerId());
                // The name is null if that employee is not in local data; within a found record,
                // null parts become empty strings, so the text is never "null".
                kontroler_ni = (miPrc != null) ? HelperString.nulltoEmptyString(miPrc.getPracNr()) +
                        " " + HelperString.nulltoEmptyString(miPrc.getNazwisko()) + " " + HelperString.nulltoEmptyString(miPrc.getImie()) : null;
            }
            drukId = mnd.getDrukId();
            druk_typ = mnd.getDrukTyp();
            drukNr = mnd.getDrukNr();
            if (mnd.getNominal() != null) nominal = mnd.getNominal().toString();
        } else {
            // Hand-entered path: the type comes from the fee-type spinner and no druk id exists.
            druk_z_reki = 1;
            String wartoscKodu = HelperSpinner.getSpinnerValue(spinOplataTyp);
            // "-" is the placeholder entry from getOplataTypes, preselected in
            // onCreateViewInternal.
            if (wartoscKodu.equals("-")) {
                HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.enter_mandate_type), null);
                return false;
            }
            // The spinner's code value, "0" or "1", is parsed into the Long druk type.
            druk_typ = new Long(wartoscKodu);
            // The typed text is kept in its original case here, unlike the upper-cased lookup
            // above.
            drukNr = atMandates.getText().toString().trim();
            Pracownik wybraniPrac = null;
            if (controllerOnControlCount > 1) {
                wybraniPrac = HelperSpinner.getSpinnerItem(spinSelectController);
                if (wybraniPrac.getPracId().equals(0L)) {
                    HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.select_controller_realted_with_mandate), null);
                    return false;
                }
            } else {
                wybraniPrac = PracownikDAL.getItembyPracId(new Long(MeHolder.GetMeId()));
            }
            kontroler_id = wybraniPrac.getPracId();
            kontroler_ni = wybraniPrac.getPracNr() + " " + wybraniPrac.getNazwisko() + " " + wybraniPrac.getImie();
            drukId = null;
        }

        // Both duplicate checks run for every path once drukNr is known. The first is an exact,
        // case-sensitive match against numbers already on this control; the second ignores case
        // and looks at other unsent controls.
        if (checkDrukNrUsed(drukNr)) {
            HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.enter_mandate_is_on_list_already), null);
            return false;
        }
        if (checkDrukNrUsedOnOtherControls(drukNr)) {
            HelperMessageDlg.showDialog(getContext(), getString(R.string.information), ctx.getString(R.string.enter_mandate_is_on_other_control_already), null);
            return false;
        }

        if (drukId != null)
            bundle.putLong(FIELD_MANDAT_DRUK_ID, drukId);
        if (druk_typ != null)
            bundle.putLong(FIELD_MANDAT_DRUK_TYP, druk_typ);
        bundle.putString(FIELD_MANDAT_DRUK_NR, drukNr);
        bundle.putString(FIELD_MANDAT_DRUK_NOMINAL, nominal);
        bundle.putInt(FIELD_MANDAT_DRUK_Z_REKI, druk_z_reki);
        bundle.putInt(FIELD_MANDAT_PRZYP_Z_MAG, przyp_z_magazynu);
        bundle.putString(FIELD_MANDAT_KONTROLER_NI, kontroler_ni);

        if (kontroler_id != null)
            bundle.putLong(FIELD_MANDAT_KONTROLER_ID, kontroler_id);
        return true;
    }

    /**
     * The first entry is the "-" placeholder that handleSaveClick rejects. The codes are parsed as
     * Long to become the druk type of a hand-entered number.
     */
    private List<Kod> getOplataTypes() {
        List<Kod> oplatyType = new ArrayList<Kod>();
        oplatyType.add(new Kod("-", "---"));
        oplatyType.add(new Kod("0", "ODK"));
        oplatyType.add(new Kod("1", "ODG"));
        return oplatyType;
    }

    /**
     * The lists are cast to ArrayList, so callers must pass ArrayList instances or the cast throws
     * ClassCastException. przewoznik_id and controlId are unboxed by putLong, so null throws
     * NullPointerException.
     */
    public static MandatSelectDialog newInstance(Context ctx, List<Integer> currentMandatIdList,
                                                 List<Integer> currentControllerIdList,List<String> currentDocNrList,
                                                 Long przewoznik_id,Date controlDate,Long controlId) {

        MandatSelectDialog fragmentDialog = new MandatSelectDialog();

        Bundle args = new Bundle();
        args.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.dlg_select_mandate));
        args.putIntegerArrayList(CURRENT_MANDAT_ID_LIST, (ArrayList<Integer>)currentMandatIdList);
        args.putIntegerArrayList(CURRENT_CONTROLLER_ID_LIST, (ArrayList<Integer>) currentControllerIdList);
        args.putStringArrayList(CURRENT_DOC_NR_LIST, (ArrayList<String>)currentDocNrList);
        args.putLong(CURRENT_PRZEWOZNIK_ID,przewoznik_id);
        // The date is kept as text because the Bundle has no Date putter; handleSaveClick parses
        // it back.
        args.putString(CURRENT_CONTROL_DATE,HelperDate.DateToYYYY_MM_DD(controlDate));
        args.putLong(CURRENT_CONTROL_ID,controlId);
        addLayout(args, R.layout.dialog_select_mandate);
        preInstanceInternal(fragmentDialog, args);
        return fragmentDialog;
    }

    private void setSpinnerSource() {
        // The suggestion list is built once, when the view is created, from the mandate-id and
        // controller-id arguments.
        MandateAutoCompleteAdapter atAdapter = new MandateAutoCompleteAdapter(ctx, R.layout.mandat_autocompl, getMandates());
        atMandates.setAdapter(atAdapter);
    }

    private List<Mandat> getMandates() {
        return MandatDAL.getListWithExclude(getArguments().getIntegerArrayList(CURRENT_MANDAT_ID_LIST),
                getArguments().getIntegerArrayList(CURRENT_CONTROLLER_ID_LIST));
    }

    private void setSpinnerPracSource() {
        // Calling getPracList here also sets controllerOnControlCount, which the checkbox
        // listeners and handleSaveClick rely on.
        OneLineItemAdapter groupAdapter = new OneLineItemAdapter(ctx, getPracList());
        spinSelectController.setAdapter(groupAdapter);
    }

    /**
     * Null and non-positive ids are skipped. The form's controller id, which may be null, is
     * compared as a Long.
     */
    private boolean checkMandatBelongsForController(Long kontrolerId) {
        List<Integer> currentEnteredControlers = getControllerIds();
        for (Integer kontroler : currentEnteredControlers) {
            if (kontroler != null && kontroler > 0 && Long.valueOf(kontroler).equals(kontrolerId))
                return true;
        }
        return false;
    }

    private List<Integer> getControllerIds() {
        return getArguments().getIntegerArrayList(CURRENT_CONTROLLER_ID_LIST);
    }

    /**
     * Appends the current user to a copy of the argument list, so the arguments stay as passed
     * when the view is created again. It must run before any count-dependent logic, because it
     * sets controllerOnControlCount.
     */
    private List<Pracownik> getPracList() {
        List<Integer> pracIds = new ArrayList<>(getArguments().getIntegerArrayList(CURRENT_CONTROLLER_ID_LIST));
        controllerOnControlCount = pracIds.size();
        pracIds.add(MeHolder.GetMeId());
        List<Pracownik> modList = new ArrayList<>();
        // The id-0 placeholder comes first, so a spinner left untouched fails the id check in
        // handleSaveClick.
        Pracownik zerowy_lista = new Pracownik(0L, "", ctx.getString(R.string.not_selected_item), "");
        modList.add(zerowy_lista);
        // For example, controller ids [5, 7] give a count of 2 and query [5, 7, me], filtered by
        // the "Kontroler" value passed to the DAL.
        modList.addAll(PracownikDAL.getListWithIncludedIds(pracIds, "Kontroler"));
        return modList;
    }

    /**
     * List.contains uses String.equals, so "ab12" and "AB12" are treated as different numbers
     * here.
     */
    private boolean checkDrukNrUsed(String drukNr) {
        if (getArguments().getStringArrayList(CURRENT_DOC_NR_LIST).contains(drukNr))
            return true;
        return false;
    }

    /**
     * Walks every unsent card, its controls other than this one, and their fees, and stops at the
     * first number that matches ignoring case.
     */
    private boolean checkDrukNrUsedOnOtherControls(String drukNr) {
        boolean exists =
                EkDAL.getNotSended().stream()
                        // find all controls
                        .flatMap(karta -> KontrolaDAL.getList(karta.getId(), getArguments().getLong(CURRENT_CONTROL_ID)).stream())
                        // find all penalties
                        .flatMap(kontrola -> kontrola.getOplaty().stream())
                        // compare penalty doc number
                        .anyMatch(oplata -> oplata.getOplataDokNr().equalsIgnoreCase(drukNr));
        return exists;
    }

    /**
     * The check passes if any fee row valid for the carrier on controlDate has getOplataOkres1()
     * equal to value. If the carrier has no rows for that date, every mandate of the checked type
     * is rejected.
     */
    private boolean checkMandateValueOk(int przewoznik_id,Date controlDate,float value) {
        List<PrzewoznikOplataDod> plist = PrzewoznikOplataDodDAL.getListByPrzewoznikIdAndNaDzien(przewoznik_id,controlDate);
        return plist.stream()
                .filter(p -> p.getOplataOkres1().equals(value))
                .findFirst().isPresent();
    }

    @Override
    public void onCreateViewInternal(View view, Bundle bundle) {

        super.onCreateViewInternal(view, bundle);
        // A missing setting defaults to "0", which hides hand entry. Any other stored value leaves
        // the checkbox visible.
        if(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EK_ALLOW_MANDATE_NO_FROM_HAND,"0").equals("0"))
            chckIgnoreNotFound.setVisibility(View.GONE);

        setSpinnerSource();
        btnPositive.setText(ctx.getString(R.string.btn_add));
        HelperSpinner.setSpinnerSource(ctx, spinOplataTyp, getOplataTypes());
        // The controller spinner must be filled before the listeners below can fire, since they
        // read controllerOnControlCount.
        setSpinnerPracSource();
        HelperSpinner.setSpinnerValue(spinOplataTyp, "-");
        // Checking hand entry clears storage assignment and shows the fee-type row. The controller
        // row appears only when the control has more than one controller, which matches when
        // handleSaveClick reads the spinner.
        chckIgnoreNotFound.setOnClickListener(view1 -> {
            if (chckIgnoreNotFound.isChecked()) {
                chckAssignFromDocsStorage.setChecked(false);
                llOplataTyp.setVisibility(View.VISIBLE);
                if(controllerOnControlCount>1)
                    llKontroler.setVisibility(View.VISIBLE);
            } else {
                llOplataTyp.setVisibility(View.GONE);
                llKontroler.setVisibility(View.GONE);
            }
        });
        // Storage assignment keeps the fee-type row hidden because the type comes from the found
        // mandate. Unchecking either box hides both rows.
        chckAssignFromDocsStorage.setOnClickListener(view1 -> {
            if (chckAssignFromDocsStorage.isChecked()) {
                chckIgnoreNotFound.setChecked(false);
                llOplataTyp.setVisibility(View.GONE);
                if(controllerOnControlCount>1)
                    llKontroler.setVisibility(View.VISIBLE);
            } else {
                llOplataTyp.setVisibility(View.GONE);
                llKontroler.setVisibility(View.GONE);
            }
        });
    }
}
