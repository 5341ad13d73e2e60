/*
 * Shows and edits the payment part of one EODK record. It loads the reason, the three amounts and
 * the header texts from eodkItem into the views. The user picks a reason and a ticket fee from
 * list dialogs, and validateFormData writes the values back to the record. Picking a reason looks
 * up a fee record for the carrier, reason and control date and prefills the base and lowered
 * amounts. The ticket-fee list comes from a second DAL lookup and needs the date, carrier and
 * reason set first. reasonId and reasonSymbol hold the chosen reason between the dialog callback
 * and validateFormData, and an accepted record leaves only a close button active.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikOplataDodDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikOplataPrzewozDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperListDialog;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataPrzewoz;
import pl.brarozo.tkmobile.model.slowniki.CommonTitleValueItem;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPaymentsValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkFormPaymentFragment extends EOdkFormBaseFragment {
    /**
     * These public fields are filled by EOdkFormPaymentFragment_ViewBinding and set back to null
     * by its unbind, so the views are usable only while the binding is live.
     */
    @BindView(R.id.txtEOdkNr)
    public TextView txtEOdkNr;
    @BindView(R.id.txtControlTime)
    public TextView txtControlTime;
    @BindView(R.id.txtCarrier)
    public TextView txtCarrier;
    @BindView(R.id.eMandateReason)
    public EditText eMandateReason;

    @BindView(R.id.ePaymentBase)
    public EditText ePaymentBase;

    @BindView(R.id.ePaymentLowered)
    public EditText ePaymentLowered;

    @BindView(R.id.ePaymentTicket)
    public EditText ePaymentTicket;

    @BindView(R.id.btnSelectReason)
    public Button btnSelectReason;

    @BindView(R.id.btnSelectTicketType)
    public Button btnSelectTicketType;

    @BindView(R.id.llMainLayout)
    public LinearLayout llMainLayout;

    /**
     * 0 means no reason has been chosen yet; selectTicketType will not open its list while it is
     * 0, and getTicketTypes passes it as the reason id for its fee lookup.
     */
    private Integer reasonId = 0;
    /**
     * Kept in step with the text of eMandateReason by setReasonSymbol, and copied into eodkItem by
     * validateFormData.
     */
    private String reasonSymbol = "";

    public void setReasonId(Integer reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * Also writes the symbol into eMandateReason, so it must not be called before the views are
     * bound.
     */
    public void setReasonSymbol(String reasonSymbol) {
        this.reasonSymbol = reasonSymbol;
        this.eMandateReason.setText(reasonSymbol);
    }

    public Integer getReasonId() {
        return reasonId;
    }

    public String getReasonSymbol() {
        return reasonSymbol;
    }

    /**
     * Reason codes come from KodyDAL with the argument 3 as it stands; selectMandateReason shows
     * this list.
     */
    private List<Kod> getMandateReasons() {
        return KodyDAL.getListNoEmptyItem(3);
    }

    /**
     * Returns two entries: id 0 with the normal fee and id 1 with the reduced fee. Both come from
     * the one record that matches the carrier, the current reasonId and the control date. With no
     * matching record the list is empty and the dialog offers nothing.
     */
    private List<CommonTitleValueItem> getTicketTypes() {

        final Integer przewoznikId = eodkItem.getPrzewoznikId();
        final Integer przyczynaId = getReasonId();
        final Date date = eodkItem.getKontrolaData();

        final List<CommonTitleValueItem> titleValueItemList = new ArrayList<>();

        final PrzewoznikOplataPrzewoz item = PrzewoznikOplataPrzewozDAL.getItemByPrzewoznikIdAndPrzyczynaIdAndDate(przewoznikId, przyczynaId, date);

        if (item != null) {
            titleValueItemList.add(new CommonTitleValueItem(0, "Opłata normalna", item.getOplataNormalna()));
            titleValueItemList.add(new CommonTitleValueItem(1, "Opłata ulgowa", item.getOplataUlgowa()));
        }

        return titleValueItemList;
    }

    @Override
    protected void validateFormData() {
        // The text of eMandateReason is never read back; the stored reason comes from the fields
        // set on load or by the reason dialog.
        eodkItem.setPrzyczynaId(this.getReasonId());
        eodkItem.setPrzyczyna(this.getReasonSymbol());

        // Each amount is parsed from its text field with HelperNumeric.stringToFloat, so the
        // handling of empty or non-numeric text is decided by that helper.
        eodkItem.setOplataObnizona(HelperNumeric.stringToFloat(ePaymentLowered.getText().toString()));
        eodkItem.setOplataPodst(HelperNumeric.stringToFloat(ePaymentBase.getText().toString()));
        eodkItem.setOplataBilet(HelperNumeric.stringToFloat(ePaymentTicket.getText().toString()));

        // The validator receives the result of HelperJson.deepCopy rather than eodkItem itself.
        // save below runs only if validatePayments returns normally.
        EOdkPaymentsValidator.validatePayments(HelperJson.deepCopy(EOdkItem.class, eodkItem));

        eodkItem.save();
    }

    /**
     * Looks up a PrzewoznikOplataDod for the carrier and reason on the given date. It overwrites
     * the base amount with getOplataOkres2 and the lowered amount with getOplataOkres1. Without a
     * record both fields keep their current text.
     */
    private void promptPayments(final Integer przewoznikId, final Integer przyczynaId, final Date data){
        PrzewoznikOplataDod oplata = PrzewoznikOplataDodDAL.getItemByPrzewoznikIdAndPrzyczynaIdNaDzien(przewoznikId, przyczynaId, data);
        if (oplata != null){
            ePaymentBase.setText(HelperNumeric.decimalToString(oplata.getOplataOkres2()));
            ePaymentLowered.setText(HelperNumeric.decimalToString(oplata.getOplataOkres1()));
        }
    }

    private void selectMandateReason(){
        // A carrier id of null and a carrier id of 0 both count as no carrier, and the reason list
        // stays closed until one is set.
        if (eodkItem.getPrzewoznikId() == null || eodkItem.getPrzewoznikId() == 0){
            HelperMessageDlg.showDialog(ctx,
                    getString(R.string.information),
                    getString(R.string.set_first_carrier),
                    null);
        }else {
            HelperListDialog.<Kod>showListDialog(EOdkFormPaymentFragment.this,
                    new FragmentResultListener() {
                        @Override
                        public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                            // Only a positive dialog result is acted on; otherwise the current
                            // reason and amounts stay as they are.
                            if (CustomGenericDialog.getResult(result)) {
                                String jsonSel = result.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM);
                                // The chosen Kod comes back as JSON in the result bundle and is
                                // parsed here.
                                Kod reason = HelperJson.getParser().fromJson(jsonSel, Kod.class);
                                setReasonId(reason.getKodId());
                                setReasonSymbol(reason.getKodSymbol());

                                // Runs after the reason fields are updated. Whenever a fee record
                                // exists, choosing a reason replaces any base and lowered amounts
                                // already typed in.
                                promptPayments(eodkItem.getPrzewoznikId(), reason.getKodId(), eodkItem.getKontrolaData());
                            }
                        }
                    },
                    getString(R.string.select_mandate_reason),
                    getMandateReasons());
        }
    }

    private void selectTicketType(){

        // The checks run in the order date, carrier, carrier ticket-payment flag, reason, and only
        // the first failing one is reported. All four feed getTicketTypes.
        if (eodkItem.getKontrolaData() == null){
            HelperMessageDlg.showDialog(ctx,
                    getString(R.string.information),
                    getString(R.string.set_first_date),
                    null);
        }else if (eodkItem.getPrzewoznikId() == null || eodkItem.getPrzewoznikId() == 0){
            HelperMessageDlg.showDialog(ctx,
                    getString(R.string.information),
                    getString(R.string.set_first_carrier),
                    null);
        }else if (!PrzewoznikDAL.checkPaymentTicketRequired(eodkItem.getPrzewoznikId())){
            HelperMessageDlg.showDialog(ctx,
                    getString(R.string.information),
                    getString(R.string.carrier_without_ticket_payment),
                    null);
        }else if (getReasonId() == 0){
            HelperMessageDlg.showDialog(ctx,
                    getString(R.string.information),
                    getString(R.string.set_first_reason),
                    null);
        }else{
                HelperListDialog.<CommonTitleValueItem>showListDialog(EOdkFormPaymentFragment.this,
                        new FragmentResultListener() {
                            @Override
                            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                                if (CustomGenericDialog.getResult(result)) {
                                    String jsonSel = result.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM);
                                    CommonTitleValueItem ticketType = HelperJson.getParser().fromJson(jsonSel, CommonTitleValueItem.class);
                                    // Only the ticket amount is set from the chosen entry; its id,
                                    // normal or reduced, is not kept.
                                    ePaymentTicket.setText(HelperNumeric.decimalToString(ticketType.getValue()));
                                }
                            }
                        },
                        getString(R.string.select_mandate_ticket_value),
                        getTicketTypes());
            }
    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        // The base class runs first; eodkItem, txtTitle and the bound views are used right after
        // it.
        super.onCreateViewCustom(view, savedInstanceState);

        txtTitle.setText("Opłata nr " + eodkItem.getEodkNr());

        btnSelectReason.setOnClickListener((x)-> {selectMandateReason();});

        btnSelectTicketType.setOnClickListener((x)-> {selectTicketType();});

        // The reason and the amounts are loaded from eodkItem, so the form opens with the record's
        // current values.
        setReasonId(HelperInteger.asInteger(eodkItem.getPrzyczynaId()));
        setReasonSymbol(eodkItem.getPrzyczyna());

        ePaymentBase.setText(HelperNumeric.decimalToString(eodkItem.getOplataPodst()));
        ePaymentLowered.setText(HelperNumeric.decimalToString( eodkItem.getOplataObnizona()));
        ePaymentTicket.setText(HelperNumeric.decimalToString(eodkItem.getOplataBilet()));

        txtEOdkNr.setText("EODK: " + eodkItem.getEodkNr());
        txtControlTime.setText("Data: " + HelperDate.DateToYYYY_MM_DD_HH_mm(eodkItem.getKontrolaData()));
        txtCarrier.setText("Przewoźnik: " + eodkItem.getPrzewoznikNazwa());

        // Runs after all values are filled, so an accepted record still shows its data in the
        // disabled views.
        setUIForAccepted();
    }

    private void setUIForAccepted(){
        // Acceptance is marked by getAkceptacja() equal to 1; any other value leaves the form
        // editable.
        if (eodkItem.getAkceptacja().equals(1)) {
            setViewAndChildrenEnabled(llMainLayout, false);
            btnPositive.setVisibility(View.GONE);

            btnNegative.setText(getString(R.string.app_close));
        }
    }

    /**
     * The arguments carry the record id and the payments layout id, and both go with the new
     * fragment to preInstanceInternal.
     */
    public static EOdkFormPaymentFragment newInstance(long eodkEntityId) {
        EOdkFormPaymentFragment fragment = new EOdkFormPaymentFragment();
        Bundle args = new Bundle();
        args.putLong(AppConstans.ITEM_ID, eodkEntityId);
        args.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_item_base_payments);
        preInstanceInternal(fragment, args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
