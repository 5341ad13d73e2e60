/*
 * Shows and prints one stored EK report. onCreateViewCustom wires the buttons and reads the report
 * id from the arguments. It then loads the EkReport row, parses its JSON into reportData, fills
 * the layout section by section, and finally prepares the printer UI inherited from PrintFragment.
 * Each list section is built by appending plain TextViews to a LinearLayout within llPrintArea,
 * which getPrintView hands to PrintFragment. reportData is the state shared by these methods and
 * must be loaded before any fill method runs.
 */
package pl.brarozo.tkmobile.modules.ek.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.component.PrintFragment;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkReportDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.ek.model.EkReport;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportControllerSummary;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportErrorDescription;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportResult;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;

public class EkReportFragment extends PrintFragment {

    /**************************************************
     * CONSTANS
     */

    private static final String PRINT_DOC_TYPE_EKREPORT = "ek_raport";

    /**************************************************
     * VARS
     */

    @BindView(R.id.rlPrintButtons)
    RelativeLayout rlPrintButtons;

    @BindView(R.id.btnPrinterConnect)
    Button btnPrinterConnect;

    @BindView(R.id.labDoPrint)
    TextView labDoPrint;

    @BindView(R.id.llPrintArea)
    LinearLayout llPrintArea;

    //Button cancel
    @BindView(R.id.btnNegative)
    public Button btnNegative;

    @BindView(R.id.txtTitle)
    TextView txtTitle;


    @BindView(R.id.btnPrintReport)
    Button btnPrintReport;

    @BindView(R.id.labPlaceAndTime)
    TextView labPlaceAndTime;

    @BindView(R.id.labCompanyName)
    TextView labCompanyName;

    @BindView(R.id.labAddressStreet)
    TextView labAddressStreet;

    @BindView(R.id.labAddressCity)
    TextView labAddressCity;

    @BindView(R.id.labReportNo)
    TextView labReportNo;

    @BindView(R.id.labIssueDate)
    TextView labIssueDate;

    @BindView(R.id.labServerSentDate)
    TextView labServerSentDate;

    @BindView(R.id.labCreator)
    TextView labCreator;


    @BindView(R.id.labCardCount)
    TextView labCardCount;

    @BindView(R.id.llCardList)
    LinearLayout llCardList;

    @BindView(R.id.labDriverCount)
    TextView labDriverCount;

    @BindView(R.id.llDriverList)
    LinearLayout llDriverList;

    @BindView(R.id.labControlItemCount)
    TextView labControlItemCount;

    @BindView(R.id.llControlItemList)
    LinearLayout llControlItemList;

    @BindView(R.id.labODCount)
    TextView labODCount;

    @BindView(R.id.llODList)
    LinearLayout llODList;

    @BindView(R.id.labControllersCount)
    TextView labControllersCount;

    @BindView(R.id.llControllersList)
    LinearLayout llControllersList;

    @BindView(R.id.labErrorCount)
    TextView labErrorCount;

    @BindView(R.id.llErrorList)
    LinearLayout llErrorList;

    @BindView(R.id.labPrintTimestamp)
    TextView labPrintTimestamp;

    @BindView(R.id.labUserNo)
    TextView labUserNo;

    @BindView(R.id.labAppNameAndVersion)
    TextView labAppNameAndVersion;


    /**
     * Null until getReportData parses successfully. The fill methods read it without their own
     * check, which is why onCreateViewCustom skips filling when it is null.
     */
    private EkReportResult reportData;
    /**
     * Taken from the fragment arguments and defaults to 0 when absent; the activity itself passes
     * -1 for a missing extra.
     */
    private Integer reportId;

    /**************************************************
     * PRIVATE METHODS
     */


