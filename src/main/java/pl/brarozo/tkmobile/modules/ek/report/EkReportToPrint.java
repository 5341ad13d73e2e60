/*
 * Builds the printable text of an EK report from an EkReportResult, line by line, using the
 * line-adding helpers of its ItemToPrint base. prepareData is the entry point and calls the
 * private section builders in a fixed order: header, card totals, carriers, controls, OD counts,
 * controllers, errors and footer. The lines appear in the output in that order. Every section
 * reads from the same report object returned by getData.
 */
package pl.brarozo.tkmobile.modules.ek.report;

import android.content.Context;

import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.common.CountItem;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportControllerSummary;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportErrorDescription;
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportResult;
import pl.brarozo.tkmobile.util.ItemToPrint;

public class EkReportToPrint extends ItemToPrint<EkReportResult> {

    public EkReportToPrint(Context ctx, EkReportResult item) {
        super(ctx, item);
    }

    private void createHeader() {

        // Company name and issue place share one line, separated by seven spaces, with the issue
        // date as year-month-day. getReportPlace and getReportCreator are dereferenced without
        // checks, so both must be present.
        addLine(getData().getReportPlace().getCompanyName() + "       " +
                getData().getReportPlace().getIssuePlace() + " dnia " +
                HelperDate.DateToYYYY_MM_DD(getData().getReportPlace().getIssueDate()));
        addLine(getData().getReportPlace().getStreet());
        addLine(getData().getReportPlace().getZipCode() + " " + getData().getReportPlace().getCity());
        addEmptyLine();
        addLine("         Raport Ek nr " + getData().getReportNo());
        addEmptyLine();
        addLine("Z dnia: " + HelperDate.DateToYYYY_MM_DD_HH_mm(getData().getReportDate()));
        addLine("Data zrzutu na serwer: " + HelperDate.DateToYYYY_MM_DD_HH_mm_ss(getData().getServerIssueDate()));
        addLine("Sporządzający: " + getData().getReportCreator().getUserNo() + " " +
                getData().getReportCreator().getFirstname() + " " + getData().getReportCreator().getLastname());
    }

    /**
     * Walks the card summary twice: once to total the counts for the heading, then to print each
     * type. With counts 3 and 5, the heading reads "Zdane karty (8)", followed by two per-type
     * lines.
     */
    private void addCardCounts() {
        int cardCount = 0;
        addEmptyLine();

        for (CountItem item : getData().getCardTypeSummary()) {
            // intValue unboxes the count, so a null count in any summary item throws
            // NullPointerException.
            cardCount += item.getCount().intValue();
        }

        addLine("Zdane karty (" + String.valueOf(cardCount) + ")");


        for (CountItem item : getData().getCardTypeSummary()) {
            addLine("Liczba kart " + item.getName() + " (" + item.getCount().toString() + ")");
        }
    }

    private void addDriverCounts() {
        addEmptyLine();
        // Unlike the card heading, this number is the count of carrier entries, not the sum of
        // their counts. Two carriers with 4 and 6 print "Przewoźnicy (2)".
        addLine("Przewoźnicy (" + String.valueOf(getData().getProviderSummary().size()) + ")");

        for (CountItem item : getData().getProviderSummary()) {
            addLine(item.getName() + " (" + item.getCount().toString() + ")");
        }
    }

    private void addControllsCounts() {
        addEmptyLine();
        addLine("Kontrolki:");

        for (CountItem item : getData().getControlsSummary()) {
            addLine(item.getName() + " (" + item.getCount().toString() + ")");
        }
    }

    private void addODCounts() {
        addEmptyLine();
        addLine("Liczba OD:");

        for (CountItem item : getData().getMandatesSummary()) {
            addLine(item.getName() + " (" + item.getCount().toString() + ")");
        }
    }

    private void addControllersCounts() {
        addEmptyLine();
        addLine("Kontrolerzy:");

        // Each controller gets one line with its number, its name and three counters labelled K,
        // ODK and ODG; a null counter would throw on toString.
        for (EkReportControllerSummary item : getData().getControllerSummary()) {
            addLine(item.getControllerNo() + " " +
                    item.getFirstName() + " " +
                    item.getLastName() + " K (" +
                    item.getControlCount().toString() + ") ODK (" +
                    item.getOdkCount().toString() + ") ODG (" +
                    item.getOdgCount().toString() + ")");
        }

    }

    private void addReportErrors() {
        addEmptyLine();
        addLine("Wykaz błędów:");

        // An empty error list still produces the section heading, followed by a single placeholder
        // line instead of entries.
        if (getData().getErrorList().size() > 0) {
            for (EkReportErrorDescription err : getData().getErrorList()) {
                addLine("Karta Ek nr: " + err.getEkCardNo() +
                        ", data kontroli: " +
                        HelperDate.DateToYYYY_MM_DD_HH_mm(err.getControlDate()) + " opis błędu: " +
                        HelperString.nulltoEmptyString(err.getErrorDesc()));
            }
        } else {
            addLine("brak błędów");
        }

    }

    private void addFooter() {
        // Three blank lines come before the creator's number and again before the receiver
        // caption, followed by a closing row of asterisks.
        addEmptyLines(3);
        addLine(getData().getReportCreator().getUserNo() + " (zdający)");
        addEmptyLines(3);
        addLine("Data i podpis przyjmującego");
        addLine("***************************************");
    }


    @Override
    protected void prepareData() {
        createHeader();
        addCardCounts();
        addDriverCounts();
        addControllsCounts();
        addODCounts();
        addControllersCounts();
        addReportErrors();
        addFooter();
    }

}
