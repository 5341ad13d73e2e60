/*
 * Shows one stored eODK drop report as a printable page and sends it to the printer. newInstance
 * places the report id and the print layout id in the fragment arguments. onCreateViewCustom wires
 * the buttons, loads the stored EOdkDropData record and parses its JSON report details into
 * EOdkReportResult, then fills the page section by section: header, summary, per-carrier and
 * per-reason counts, the eODK list, errors and footer. Printing stamps the current time and hands
 * over to PrintFragment.startPrint. The overridden getters tell the base class which views are the
 * print area, the button bar, the connect button and the status label.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.report;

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

import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.component.PrintFragment;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.eodk.druk.PrintDocType;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportErrorItem;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportResult;

public class EOdkReportFragment extends PrintFragment {
    /**
     * This document-type key is passed to startPrint to identify the print as this report.
     */
    private static final String PRINT_DOC_TYPE_EODK_REPORT = "eodk_raport";

    @BindView(R.id.btnPrintReport)
    Button btnPrintReport;

    @BindView(R.id.btnNegative)
    public Button btnNegative;

    @BindView(R.id.btnPrinterConnect)
    Button btnPrinterConnect;

    @BindView(R.id.labDoPrint)
    TextView labDoPrint;

    @BindView(R.id.rlPrintButtons)
    RelativeLayout rlPrintButtons;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    // print area
    @BindView(R.id.llPrintArea)
    LinearLayout llPrintArea;

    // Print elements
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

    @BindView(R.id.labTotalOdkCount)
    TextView labTotalOdkCount;

    @BindView(R.id.labDateRange)
    TextView labDateRange;

    @BindView(R.id.labDriverCount)
    TextView labDriverCount;

    @BindView(R.id.llDriverList)
    LinearLayout llDriverList;

    @BindView(R.id.labReasonCount)
    TextView labReasonCount;

    @BindView(R.id.llReasonList)
    LinearLayout llReasonList;

    @BindView(R.id.labOdkCount)
    TextView labOdkCount;

    @BindView(R.id.llOdkList)
    LinearLayout llOdkList;

    @BindView(R.id.labErrorCount)
    TextView labErrorCount;

    @BindView(R.id.llErrorList)
    LinearLayout llErrorList;

    @BindView(R.id.labPrintTimestamp)
    TextView labPrintTimestamp;

    @BindView(R.id.labAppNameAndVersion)
    TextView labAppNameAndVersion;

    @BindView(R.id.labUserNo)
    TextView labUserNo;

    /**
     * Null until getReportData succeeds; every add* method dereferences it, so the report is
     * filled in only when it loaded.
     */
    private EOdkReportResult reportData;
    /**
     * Set from the fragment arguments in onCreateViewCustom; getReportData reads it, so it has to
     * be assigned first.
     */
    private Integer reportId;


    /**
     * The count label uses the list size, and the rows are numbered from 1 by loopCounter. With
     * two errors, for example, the rows are "1: eOdkNr: …" and "2: eOdkNr: …". An empty list adds
     * a single "brak błędów" row, so the section is never blank.
     */
    private void addReportErrors() {
        labErrorCount.setText("Wykaz błędów (" + reportData.getErrorList().size() + "):");
        if (reportData.getErrorList().size() > 0) {
            int loopCounter = 1;
            for (EOdkReportErrorItem item : reportData.getErrorList()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(loopCounter).
                                append(": ").
                                append("eOdkNr: ").
                                append(item.getEodkNr()).
                                append(", ").
                                append("opis błędu: ").
                                append(HelperString.nulltoEmptyString(item.getDescription()));
                addItem(llErrorList, stringBuilder.toString());
                loopCounter++;
            }
        } else {
            addItem(llErrorList, "brak błędów");
        }
    }

    /**
     * Each row is a new wrap_content TextView at size 12 in black, appended to the end of the
     * given layout. Nothing in this class removes rows, so each fill adds to whatever is already
     * there.
     */
    private void addItem(LinearLayout layout, String itemDescription) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(ctx);
        tv.setLayoutParams(params);
        tv.setText(itemDescription);
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.colorBlack));
        layout.addView(tv);
    }

    /**
     * The sort works on a stream copy ordered by eOdk number, so the report's own list keeps its
     * order. The leading number is the item's stored position number, not its place after sorting.
     */
    private void addOdkList() {
        labOdkCount.setText("Wykaz eODK (" + reportData.getEodkList().size() + "):");
        for (EOdkReportOdkItem item : reportData.getEodkList()
                .stream()
                .sorted(Comparator.comparing(EOdkReportOdkItem::getEodkNr))
                .collect(Collectors.toList())) {

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(item.getPosNumber()).
                            append(". ").
                            append("eOdkNr: ").
                            append(item.getEodkNr()).
                            append(", ").
                            append("data nałożenia: ").
                            append(HelperDate.DateToYYYY_MM_DD_HH_mm(item.getIssueDate())).
                            append(", ").
                            append("kwota eODK: ").
                            append(HelperNumeric.decimalToString(item.getMandateValue()));
            addItem(llOdkList, stringBuilder.toString());
        }
    }

    /**
     * One row per reason, shown as "name (count)"; for example, a count of 4 gives "Name (4)". The
     * heading shows how many distinct reasons there are, not the sum of their counts.
     */
    private void addReasonCounts() {
        int count = reportData.getReasonSummary().size();
        labReasonCount.setText("Przyczyny spisania (" + String.valueOf(count) + ")");
        for (CountItem item : reportData.getReasonSummary())
            addItem(llReasonList, item.getName() + " (" + item.getCount().toString() + ")");
    }

    /**
     * Loads the stored record by reportId and parses its report details. Any failure is only
     * logged and shown in a dialog; the caller then leaves the report unfilled.
     */
    private void getReportData() {
        // If the lookup or the parse throws, reportData stays null, and onCreateViewCustom then
        // skips fillReportData.
        try {
            EOdkDropData fromDb = GenericDAL.getItem(EOdkDropData.class, this.reportId);
            reportData = HelperJson.getParser().fromJson(fromDb.getReportDetails(), EOdkReportResult.class);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
            HelperMessageDlg.showDialog(ctx, getString(R.string.error), ex.getMessage(), null);
        }
    }

    /**
     * Carriers are listed in the same "name (count)" format as the reasons, under a heading that
     * gives the number of entries.
     */
    private void addDriverCounts() {
        int count = reportData.getProviderSummary().size();
        labDriverCount.setText("Przewoźnicy (" + String.valueOf(count) + ")");
        for (CountItem item : reportData.getProviderSummary())
            addItem(llDriverList, item.getName() + " (" + item.getCount().toString() + ")");
    }

    /**
     * When the report has no app version, the version line is hidden rather than showing the app
     * name on its own.
     */
    private void addFooter() {
        labUserNo.setText(reportData.getReportCreator().getUserNo() + " (zdający)");
        if (reportData.getAppVersion() != null) {
            labAppNameAndVersion.setText(AppInit.getAppName() + " " + reportData.getAppVersion());
        } else {
            labAppNameAndVersion.setVisibility(View.GONE);
        }
    }

    /**
     * The place-and-date line, the company and the address all come from getReportPlace(). The
     * creator line joins the user number, first name and last name with single spaces.
     */
    private void addHeader() {
        labPlaceAndTime.setText(reportData.getReportPlace().getIssuePlace() + " dnia " + HelperDate.DateToYYYY_MM_DD(reportData.getReportPlace().getIssueDate()));
        labCompanyName.setText(reportData.getReportPlace().getCompanyName());
        labAddressStreet.setText(reportData.getReportPlace().getStreet());
        labAddressCity.setText(reportData.getReportPlace().getZipCode() + " " + reportData.getReportPlace().getCity());
        labReportNo.setText("Raport eOdk nr " + reportData.getReportNo());
        labIssueDate.setText("Z dnia: " + HelperDate.DateToYYYY_MM_DD_HH_mm(reportData.getReportDate()));
        labServerSentDate.setText("Data zrzutu na serwer: " + HelperDate.DateToYYYY_MM_DD_HH_mm_ss(reportData.getServerIssueDate()));
        labCreator.setText("Sporządzający: " + reportData.getReportCreator().getUserNo() + " " + reportData.getReportCreator().getFirstname() + " " + reportData.getReportCreator().getLastname());
    }

    /**
     * The date range runs from the report's earliest eODK date to its latest, both shown with
     * minutes.
     */
    private void addHeaderSummary() {
        labTotalOdkCount.setText("Łączna liczba zdawanych eODK: " + reportData.getEodkCount());
        labDateRange.setText("Zakres dat eODK od " + HelperDate.DateToYYYY_MM_DD_HH_mm(reportData.getMinOdkDate()) + " do " + HelperDate.DateToYYYY_MM_DD_HH_mm(reportData.getMaxOdkDate()));
    }

    /**
     * The default of "0" leaves the layout sizes as they are; any other value rescales everything
     * inside llPrintArea. A stored value that is not a number makes parseInt throw
     * NumberFormatException.
     */
    private void changeFontSizeOnView() {
        String printFontSizeStr = ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PRINT_FONT_SIZE, "0");
        int printFontSize = Integer.parseInt(printFontSizeStr);
        if (printFontSize != 0) {
            HelperView.changeFontSizeOnView(llPrintArea, printFontSize);
        }
    }

    /**
     * Font size is applied once the rows are added, so the dynamically added rows are rescaled
     * from their size 12 too.
     */
    private void fillReportData() {
        addHeader();
        addHeaderSummary();
        addDriverCounts();
        addReasonCounts();
        addOdkList();
        addReportErrors();
        addFooter();
        changeFontSizeOnView();

    }

    @Override
    public void onCreateViewCustom(View rootView, Bundle savedInstanceState) {
        // Close finishes the host activity instead of only removing this fragment.
        btnNegative.setText(getString(R.string.app_close));
        btnNegative.setOnClickListener((View v) -> getActivity().finish());

        txtTitle.setText(ctx.getString(R.string.ek_report_preview));
        btnPrintReport.setOnClickListener((View v) -> printReport());
        btnPrinterConnect.setOnClickListener((View v) -> connectButtonClick());

        Bundle args = getArguments();
        // newInstance always stores REPORT_ID; 0 is used only when the arguments lack it.
        this.reportId = args.getInt(AppConstans.REPORT_ID, 0);
        this.getReportData();
        // The printer UI is prepared even when loading failed, so the buttons are set up whatever
        // the outcome of the load.
        if (this.reportData != null)
            this.fillReportData();
        this.preparePrinterUI();
    }

    @Override
    protected void refreshDataAfterPrint() {
    }

    /**
     * The timestamp label is filled just before startPrint, so it carries the moment the print was
     * started.
     */
    private void printReport() {
        Date now = new Date();
        labPrintTimestamp.setText(String.format(ctx.getString(R.string.printer_printed_at_time),
                HelperDate.DateToYYYY_MM_DD(now),
                HelperDate.DateToHH_mm(now)));
        startPrint(0, PRINT_DOC_TYPE_EODK_REPORT, PrintDocType.ORYGINAL, null, false);
    }

    @Override
    protected void connectButtonClick() {
        this.getPrinterManager().doConnect(ctx);
    }

    /**
     * These four getters give PrintFragment the views it controls: the print-button bar, the
     * connect button, the connection status label and the area to print.
     */
    @Override
    protected View getPrintButtonView() {
        return this.rlPrintButtons;
    }

    @Override
    protected Button getConnectButton() {
        return this.btnPrinterConnect;
    }

    @Override
    protected TextView getConnectInfoView() {
        return this.labDoPrint;
    }

    @Override
    protected View getPrintView() {
        return this.llPrintArea;
    }

    /**
     * The arguments carry the report id, which onCreateViewCustom reads back, and the print layout
     * resource id, stored under LAYOUT_ID.
     */
    public static Fragment newInstance(int id) {
        Fragment f = new EOdkReportFragment();
        Bundle b = new Bundle();
        b.putInt(AppConstans.REPORT_ID, id);
        b.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_report_item_print);
        f.setArguments(b);
        return f;
    }

}