    private void addHeader() {
        // String concatenation turns a null field into the text "null" rather than failing, but
        // reportPlace and reportCreator themselves must be present.
        labPlaceAndTime.setText(reportData.getReportPlace().getIssuePlace() + " dnia " + HelperDate.DateToYYYY_MM_DD(reportData.getReportPlace().getIssueDate()));
        labCompanyName.setText(reportData.getReportPlace().getCompanyName());
        labAddressStreet.setText(reportData.getReportPlace().getStreet());
        labAddressCity.setText(reportData.getReportPlace().getZipCode() + " " + reportData.getReportPlace().getCity());

        labReportNo.setText("Raport Ek nr " + reportData.getReportNo());
        labIssueDate.setText("Z dnia: " + HelperDate.DateToYYYY_MM_DD_HH_mm(reportData.getReportDate()));
        labServerSentDate.setText("Data zrzutu na serwer: " + HelperDate.DateToYYYY_MM_DD_HH_mm_ss(reportData.getServerIssueDate()));
        labCreator.setText("Sporządzający: " + reportData.getReportCreator().getUserNo() + " " + reportData.getReportCreator().getFirstname() + " " + reportData.getReportCreator().getLastname());

    }


    /**
     * Each call appends one wrap-content TextView at the end of parent, so rows appear in the
     * order the list is iterated.
     */
    private void addItem(LinearLayout parent, String item) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        // Text size 12 is the base; changeFontSizeOnView adds the configured increase once every
        // row is in the layout.
        TextView txtItem = new TextView(ctx);
        txtItem.setLayoutParams(layoutParams);
        txtItem.setText(item);
        txtItem.setTextSize(12);
        txtItem.setTextColor(getResources().getColor(R.color.colorBlack));

