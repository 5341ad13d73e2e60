/*
 * Links every view field of EOdkReportFragment to its view in the fragment's root, and sets each
 * one back to null in unbind. Each lookup goes through ButterKnife's findRequiredViewAsType with
 * the resource id, the field description used in the error message, and the class the found view
 * is cast to. The fields fall into four groups: the control bar (close, connect, status label,
 * print-button bar, title, print button); the printable area with its header and summary labels;
 * the three dynamic list containers with their count labels; and the footer labels. Every field
 * assigned in the constructor is cleared in unbind.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.report;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

public class EOdkReportFragment_ViewBinding implements Unbinder {
    private EOdkReportFragment target;

    /**
     * There is only this two-argument constructor: the caller must supply the root view to search,
     * since a fragment has no window of its own to fall back on.
     */
    public EOdkReportFragment_ViewBinding(EOdkReportFragment target, View source) {
        this.target = target;

        // Control views. EOdkReportFragment wires these buttons in onCreateViewCustom and returns
        // them from its print getters, so they must be bound before that method runs.
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.btnPrinterConnect = Utils.findRequiredViewAsType(source, R.id.btnPrinterConnect, "field 'btnPrinterConnect'", Button.class);
        target.labDoPrint = Utils.findRequiredViewAsType(source, R.id.labDoPrint, "field 'labDoPrint'", TextView.class);
        target.rlPrintButtons = Utils.findRequiredViewAsType(source, R.id.rlPrintButtons, "field 'rlPrintButtons'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.btnPrintReport = Utils.findRequiredViewAsType(source, R.id.btnPrintReport, "field 'btnPrintReport'", Button.class);
        // The printable container. The print getter returns it, and the font-size change is
        // applied to it, so all the labels bound below must sit inside it for both to reach them.
        target.llPrintArea = Utils.findRequiredViewAsType(source, R.id.llPrintArea, "field 'llPrintArea'", LinearLayout.class);
        // Header labels, filled from the report place and the creator data.
        target.labPlaceAndTime = Utils.findRequiredViewAsType(source, R.id.labPlaceAndTime, "field 'labPlaceAndTime'", TextView.class);
        target.labCompanyName = Utils.findRequiredViewAsType(source, R.id.labCompanyName, "field 'labCompanyName'",TextView.class);
        target.labAddressStreet = Utils.findRequiredViewAsType(source, R.id.labAddressStreet, "field 'labAddressStreet'", TextView.class);
        target.labAddressCity = Utils.findRequiredViewAsType(source, R.id.labAddressCity, "field 'labAddressCity'",TextView.class);
        target.labReportNo = Utils.findRequiredViewAsType(source, R.id.labReportNo, "field 'labReportNo'", TextView.class);
        target.labIssueDate = Utils.findRequiredViewAsType(source, R.id.labIssueDate, "field 'labIssueDate'", TextView.class);
        target.labServerSentDate = Utils.findRequiredViewAsType(source, R.id.labServerSentDate, "field 'labServerSentDate'",TextView.class);
        target.labCreator = Utils.findRequiredViewAsType(source, R.id.labCreator, "field 'labCreator'", TextView.class);
        target.labTotalOdkCount = Utils.findRequiredViewAsType(source, R.id.labTotalOdkCount, "field 'labTotalOdkCount'",TextView.class);
        target.labDateRange = Utils.findRequiredViewAsType(source, R.id.labDateRange, "field 'labDateRange'", TextView.class);
        // The list containers are LinearLayouts because the fragment appends a new TextView row to
        // them for each item; the count labels bound alongside them show the list sizes.
        target.labDriverCount = Utils.findRequiredViewAsType(source, R.id.labDriverCount, "field 'labDriverCount'",TextView.class);
        target.llDriverList = Utils.findRequiredViewAsType(source, R.id.llDriverList, "field 'llDriverList'", LinearLayout.class);
        target.labReasonCount = Utils.findRequiredViewAsType(source, R.id.labReasonCount, "field 'labReasonCount'",TextView.class);
        target.llReasonList = Utils.findRequiredViewAsType(source, R.id.llReasonList, "field 'llReasonList'", LinearLayout.class);
        target.labOdkCount = Utils.findRequiredViewAsType(source, R.id.labOdkCount, "field 'labOdkCount'", TextView.class);
        target.llOdkList = Utils.findRequiredViewAsType(source, R.id.llOdkList, "field 'llOdkList'", LinearLayout.class);
        target.labErrorCount = Utils.findRequiredViewAsType(source, R.id.labErrorCount, "field 'labErrorCount'",TextView.class);
        target.llErrorList = Utils.findRequiredViewAsType(source, R.id.llErrorList, "field 'llErrorList'", LinearLayout.class);
        // Footer labels. The print timestamp is filled only when printing starts, and the
        // app-version label may be hidden.
        target.labPrintTimestamp = Utils.findRequiredViewAsType(source, R.id.labPrintTimestamp, "field 'labPrintTimestamp'",TextView.class);
        target.labAppNameAndVersion = Utils.findRequiredViewAsType(source, R.id.labAppNameAndVersion, "field 'labAppNameAndVersion'",
        TextView.class);
        target.labUserNo = Utils.findRequiredViewAsType(source, R.id.labUserNo, "field 'labUserNo'", TextView.class);
    }

    /**
     * The target field is cleared first, so a second unbind throws IllegalStateException instead
     * of clearing the fields again. After this call the fragment holds no references to these
     * views.
     */
    @Override
    public void unbind() {
        EOdkReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNegative = null;
        target.btnPrinterConnect = null;
        target.labDoPrint = null;
        target.rlPrintButtons = null;
        target.txtTitle = null;
        target.btnPrintReport = null;
        target.llPrintArea = null;
        target.labPlaceAndTime = null;
        target.labCompanyName = null;
        target.labAddressStreet = null;
        target.labAddressCity = null;
        target.labReportNo = null;
        target.labIssueDate = null;
        target.labServerSentDate = null;
        target.labCreator = null;
        target.labTotalOdkCount = null;
        target.labDateRange = null;
        target.labDriverCount = null;
        target.llDriverList = null;
        target.labReasonCount = null;
        target.llReasonList = null;
        target.labOdkCount = null;
        target.llOdkList = null;
        target.labErrorCount = null;
        target.llErrorList = null;
        target.labPrintTimestamp = null;
        target.labAppNameAndVersion = null;
        target.labUserNo = null;
    }
}
