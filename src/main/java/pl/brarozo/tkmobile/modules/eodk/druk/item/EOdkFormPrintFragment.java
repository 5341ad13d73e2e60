/*
 * Builds an on-screen preview of an additional-fee notice from a stored record and prints it,
 * first as the passenger original and then as the controller copy. The record is loaded from the
 * item id in the fragment arguments; preparePreview then fills each section of the print area from
 * the record, configuration and the logged-in controller. The passenger either signs on screen in
 * a separate activity or gets a no-signature reason, and that choice is kept on the record and
 * read by the preview and the print buttons. The print buttons enforce the order original, then
 * copy, each printed once. PrintFragment does the printing, using the views this class returns
 * from its overrides and calling refreshDataAfterPrint afterwards.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.component.PrintFragment;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EOdkPrintRegulationsDAL;
import pl.brarozo.tkmobile.dal.EOdkPrintSection1DAL;
import pl.brarozo.tkmobile.dal.EOdkPrintSection2DAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperFile;
import pl.brarozo.tkmobile.helper.HelperImage;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperListDialog;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.SignatureActivity;
import pl.brarozo.tkmobile.modules.config.model.CompanyData;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintRegulation;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection1;
import pl.brarozo.tkmobile.modules.config.model.EOdkPrintSection2;
import pl.brarozo.tkmobile.modules.eodk.druk.NoSignatureReason;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.eodk.druk.SignatureType;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.printer.common.PrinterApiBase;

public class EOdkFormPrintFragment extends PrintFragment {

    /**
     * Document kind passed to startPrint with every print request from this fragment.
     */
    public static final String PRINT_DOC_TYPE_EODK_MANDATE = "eodk_mandate";

    @BindView(R.id.btnNoSignature)
    public Button btnNoSignature;
    @BindView(R.id.btnPrinterConnect)
    public Button btnPrinterConnect;
    @BindView(R.id.btnNegative)
    public Button btnNegative;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.labDoPrint)
    public TextView labDoPrint;

    @BindView(R.id.rlPrintButtons)
    public RelativeLayout rlPrintButtons;
    @BindView(R.id.btnPrintReportOryginal)
    public Button btnPrintReportOryginal;
    @BindView(R.id.btnPrintReportCopy)
    public Button btnPrintReportCopy;
    @BindView(R.id.btnSignatureOnScreen)
    public Button btnSignatureOnScreen;

    @BindView(R.id.llPrintArea)
    public LinearLayout llPrintArea;

    @BindView(R.id.labHeader)
    public TextView labHeader;
    @BindView(R.id.labHeader2)
    public TextView labHeader2;
    @BindView(R.id.labControllerNo)
    public TextView labControllerNo;
    @BindView(R.id.labPaymentNo)
    public TextView labPaymentNo;

    @BindView(R.id.labTitlePleace)
    public TextView labTitlePleace;
    @BindView(R.id.labIssueDate)
    public TextView labIssueDate;
    @BindView(R.id.labCarrier)
    public TextView labCarrier;
    @BindView(R.id.labLine)
    public TextView labLine;
    @BindView(R.id.labDirection)
    public TextView labDirection;
    @BindView(R.id.labPlace)
    public TextView labPlace;
    @BindView(R.id.labArea)
    public TextView labArea;

    @BindView(R.id.labPersonHeader)
    public TextView labPersonHeader;
    @BindView(R.id.labPersonFirstLastName)
    public TextView labPersonFirstLastName;
    @BindView(R.id.labPersonAddress)
    public TextView labPersonAddress;
    @BindView(R.id.labPersonPesel)
    public TextView labPersonPesel;
    @BindView(R.id.labPersonDoc)
    public TextView labPersonDoc;
    @BindView(R.id.labDocumentAddress)
    public TextView labDocumentAddress;
    @BindView(R.id.labInfo1)
    public TextView labInfo1;
    @BindView(R.id.labInfo2)
    public TextView labInfo2;
    @BindView(R.id.labTitleMandateReason)
    public TextView labTitleMandateReason;
    @BindView(R.id.labMandateReason)
    public TextView labMandateReason;
    @BindView(R.id.labTitleIssuerAndComments)
    public TextView labTitleIssuerAndComments;
    @BindView(R.id.labPersonComments)
    public TextView labPersonComments;
    @BindView(R.id.labControllerComments)
    public TextView labControllerComments;
    @BindView(R.id.labTitlePayment)
    public TextView labTitlePayment;
    @BindView(R.id.labPaymentBaseTitle)
    public TextView labPaymentBaseTitle;
    @BindView(R.id.labPaymentBaseValue)
    public TextView labPaymentBaseValue;
    @BindView(R.id.labPaymentLoweredTitle)
    public TextView labPaymentLoweredTitle;
    @BindView(R.id.labPaymentLoweredValue)
    public TextView labPaymentLoweredValue;
    @BindView(R.id.labTicketTitle)
    public TextView labTicketTitle;
    @BindView(R.id.labTicketValue)
    public TextView labTicketValue;
    @BindView(R.id.labToPayTerm1)
    public TextView labToPayTerm1;
    @BindView(R.id.labToPayTerm2)
    public TextView labToPayTerm2;
    @BindView(R.id.labTitleInstruction)
    public TextView labTitleInstruction;
    @BindView(R.id.labSign1)
    public TextView labSign1;
    /**
     * Placeholder written in the configured instruction texts; setPaymentAccount replaces each
     * occurrence with the record's bank name.
     */
    private final String PAYMENT_ACCOUNT_BANK_NAME_FIELD_NAME = "{<PaymentAccountBankName>}";
    /**
     * Placeholder in the same texts that setPaymentAccount replaces with the record's account
     * number.
     */
    private final String PAYMENT_ACCOUNT_NO_NAME_FIELD_NAME = "{<PaymentAccountNo>}";

    @BindView(R.id.llSignatures)
    public LinearLayout llSignatures;
    @BindView(R.id.llSignaturesMargin)
    public LinearLayout llSignaturesMargin;

    @BindView(R.id.labSignCustomer)
    public TextView labSignCustomer;
    @BindView(R.id.llEodkMain)
    public LinearLayout llEodkMain;
    @BindView(R.id.llEodkMain2)
    public LinearLayout llEodkMain2;
    @BindView(R.id.imgPassengerSignature)
    public ImageView imgPassengerSignature;
    @BindView(R.id.labSignController)
    public TextView labSignController;
    @BindView(R.id.imgControllerSignature)
    public ImageView imgControllerSignature;
    @BindView(R.id.imgQrCode)
    public ImageView imgQrCode;
    @BindView(R.id.labScanToReadRegulations)
    public TextView labScanToReadRegulations;
    @BindView(R.id.switchTestEmalatedPrint)
    public SwitchCompat switchTestEmalatedPrint;
    @BindView(R.id.labTestPrintInfo)
    public TextView labTestPrintInfo;
    @BindView(R.id.labAppNameAndVersion)
    public TextView labAppNameAndVersion;
    @BindView(R.id.labPrintType)
    public TextView labPrintType;
    @BindView(R.id.labPrinterName)
    public TextView labPrinterName;
    @BindView(R.id.labGpsCoordinates)
    public TextView labGpsCoordinates;
    @BindView(R.id.labPrintTimestamp)
    public TextView labPrintTimestamp;


    @BindView(R.id.rlSignatureType)
    public RelativeLayout rlSignatureType;
    @BindView(R.id.labPassengerSignatureReject)
    public TextView labPassengerSignatureReject;


    /**
     * Launcher for the on-screen signature activity; its callback refreshes the signature chooser
     * and the passenger signature image.
     */
    private ActivityResultLauncher<Intent> startActivityIntent;
    /**
     * Record being previewed and printed; getEodkData loads it again after each print, so every
     * handler reads the current print flags.
     */
    private EOdkItem eOdkItem;
    /**
     * Always false as shown; if set true, the instruction sections, both main blocks and the QR
     * code are left out of the preview.
     */
    private boolean bShortPrintDebug = false;

    public EOdkFormPrintFragment (){
        // Registered in the constructor because AndroidX requires activity-result launchers to be
        // registered before the fragment is created. Any result code other than RESULT_OK, such as
        // a cancelled signature, leaves the view unchanged.
        startActivityIntent = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            prepareSignatureChoice();
                            setPassengerSignature();
                        }
                    }
                }
        );
    }

    private void changeFontSizeOnView(){
        // The setting is read as text with "0" as the default, so a missing entry keeps the
        // layout's own text sizes. A value that is not a whole number makes parseInt throw.
        int fontSize = Integer.parseInt(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "0"));
        if (fontSize != 0) {
            HelperView.changeFontSizeOnView(llPrintArea, fontSize);
        }
    }


    /**
     * Loads the record named by the ITEM_ID argument into eOdkItem. It is called on view creation
     * and again after each print, so the print flags checked by the buttons are current.
     */
    private void getEodkData() {
        long id = getArguments().getLong(AppConstans.ITEM_ID);
        eOdkItem = EodkDAL.getItem(EOdkItem.class, getArguments().getLong(AppConstans.ITEM_ID));

        // In debug mode a record that has never been printed gets the current time as its print
        // date at once, and this is saved.
        if (AppInit.isDebugMode() && eOdkItem != null && eOdkItem.getDataWydruk() == null){
            eOdkItem.setDataWydruk(new Date());
            eOdkItem.save();
        }

        // A missing record only raises an error dialog with the requested id; the caller carries
        // on afterwards.
        if (eOdkItem == null) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.error), "Nie odnalezinono eODK dla podanego id: " + String.valueOf(id), null);
        }
    }

    /**
     * True when the file named by getPassengerSignatureFile exists on disk, that is, when a screen
     * signature has been saved for this record.
     */
    private boolean checkPassangerSignatureExists(){
        File file = getPassengerSignatureFile();
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the record, wires every button and then fills the preview. prepareSignatureChoice and
     * preparePreview both read eOdkItem, so getEodkData has to come first.
     */
    @Override
    public void onCreateViewCustom(View v, Bundle savedInstanceState) {
        getEodkData();

        txtTitle.setText("Opłata nr " + eOdkItem.getEodkNr());
        btnNegative.setText(getString(R.string.app_close));
        btnNegative.setOnClickListener(view -> {getActivity().finish();});
        btnPrinterConnect.setOnClickListener(view -> {
            connectButtonClick();
        });

        // The original is allowed only if these checks pass in order: a signature file exists
        // unless "no signature" was chosen, and the original has not been printed yet. An
        // unaccepted record then needs a confirmation first.
        btnPrintReportOryginal.setOnClickListener(view -> {
            //ignorujemy przycisk kiedy podpis ekranowy i nie ma pliku
            if (HelperInteger.asInteger(eOdkItem.getBrakPodpisu()).equals(0)) {
                // A value of 0 here means the passenger is expected to sign on screen, so printing
                // waits until the signature file exists.
                if (!checkPassangerSignatureExists()) {
                    HelperMessageDlg.showDialog(ctx, getString(R.string.information), ctx.getString(R.string.enter_print_signature_on_screen), null);
                    return;
                }
            }

            if (HelperInteger.asInteger(eOdkItem.getWydrukOryginal()).equals(1)){
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Oryginał został już wydrukowany. Nie można wydrukować ponownie!", null);
                return;
            }

            // Accepting the record on the first original print saves the saved flag, the
            // acceptance flag, the printer name and the controller signature kind. The kind is
            // "img" when a digital controller signature is configured and "pen" when it is not,
            // and the record is saved before printing starts.
            if (eOdkItem.getAkceptacja().equals(0)){
                HelperMessageDlg.showDialogOKCANCEL(ctx, getString(R.string.confirmation), getString(R.string.eodk_must_print_confitmp_all_data_ok), getString(R.string.yes_label), getString(R.string.no_label),
                        isOkey -> {
                            if (isOkey){
                                eOdkItem.setZapisany(1);
                                eOdkItem.setAkceptacja(1);
                                eOdkItem.setPrinterNameAndSn(getPrinterName());
                                if (checkControllerHasDigitalSignature()){
                                    eOdkItem.setPodpisKontrolera(1);
                                    eOdkItem.setKoPodpisRodzaj(SignatureType.img.toString());
                                }else{
                                    eOdkItem.setPodpisKontrolera(null);
                                    eOdkItem.setKoPodpisRodzaj(SignatureType.pen.toString());
                                }
                                eOdkItem.save();


                                goToPrint(PrintDocType.ORYGINAL);
                            }else{
                                HelperMessageDlg.showToast(ctx, getString(R.string.canceled), true);
                            }
                        }
                );
                return;
            } else {
                goToPrint(PrintDocType.ORYGINAL);
            }
        });

        // The copy needs the same signature check, plus an original already printed and no copy
        // printed yet; this enforces the order original, then copy, each once.
        btnPrintReportCopy.setOnClickListener(view -> {
            // ignorujemy przycisk kiedy podpis ekranowy i nie ma pliku
            if (HelperInteger.asInteger(eOdkItem.getBrakPodpisu()).equals(0)) {
                if (!checkPassangerSignatureExists()) {
                    HelperMessageDlg.showDialog(ctx, getString(R.string.information), ctx.getString(R.string.enter_print_signature_on_screen), null);
                    return;
                }
            }

            if (HelperInteger.asInteger(eOdkItem.getWydrukOryginal()).equals(0)){
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.eodk_must_print_firs_oryginal), null);
                return;
            }

            if (HelperInteger.asInteger(eOdkItem.getWydrukKopia()).equals(1)){
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Kopia została już wydrukowana. Nie można wydrukować ponownie!", null);
                return;
            }

            goToPrint(PrintDocType.COPY);
        });

        // Passes the record id as text and the record number to SignatureActivity; the result
        // comes back through startActivityIntent.
        btnSignatureOnScreen.setOnClickListener(view -> {
            Intent intent = new Intent(ctx, SignatureActivity.class);
            intent.putExtra("eodkid", eOdkItem.getId().toString());
            intent.putExtra("eodknr", eOdkItem.getEodkNr());
            startActivityIntent.launch(intent);
        });

        // Offers the reasons from getNoSigatureReasonList. Confirming one marks the record as
        // having no signature, saves the chosen code symbol as the reason and sets the signature
        // type to "none". It then deletes any saved screen signature, so a screen signature and a
        // no-signature reason never exist together.
        btnNoSignature.setOnClickListener(view -> {
            HelperListDialog.showListDialog(EOdkFormPrintFragment.this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    if (CustomGenericDialog.getResult(result)){
                        // The dialog returns the chosen item as JSON under
                        // DIALOG_RESULT_BUDLE_NAME_ITEM, and it is parsed back into a Kod.
                        Kod selected = HelperJson.getParser().fromJson(result.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM), Kod.class);
                        eOdkItem.setBrakPodpisu(1);
                        eOdkItem.setPrzyczynaBrakPodpis(selected.getKodSymbol());
                        eOdkItem.setSignatureType(SignatureType.none.toString());
                        eOdkItem.save();

                        btnNoSignature.setBackgroundResource(R.drawable.btn_std_blue);
                        btnSignatureOnScreen.setBackgroundResource(R.drawable.btn_inactive);

                        //kasujemy plik
                        File file = getPassengerSignatureFile();
                        if (file.exists()) {
                            file.delete();
                        }

                        imgPassengerSignature.setVisibility(View.GONE);
                        prepareSignatureChoice();
                        // the printed comments carry the reason
                        setPreviewComments();

                    }
                }
            }, getString(R.string.select_no_signature_reason), getNoSigatureReasonList());
        });

        // Sets up the signature buttons, the printer controls from PrintFragment and the font size
        // before the sections are filled.
        prepareSignatureChoice();
        preparePrinterUI();
        changeFontSizeOnView();
        preparePreview();
    }


    /**
     * Each entry's symbol is the NoSignatureReason name and its label a localized text. The symbol
     * is what gets stored on the record, and getBrakPodpisuOpis later turns it into the printed
     * description.
     */
    private List<Kod> getNoSigatureReasonList(){
        List<Kod> result = new ArrayList<>();
        result.add(new Kod(NoSignatureReason.REJECTION.name(), ctx.getString(R.string.passenger_signature_reject)));
        result.add(new Kod(NoSignatureReason.NO_SIGNATURE.name(), ctx.getString(R.string.passenger_no_signature_get_out)));
        return result;
    }


    /**
     * Highlights the button that matches the stored signature type: "none" highlights the
     * no-signature button, "screen" the on-screen button, and an empty or null type greys both.
     * Any other value leaves the backgrounds unchanged.
     */
    private void prepareSignatureChoice(){
        if (HelperString.nulltoEmptyString(eOdkItem.getSignatureType()).equals(SignatureType.none.toString())){
            btnSignatureOnScreen.setBackgroundResource(R.drawable.btn_inactive);
            btnNoSignature.setBackgroundResource(R.drawable.btn_std_blue);
        }
        if (HelperString.nulltoEmptyString(eOdkItem.getSignatureType()).equals(SignatureType.screen.toString())){
            btnNoSignature.setBackgroundResource(R.drawable.btn_inactive);
            btnSignatureOnScreen.setBackgroundResource(R.drawable.btn_std_blue);
        }
        if (HelperString.nulltoEmptyString(eOdkItem.getSignatureType()).equals("")){
            btnNoSignature.setBackgroundResource(R.drawable.btn_inactive);
            btnSignatureOnScreen.setBackgroundResource(R.drawable.btn_inactive);
        }

        // With "no signature" set, the chooser is hidden and the reason description is shown in
        // its place; otherwise the chooser is shown and the reason label hidden.
        if (eOdkItem.getBrakPodpisu().equals(1)){
            rlSignatureType.setVisibility(View.GONE);
            labPassengerSignatureReject.setText(HelperTkBussines.getBrakPodpisuOpis(ctx, eOdkItem.getPrzyczynaBrakPodpis()));
            labPassengerSignatureReject.setVisibility(View.VISIBLE);
        }else {
            rlSignatureType.setVisibility(View.VISIBLE);
            labPassengerSignatureReject.setVisibility(View.GONE);
        }


    }



    /**
     * Builds the fragment with the record id and the print layout id in its arguments, and hands
     * them to PrintFragment through preInstanceInternal.
     */
    public static EOdkFormPrintFragment newInstance(long itemId) {
        EOdkFormPrintFragment frag = new EOdkFormPrintFragment();
        Bundle args = new Bundle();
        args.putLong(AppConstans.ITEM_ID, itemId);
        args.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_item_print);
        preInstanceInternal(frag, args);
        return frag;
    }


    /**
     * Fills the account placeholders in a configured description with the record's bank name and
     * account number. Text without placeholders comes back as it was.
     */
    private String setPaymentAccount(String description){
        String result = "";
        result = description.replace(PAYMENT_ACCOUNT_BANK_NAME_FIELD_NAME, eOdkItem.getPlatBankNazwa());
        result = result.replace(PAYMENT_ACCOUNT_NO_NAME_FIELD_NAME, eOdkItem.getPlatKontoNr());
        return result;
    }

    private void setPreviewInfo1Section(){
        labTitleInstruction.setText(HelperString.fromHtml("<u>Pouczenie:</u>"));

        if (!bShortPrintDebug) {
            // Uses the instruction text in force on the control date; when none is configured the
            // label is hidden.
            EOdkPrintSection1 item = EOdkPrintSection1DAL.getCurrentItem(eOdkItem.getKontrolaData());
            if (item == null) {
                labInfo1.setVisibility(View.GONE);
            } else {
                labInfo1.setText(HelperString.fromHtml(setPaymentAccount(item.getDescription())));
            }
        }else{
            labInfo1.setVisibility(View.GONE);
            llEodkMain.setVisibility(View.GONE);
            llEodkMain2.setVisibility(View.GONE);
        }
    }

    private void setPeviewInfo2Section(){
        if (!bShortPrintDebug) {
            // Second instruction text, chosen by the control date and filled in the same way as
            // the first; when none is configured its label is hidden.
            EOdkPrintSection2 item = EOdkPrintSection2DAL.getCurrentItem(eOdkItem.getKontrolaData());
            if (item == null) {
                labInfo2.setVisibility(View.GONE);
            } else {
                labInfo2.setText(HelperString.fromHtml(setPaymentAccount(item.getDescription())));
            }
        }else{
            labInfo2.setVisibility(View.GONE);
        }
    }

    private void setSignSection(){
        labSign1.setText("Pieczęć nr: " + MeHolder.getMeStampNo());
    }

    /**
     * Decides whether an optional footer field is printed from a configuration value: 0 or missing
     * means never, 1 means only on the copy, and 2 means on both documents. With "1", ORYGINAL
     * gives false and COPY gives true; with "2" both give true. Values above 2 also give false,
     * and text that is not a number makes parseInt throw.
     */
    private boolean canPrintonfigurableData(String configKey, PrintDocType printDocType){
        Integer result = Integer.parseInt(ConfigDAL.getItemValueOrDefault(configKey, "0"));

        if (result.intValue()>0){
            if (result.equals(1) && printDocType == PrintDocType.COPY){
                return true;
            }
            if (result.equals(2)){
                return true;
            }
        }
        return false;
    }

    /**
     * Printer name as stored in shared preferences under PRINTER_NAME_KEY, or an empty string when
     * none was saved.
     */
    private String getPrinterName(){
        return HelperSharedPref.getConfigString(ctx, PrinterApiBase.PRINTER_NAME_KEY, "");
    }

    private void setPrinterName(PrintDocType printDocType){
        // Hidden first, so a field shown for one document does not carry over to the next print
        // when the setting excludes it.
        labPrinterName.setVisibility(View.GONE);
        String printerName = getPrinterName();
        if (canPrintonfigurableData(ConfigDAL.CONFIG_APP_EODK_PRINT_PRINTER_NAME, printDocType)){
            labPrinterName.setVisibility(View.VISIBLE);
            labPrinterName.setText(printerName);
        }
    }

    /**
     * The coordinates line is printed only when the record is not flagged as having no
     * coordinates, both latitude and longitude are non-empty, and the setting allows it for this
     * document type.
     */
    private void setGpsData(PrintDocType printDocType){
        labGpsCoordinates.setVisibility(View.GONE);
        if (eOdkItem.getGpsNoCoor().equals(0)){
            if (!HelperString.nulltoEmptyString(eOdkItem.getGpsLatitude()).equals("") && !HelperString.nulltoEmptyString(eOdkItem.getGpsLongitude()).equals("")){
                if (canPrintonfigurableData(ConfigDAL.CONFIG_APP_EODK_PRINT_GPS_COORDINATES, printDocType)){
                    labGpsCoordinates.setVisibility(View.VISIBLE);
                    labGpsCoordinates.setText("Współrzędne GPS: szer: " + eOdkItem.getGpsLatitude() + " dł: " + eOdkItem.getGpsLongitude());
                }
            }

        }
    }



    /**
     * Saves the current time as the record's print date on every print attempt, before the printer
     * is called. The visible timestamp line follows the configurable-field rule.
     */
    private void setPrintTimestamp(PrintDocType printDocType){

        Date printTimestamp = new Date();
        eOdkItem.setDataWydruk(printTimestamp);
        eOdkItem.save();
        labPrintTimestamp.setVisibility(View.GONE);
        if (canPrintonfigurableData(ConfigDAL.CONFIG_APP_EODK_PRINT_TIMESTAMP, printDocType)){
            labPrintTimestamp.setVisibility(View.VISIBLE);
            labPrintTimestamp.setText(String.format(ctx.getString(R.string.printer_printed_at_time), HelperDate.DateToYYYY_MM_DD(printTimestamp), HelperDate.DateToHH_mm(printTimestamp)));
        }
    }

    /**
     * Sets the footer defaults for the on-screen preview. The timestamp, GPS and printer lines
     * stay hidden until goToPrint decides them for the document being printed.
     */
    private void setFooterSection(){
        labAppNameAndVersion.setText(AppInit.getAppName() + " " + AppInit.getAppVersion());
        //chowane pola i domyslne oraz wydruk
        labPrintTimestamp.setVisibility(View.GONE);
        labGpsCoordinates.setVisibility(View.GONE);
        labPrinterName.setVisibility(View.GONE);

        labPrintType.setText("ORYGINAŁ (pasażer)");
    }

    /**
     * Company name and address come from a JSON setting. When the setting is empty, the headers
     * and the fee number label keep their layout text; any parse or view error is shown in a
     * dialog instead of being thrown.
     */
    private void setPreviewHeaders(){
        try {
            String configValue = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_COMPANY_DATA, "");
            if (!configValue.equals("")) {
                CompanyData companyData = HelperJson.getParser().fromJson(configValue, CompanyData.class);

                labHeader.setText(HelperString.nulltoEmptyString(companyData.getName()));
                // Zip code, city, street and phone are joined with single spaces, and missing
                // parts become empty strings.
                labHeader2.setText(HelperString.nulltoEmptyString(companyData.getZipCode()) + " " + HelperString.nulltoEmptyString(companyData.getCity()) + " " + HelperString.nulltoEmptyString(companyData.getStreet()) + " " + HelperString.nulltoEmptyString(companyData.getPhoneNo()));

                labPaymentNo.setText("Opłata dodatkowa nr " + eOdkItem.getEodkNr());
            }
        }catch (Exception e){
            HelperMessageDlg.showDialog(ctx, getString(R.string.error), "setPreviewHeaders: " + e.getMessage(), null);
        }

    }

    /**
     * Builds the person block as HTML: the name in bold, then the birth date only when present.
     * The address follows, and the flat number is joined to the house number with a slash, so
     * house "5" and flat "12" give "5/12".
     */
    private void setPreviewPersonData(){
        labPersonHeader.setText(HelperString.fromHtml("<u>Nałożona na osobę:</u>"));

        String result = "<b>" + HelperString.nulltoEmptyString(eOdkItem.getImie()) + " " + HelperString.nulltoEmptyString(eOdkItem.getNazwisko()) + "</b>";
        if (eOdkItem.getDataUr() != null) {
            result += " ur. <b>" + HelperDate.DateToYYYY_MM_DD(eOdkItem.getDataUr()) + "</b>";
        }
        labPersonFirstLastName.setText(HelperString.fromHtml(result));

        String address = "";
        address =  HelperString.nulltoEmptyString(eOdkItem.getKodPoczt()) + " " + HelperString.nulltoEmptyString(eOdkItem.getMiejscowosc()) + " " + HelperString.nulltoEmptyString(eOdkItem.getUlicaPrefiks()) + " " + HelperString.nulltoEmptyString(eOdkItem.getUlica()) + " " + HelperString.nulltoEmptyString(eOdkItem.getNrDomu());
        if (!HelperString.nulltoEmptyString(eOdkItem.getNrLokalu()).equals("")){
            address += "/" + HelperString.nulltoEmptyString(eOdkItem.getNrLokalu());
        }
        labPersonAddress.setText(HelperString.fromHtml("zam.: <b>" + address.trim() + "</b>"));

        // An empty PESEL hides its line instead of printing an empty label.
        if (!HelperString.nulltoEmptyString(eOdkItem.getPesel()).equals("")){
            labPersonPesel.setText(HelperString.fromHtml("PESEL: <b>" + eOdkItem.getPesel() + "</b>"));
        }else {
            labPersonPesel.setVisibility(View.GONE);
        }

        // Document type followed by " nr " and its number; when the number is empty, only the type
        // is printed.
        String doc = HelperString.nulltoEmptyString(eOdkItem.getTypDokumentu());
        if (!HelperString.nulltoEmptyString(eOdkItem.getNrDokumentu()).equals("")){
            doc += " nr " + eOdkItem.getNrDokumentu();
        }
        labPersonDoc.setText(HelperString.fromHtml(" <b>" + doc + "</b>"));

        String docAddress = "";
        docAddress =  HelperString.nulltoEmptyString(eOdkItem.getDokumentKodPoczt()) + " " + HelperString.nulltoEmptyString(eOdkItem.getDokumentMiejscowosc()) + " " + HelperString.nulltoEmptyString(eOdkItem.getDokumentUlicaPrefiks()) + " " + HelperString.nulltoEmptyString(eOdkItem.getDokumentUlica()) + " " + HelperString.nulltoEmptyString(eOdkItem.getDokumentNrDomu());
        if (!HelperString.nulltoEmptyString(eOdkItem.getDokumentNrLokalu()).equals("")){
            docAddress += "/" + HelperString.nulltoEmptyString(eOdkItem.getDokumentNrLokalu());
        }
        // docAddress always contains at least the four joining spaces, so it is trimmed before the
        // check; with no address on the document the label is hidden.
        if (!docAddress.trim().equals("")) {
            labDocumentAddress.setText(HelperString.fromHtml("Adres na dokumencie: <b>" + docAddress.trim() + "</b>"));
        }else{
            labDocumentAddress.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the reason, issuer and amounts. It then works out two payment options: the lowered fee
     * plus the transport fee by the first deadline, or the base fee plus the transport fee by the
     * last one.
     */
    private void setPreviewPayments(){
        labTitleMandateReason.setText(HelperString.fromHtml("<u>Przyczyna nałożenia opłaty:</u>"));
        labMandateReason.setText(HelperString.fromHtml("<b>" + eOdkItem.getPrzyczyna() + "</b>"));

        labTitleIssuerAndComments.setText(HelperString.fromHtml("<u>Wystawca i uwagi:</u>"));
        labControllerNo.setText(HelperString.fromHtml("Wystawił konroler (nr) <b>" + MeHolder.getMeNo() + "</b>"));

        labTitlePayment.setText(HelperString.fromHtml("<u>Kwota do zapłaty:</u>"));
        labPaymentBaseTitle.setText("Opłata podstawowa: ");
        labPaymentBaseValue.setText(HelperString.fromHtml("<b>" + HelperNumeric.decimalToString(eOdkItem.getOplataPodst()) + "zł</b>"));
        labPaymentLoweredTitle.setText("Opłata obniżona: ");
        labPaymentLoweredValue.setText(HelperString.fromHtml("<b>" + HelperNumeric.decimalToString(eOdkItem.getOplataObnizona()) + "zł</b>"));
        labTicketTitle.setText("Opłata za przewóz: ");
        labTicketValue.setText(HelperString.fromHtml("<b>" + HelperNumeric.decimalToString(eOdkItem.getOplataBilet()) + "zł</b>"));

        // Both day counts are read from configuration with no default, so a missing or non-numeric
        // entry fails here. With first = 7 and last = 14, the deadlines start from the control
        // date plus 7 days and plus 21 days, and wyznaczTerminPlat then adjusts each.
        int firstDeadlineDays = Integer.parseInt(ConfigDAL.getitem(ConfigDAL.CONFIG_APP_ODK_FIRST_DEADLINE_DAYS).value);
        Date toPayDeadLine1 = HelperTkBussines.wyznaczTerminPlat(HelperDate.addDayToDate(eOdkItem.getKontrolaData(), firstDeadlineDays));
        int lastDeadlineDays = Integer.parseInt(ConfigDAL.getitem(ConfigDAL.CONFIG_APP_ODK_LAST_DEADLINE_DAYS).value);
        Date toPayDeadLine2 = HelperTkBussines.wyznaczTerminPlat(HelperDate.addDayToDate(eOdkItem.getKontrolaData(), firstDeadlineDays + lastDeadlineDays));


        // Amounts go through float before being summed as BigDecimal. For example, a lowered fee
        // of 100 plus a transport fee of 4.5 prints as 104.5 under the first deadline.
        BigDecimal value1 = new BigDecimal(eOdkItem.getOplataObnizona().floatValue()).add(new BigDecimal(eOdkItem.getOplataBilet().floatValue()));
        BigDecimal value2 = new BigDecimal(eOdkItem.getOplataPodst().floatValue()).add(new BigDecimal(eOdkItem.getOplataBilet().floatValue()));

        labToPayTerm1.setText(HelperString.fromHtml("Do zapłaty: <b>" + HelperNumeric.decimalToString(value1.floatValue()) + " zł</b> (do dnia " + HelperDate.DateToYYYY_MM_DD(toPayDeadLine1) + ") lub"));
        labToPayTerm2.setText(HelperString.fromHtml("Do zapłaty: <b>" + HelperNumeric.decimalToString(value2.floatValue()) + " zł</b> (najpóźniej do dnia " + HelperDate.DateToYYYY_MM_DD(toPayDeadLine2) + ")"));

    }

    private void setPreviewPlaceAndTime(){
        // The issue date and hour are both taken from the control date.
        labIssueDate.setText(HelperString.fromHtml("Nałożona dnia: <b>" + HelperDate.DateToYYYY_MM_DD(eOdkItem.getKontrolaData()) + "</b> godz. <b>" + HelperDate.DateToHH_mm(eOdkItem.getKontrolaData()) + "</b>"));

        labCarrier.setText(HelperString.fromHtml("Przewoźnik: <b>" + eOdkItem.getPrzewoznikNazwa() + "</b>"));

        labTitlePleace.setText(HelperString.fromHtml("<u>Miejsce zdarzenia:</u>"));

        // Line and trip labels are hidden when their names are empty, while place and zone print
        // "-" instead, so those two rows always appear.
        String line = HelperString.nulltoEmptyString(eOdkItem.getLiniaNazwa()).equals("") ? "" : "Linia: <b>" + eOdkItem.getLiniaNazwa() + "</b>";
        if (!line.equals("")) {
            labLine.setText(HelperString.fromHtml(line));
        }else{
            labLine.setVisibility(View.GONE);
        }

        String direction = HelperString.nulltoEmptyString(eOdkItem.getKursNazwa()).equals("") ? "" : "Kurs: <b>" + eOdkItem.getKursNazwa() + "</b>";
        if (!direction.equals("")) {
            labDirection.setText(HelperString.fromHtml(direction));
        }else{
            labDirection.setVisibility(View.GONE);
        }


        String place = !HelperString.nulltoEmptyString(eOdkItem.getMiejsceNazwa()).equals("") ?  "<b>"+eOdkItem.getMiejsceNazwa()+"</b>" : "-";
        labPlace.setText(HelperString.fromHtml("Miejsce kontroli: " + place));

        String area = !HelperString.nulltoEmptyString(eOdkItem.getStrefa()).equals("") ?  "<b>"+eOdkItem.getStrefa()+"</b>" : "-";
        labArea.setText(HelperString.fromHtml("Strefa: " + area));
    }

    /**
     * Person comments are the missing-data note and the data-source note joined by a space. When
     * there is no signature, the reason description is added on a new line.
     */
    private void setPreviewComments(){
        String personComments = HelperString.nulltoEmptyString(eOdkItem.getUwagiBrakiDanychOs()) + " " + HelperString.nulltoEmptyString(eOdkItem.getUwagiZrodloDanychOs());
        if (HelperInteger.asInteger(eOdkItem.getBrakPodpisu()).equals(1)) {
            String noSignatureMessage = HelperTkBussines.getBrakPodpisuOpis(ctx, eOdkItem.getPrzyczynaBrakPodpis());
            if (!personComments.trim().equals("")){
                personComments += "\n";
            }
            personComments += noSignatureMessage;
        }
        personComments = personComments.trim();

        String controllerComments = HelperString.nulltoEmptyString(eOdkItem.getKontrolerUwagi());
        String allContorllerComments = controllerComments;
        // Person comments are added to the controller's own remarks after an HTML line break. If
        // both are blank, "Nie wnosi" is printed instead.
        if (!personComments.equals("")){
            allContorllerComments = allContorllerComments + "<br/>" + personComments;
        }

        if (allContorllerComments.trim().equals("")){
            allContorllerComments = "Nie wnosi";
        }
        labControllerComments.setText(HelperString.fromHtml("Uwagi kontrolera: <b>" + allContorllerComments + "</b>"));

        // The passenger's remarks print on their own line, with the same "Nie wnosi" fallback when
        // blank.
        String passengerComments = HelperString.nulltoEmptyString(eOdkItem.getUkaranyUwagi());
        if (passengerComments.trim().equals("")){
            passengerComments = "Nie wnosi";
        }
        labPersonComments.setText(HelperString.fromHtml("Uwagi pasażera: <b>" + passengerComments.trim() + "</b>"));
    }

    /**
     * The file name is built from the eodk document type, the record number and the record id.
     * This is the same name SignatureActivity receives through the id and number extras, and
     * setPassengerSignature decodes it.
     */
    private File getPassengerSignatureFile(){
        return HelperFile.getFile(ctx, HelperTkBussines.getSignatureFileName(DocType.eodk.name(), eOdkItem.getEodkNr(), eOdkItem.getId().toString()));
    }

    /**
     * Shows the passenger's screen signature only when a signature is expected, the chosen type is
     * "screen" and the file exists; in every other case the image is hidden.
     */
    private void setPassengerSignature(){
        if (HelperInteger.asInteger(eOdkItem.getBrakPodpisu()).equals(0)) {
            if (HelperString.nulltoEmptyString(eOdkItem.getSignatureType()).equals(SignatureType.screen.toString())) {
                File file = getPassengerSignatureFile();
                if (file.exists()) {
                    imgPassengerSignature.setVisibility(View.VISIBLE);
                    imgPassengerSignature.setImageBitmap(prepareSignatureImg(HelperTkBussines.getSignatureFileName(DocType.eodk.name(), eOdkItem.getEodkNr(), eOdkItem.getId().toString())));
                } else {
                    //nie ma podpisu na ekranie
                    imgPassengerSignature.setVisibility(View.GONE);
                }
            } else {
                //brak podpisu pasazera na ekranie
                imgPassengerSignature.setVisibility(View.GONE);
            }
        } else {
            //brak podpisu pasazera
            imgPassengerSignature.setVisibility(View.GONE);
        }

    }

    /**
     * Scales a stored signature image to half the measured width of the signatures row minus 20
     * pixels. A row 576 pixels wide gives round(288) - 20 = 268. The height comes from
     * HelperImage.getScaledHeight, using the image's own width and height.
     */
    private Bitmap prepareSignatureImg(String filename){
        // Get the dimensions of the View
        llSignatures.measure(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        int targetW = llSignatures.getMeasuredWidth();
        llSignatures.getMeasuredHeight();

        // Get the dimensions of the bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(HelperFile.getFile(ctx, filename).getAbsolutePath());
        int photoW = bitmap.getWidth();
        int photoH = bitmap.getHeight();

        // half of the signatures area minus a margin
        int neededWidth = (int)Math.round((double)targetW/2)-20;
        int newHeight = HelperImage.getScaledHeight(photoW, photoH, neededWidth);
        return HelperImage.scaleBitmap(bitmap,  neededWidth, newHeight);

    }

    /**
     * The controller counts as having a digital signature only when the setting is exactly "1"; a
     * missing entry reads as "".
     */
    private boolean checkControllerHasDigitalSignature(){
        String value = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_HAS_SIGNATURE, "");
        return value.equals("1");
    }

    /**
     * With a digital signature configured, the spacer used for a pen signature is hidden and the
     * stored controller image is shown. Without one, the image is hidden so the controller can
     * sign on paper.
     */
    private void setContrllerSignature(){
        if (checkControllerHasDigitalSignature()){
            llSignaturesMargin.setVisibility(View.GONE);
            imgControllerSignature.setImageBitmap(prepareSignatureImg(ConfigDAL.IMG_CONTROLLER_SIGNATURE_FILE_NAME));
        }else{
            imgControllerSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes the link of the regulations in force on the control date as a QR image. When no
     * regulation applies, the code and its caption are both hidden.
     */
    private void generateQrCode(){
        if (!bShortPrintDebug) {
            EOdkPrintRegulation item = EOdkPrintRegulationsDAL.getActualItem(eOdkItem.getKontrolaData());
            if (item == null) {
                imgQrCode.setVisibility(View.GONE);
                labScanToReadRegulations.setVisibility(View.GONE);
            } else {
                try {
                    imgQrCode.setImageBitmap(HelperImage.encodeAsBitmap(item.getLink()));
                } catch (Exception e) {
                }
            }
        }else{
            imgQrCode.setVisibility(View.GONE);
        }

    }





    /**
     * Greys out buttons whose document was already printed. The signature chooser stays visible
     * only while neither the original nor the copy has been printed, so the choice is frozen once
     * any print exists; it stays hidden too while "no signature" is chosen.
     */
    private void setPrintButtons(){
        // Set when the original is already printed; it decides whether the signature chooser stays
        // visible while the copy is still pending.
        boolean oryginalHasBeenPrinted = false;

        if (HelperInteger.asInteger(eOdkItem.getWydrukOryginal()).equals(1)){
            btnPrintReportOryginal.setBackgroundResource(R.drawable.btn_inactive);
            oryginalHasBeenPrinted = true;
        }else{
            btnPrintReportOryginal.setBackgroundResource(R.drawable.btn_std_blue);
        }

        // Starts true, so a printed copy always hides the chooser. With no copy printed, the
        // chooser is hidden only when the original is printed: neither printed means visible,
        // original only means hidden.
        boolean hideSignatureType = true;
        if (HelperInteger.asInteger(eOdkItem.getWydrukKopia()).equals(1)){
            btnPrintReportCopy.setBackgroundResource(R.drawable.btn_inactive);
        }else{
            btnPrintReportCopy.setBackgroundResource(R.drawable.btn_std_blue);
            hideSignatureType = oryginalHasBeenPrinted;
        }

        //chowamy wybor rodzaju podpisu, gdy wydrukowano oryginal lub kopie

        if (hideSignatureType || HelperInteger.asInteger(eOdkItem.getBrakPodpisu()).equals(1)){
            rlSignatureType.setVisibility(View.GONE);
        }else {
            rlSignatureType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every preview section from the record, then sets the footer last. Each section either
     * sets its text or hides its view, so running this once leaves no section half-filled.
     */
    private void preparePreview(){
        // The emulated-print switch is visible, and checked by default, only in a test environment
        // or debug mode.
        switchTestEmalatedPrint.setVisibility(View.GONE);
        if (AppInit.checkTestEnvOrDebugMode()){
            switchTestEmalatedPrint.setVisibility(View.VISIBLE);
            switchTestEmalatedPrint.setChecked(true);
            labTestPrintInfo.setVisibility(View.VISIBLE);
        }
        setPrintButtons();

        setPreviewHeaders();
        setPreviewPlaceAndTime();
        setPreviewPersonData();
        setPreviewPayments();
        setPreviewComments();
        setPreviewInfo1Section();
        setPeviewInfo2Section();
        setSignSection();

        setContrllerSignature();
        setPassengerSignature();

        generateQrCode();

        setFooterSection();

    }

    /**
     * Returns true when a signature type is stored. When it is empty, it shows a prompt to choose
     * one and returns false.
     */
    private boolean checkSignatureTypeSelected(){
        boolean result = HelperString.nulltoEmptyString(eOdkItem.getSignatureType()).equals("");
        if (result){
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.eodk_print_select_signature_type), null);
        }
        return !result;
    }

    /**
     * Sets the document label, stores the print timestamp and decides the optional footer lines
     * for this document type before printing. Only the original gets an output file name; for the
     * copy it stays null.
     */
    private void goToPrint(PrintDocType printDocType){
        String outFileName = null;
        if (printDocType.equals(PrintDocType.ORYGINAL)){
            labPrintType.setText("ORYGINAŁ (pasażer)");
            outFileName = HelperTkBussines.getEodkPrintOutFileName(eOdkItem);
        } else {
            labPrintType.setText("KOPIA (kontroler)");
        }

        setPrintTimestamp(printDocType);
        setGpsData(printDocType);
        setPrinterName(printDocType);

        // Emulation is read from the switch only in a test environment or debug mode; everywhere
        // else the print goes to the real printer.
        boolean testEmulated = false;
        if (AppInit.checkTestEnvOrDebugMode()){
            testEmulated = switchTestEmalatedPrint.isChecked();
        }
        startPrint(eOdkItem.getId(), PRINT_DOC_TYPE_EODK_MANDATE, printDocType, outFileName, testEmulated);
        // After an emulated print, the record is reloaded and the buttons refreshed here, and a
        // dialog confirms the emulated run.
        if (testEmulated){
            getEodkData();
            setPrintButtons();

            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.emulated_print_done), null);
        }
    }

    /**
     * View that PrintFragment shows or hides as the printer connection state changes.
     */
    @Override
    protected View getPrintButtonView() {
        return rlPrintButtons;
    }

    @Override
    protected Button getConnectButton() {
        return btnPrinterConnect;
    }

    @Override
    protected TextView getConnectInfoView() {
        return labDoPrint;
    }

    /**
     * Layout that holds the finished preview and is used as the printed content.
     */
    @Override
    protected View getPrintView() {
        return llPrintArea;
    }

    /**
     * Called by PrintFragment after a print. Reloading the record picks up the updated original or
     * copy flags, so the buttons and the signature chooser match them.
     */
    @Override
    protected void refreshDataAfterPrint() {
        getEodkData();
        setPrintButtons();
    }

}