        parent.addView(txtItem);
    }


    /**
     * Iterates cardTypeSummary twice: first to total the counts for the heading, then to add one
     * row per card type, such as "Liczba kart X (3)".
     */
    private void addCardCounts() {
        int cardSum = 0;

        for (CountItem item : reportData.getCardTypeSummary()) {
            cardSum += item.getCount();
        }

        labCardCount.setText("Zdane karty (" + String.valueOf(cardSum) + ")");

        for (CountItem item : reportData.getCardTypeSummary()) {
            addItem(llCardList, "Liczba kart " + item.getName() + " (" + item.getCount().toString() + ")");
        }
    }


    private void addDriverCounts() {

        // The number shown is the count of provider entries, not a sum of their counts.
        int driverCount = reportData.getProviderSummary().size();

        labDriverCount.setText("Przewoźnicy (" + String.valueOf(driverCount) + ")");

        for (CountItem item : reportData.getProviderSummary()) {
            addItem(llDriverList, item.getName() + " (" + item.getCount().toString() + ")");
        }
    }


    private void addControllsCounts() {

        // This heading carries no total, unlike the card and provider sections.
        labControlItemCount.setText("Kontrolki:");

        for (CountItem item : reportData.getControlsSummary()) {
            addItem(llControlItemList, item.getName() + " (" + item.getCount().toString() + ")");
        }
    }


    private void addODCounts() {
        labODCount.setText("Liczba OD:");
        for (CountItem item : reportData.getMandatesSummary()) {
            addItem(llODList, item.getName() + " (" + item.getCount().toString() + ")");
        }

    }


    private void addControllersCounts() {
        labControllersCount.setText("Kontrolerzy:");
        // Builds one line per controller, e.g. controllerNo 7 with counts 5, 1 and 0 gives "7
        // <first> <last> K (5) ODK (1) ODG (0)".
        for (EkReportControllerSummary item : reportData.getControllerSummary()) {
            addItem(llControllersList, item.getControllerNo() + " " + item.getFirstName() + " " + item.getLastName()
                    + " K (" + item.getControlCount().toString() + ") ODK (" + item.getOdkCount().toString()
                    + ") ODG (" + item.getOdgCount().toString() + ")");
        }
    }


    private void addReportErrors() {
        labErrorCount.setText("Wykaz błędów:");

        // An empty list still yields one row, so the section never appears blank.
        if (reportData.getErrorList().size() > 0) {
            for (EkReportErrorDescription item : reportData.getErrorList()) {
                addItem(llErrorList, "Karta Ek nr: " + item.getEkCardNo() + ", data kontroli: " + HelperDate.DateToYYYY_MM_DD_HH_mm(item.getControlDate()) + " opis błędu: " + HelperString.nulltoEmptyString(item.getErrorDesc()));
            }
        } else {
            addItem(llErrorList, "brak błędów");
        }
    }


    private void addFooter() {
        // The footer repeats the creator's userNo and appends the application name and version
        // from AppInit.
        labUserNo.setText(reportData.getReportCreator().getUserNo() + " (zdający)");
        labAppNameAndVersion.setText(AppInit.getAppName() + " " + AppInit.getAppVersion());
    }


    private void changeFontSizeOnView() {
        // The configured extra size arrives as text, with "0" as the default. Integer.parseInt
        // throws NumberFormatException for non-numeric text, and a value of zero skips the resize,
        // leaving added rows at size 12.
        String additionalFontSize = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "0");
        int addFontSize = Integer.parseInt(additionalFontSize);

        if (addFontSize != 0) {
            // Applied to llPrintArea as a whole, header labels included; a setting of 2, for
            // example, passes 2 as the increase.
            HelperView.changeFontSizeOnView(llPrintArea, addFontSize);
        }
    }


    /**
     * The font change runs last, once the rows are added; the section order below matches the
     * order of the printed report.
     */
    private void fillReportData() {
        addHeader();
        addCardCounts();
        addDriverCounts();
        addControllsCounts();
        addODCounts();
        addControllersCounts();
        addReportErrors();
        addFooter();
        changeFontSizeOnView();
    }


    private void getReportData() {
        // The database lookup and the JSON parse share one try block; any exception leaves
        // reportData null and shows its message in an error dialog.
        try {
            EkReport item = EkReportDAL.getItem(EkReport.class, this.reportId);

            // The row stores the full report as JSON in reportDetails, and the shared parser from
            // HelperJson maps it onto EkReportResult.
            this.reportData = HelperJson.getParser().fromJson(item.getReportDetails(), EkReportResult.class);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
            HelperMessageDlg.showDialog(ctx, getString(R.string.error), ex.getMessage(), null);
        }
    }

    private void printReport() {
        // One Date supplies both the date and the time parts of the timestamp, so the two cannot
        // disagree; the label is set before startPrint is called.
        Date dt = new Date();
        labPrintTimestamp.setText(String.format(ctx.getString(R.string.printer_printed_at_time), HelperDate.DateToYYYY_MM_DD(dt), HelperDate.DateToHH_mm(dt)));
        // Hands off to PrintFragment.startPrint with the ek_raport document type constant and the
        // ORYGINAL copy type.
        this.startPrint(0L, PRINT_DOC_TYPE_EKREPORT, PrintDocType.ORYGINAL, null, false);
    }


    /**
     * Empty, because nothing on this preview changes after a print.
     */
    @Override
    protected void refreshDataAfterPrint() {


    }

    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {

        // Closing finishes the hosting activity instead of popping the fragment.
        btnNegative.setText(getString(R.string.app_close));
        btnNegative.setOnClickListener(v -> {
            getActivity().finish();
        });

        txtTitle.setText(ctx.getString(R.string.ek_report_preview));


        btnPrintReport.setOnClickListener(v -> printReport());
        btnPrinterConnect.setOnClickListener(v -> connectButtonClick());

        // Read after the listeners are set and used right away by getReportData.
        this.reportId = getArguments().getInt(AppConstans.REPORT_ID, 0);

        getReportData();
        // reportData stays null when loading failed (error dialog already shown)
        if (reportData != null) {
            fillReportData();
        }

        //Wywołanie inicjalizacji UI dla drukarki
        preparePrinterUI();
    }

    /**
     * These four overrides give PrintFragment the views it works with: the button bar, the connect
     * button, the connect info text and the area to print.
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

    @Override
    protected View getPrintView() {
        return llPrintArea;
    }


    /**
     * Creates the fragment with REPORT_ID for the report to load and LAYOUT_ID set to the
     * ek_report_item_print layout; onCreateViewCustom reads REPORT_ID back from these arguments.
     */
    public static Fragment newInstance(int reportId) {
        Fragment fragment = new EkReportFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(AppConstans.REPORT_ID, reportId);
        arguments.putInt(AppConstans.LAYOUT_ID, R.layout.ek_report_item_print);
        fragment.setArguments(arguments);
        return fragment;
    }
}
