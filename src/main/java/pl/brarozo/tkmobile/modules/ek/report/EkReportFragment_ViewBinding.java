/*
 * Wires the views of the EK report fragment's layout into that fragment's fields and clears them
 * again later. The constructor looks up each required view under the given root by its resource id
 * and assigns it, cast to the field's type, directly to the fragment's fields. unbind reverses
 * this by nulling the same fields. The binding must be created after the layout is inflated, and
 * unbind may run only once because a second call throws.
 */
package pl.brarozo.tkmobile.modules.ek.report;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can keep this object and call unbind when its
 * view goes away.
 */
public class EkReportFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bound; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private EkReportFragment target;

    /**
     * Takes the root view explicitly, since a fragment has no window decor view to fall back on;
     * source must be the inflated layout that contains every id below.
     */
    public EkReportFragment_ViewBinding(EkReportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is absent from source or the view is not of the given class. A layout change that drops
        // or retypes any of these views therefore fails here at bind time rather than later with a
        // NullPointerException.
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.btnPrinterConnect = Utils.findRequiredViewAsType(source, R.id.btnPrinterConnect, "field 'btnPrinterConnect'", Button.class);
        target.labDoPrint = Utils.findRequiredViewAsType(source, R.id.labDoPrint, "field 'labDoPrint'", TextView.class);
        // Containers are checked against their declared class too, so this element must stay a
        // RelativeLayout and the ll fields must stay LinearLayout or a subclass.
        target.rlPrintButtons = Utils.findRequiredViewAsType(source, R.id.rlPrintButtons, "field 'rlPrintButtons'", RelativeLayout.class);
        target.btnPrintReport = Utils.findRequiredViewAsType(source, R.id.btnPrintReport, "field 'btnPrintReport'", Button.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.llPrintArea = Utils.findRequiredViewAsType(source, R.id.llPrintArea, "field 'llPrintArea'", LinearLayout.class);
        target.labPlaceAndTime = Utils.findRequiredViewAsType(source, R.id.labPlaceAndTime, "field 'labPlaceAndTime'", TextView.class);
        target.labCompanyName = Utils.findRequiredViewAsType(source, R.id.labCompanyName, "field 'labCompanyName'", TextView.class);
        target.labAddressStreet = Utils.findRequiredViewAsType(source, R.id.labAddressStreet, "field 'labAddressStreet'", TextView.class);
        target.labAddressCity = Utils.findRequiredViewAsType(source, R.id.labAddressCity, "field 'labAddressCity'", TextView.class);
        target.labReportNo = Utils.findRequiredViewAsType(source, R.id.labReportNo, "field 'labReportNo'", TextView.class);
        target.labIssueDate = Utils.findRequiredViewAsType(source, R.id.labIssueDate, "field 'labIssueDate'", TextView.class);
        target.labServerSentDate = Utils.findRequiredViewAsType(source, R.id.labServerSentDate, "field 'labServerSentDate'", TextView.class);
        target.labCreator = Utils.findRequiredViewAsType(source, R.id.labCreator, "field 'labCreator'", TextView.class);
        target.labCardCount = Utils.findRequiredViewAsType(source, R.id.labCardCount, "field 'labCardCount'", TextView.class);
        target.llCardList = Utils.findRequiredViewAsType(source, R.id.llCardList, "field 'llCardList'", LinearLayout.class);
        target.labDriverCount = Utils.findRequiredViewAsType(source, R.id.labDriverCount, "field 'labDriverCount'", TextView.class);
        target.llDriverList = Utils.findRequiredViewAsType(source, R.id.llDriverList, "field 'llDriverList'", LinearLayout.class);
        target.labControlItemCount = Utils.findRequiredViewAsType(source, R.id.labControlItemCount, "field 'labControlItemCount'", TextView.class);
        target.llControlItemList = Utils.findRequiredViewAsType(source, R.id.llControlItemList, "field 'llControlItemList'", LinearLayout.class);
        target.labODCount = Utils.findRequiredViewAsType(source, R.id.labODCount, "field 'labODCount'", TextView.class);
        target.llODList = Utils.findRequiredViewAsType(source, R.id.llODList, "field 'llODList'", LinearLayout.class);
        target.labControllersCount = Utils.findRequiredViewAsType(source, R.id.labControllersCount, "field 'labControllersCount'", TextView.class);
        target.llControllersList = Utils.findRequiredViewAsType(source, R.id.llControllersList, "field 'llControllersList'", LinearLayout.class);
        target.labErrorCount = Utils.findRequiredViewAsType(source, R.id.labErrorCount, "field 'labErrorCount'", TextView.class);
        target.llErrorList = Utils.findRequiredViewAsType(source, R.id.llErrorList, "field 'llErrorList'", LinearLayout.class);
        target.labUserNo = Utils.findRequiredViewAsType(source, R.id.labUserNo, "field 'labUserNo'", TextView.class);
        target.labAppNameAndVersion = Utils.findRequiredViewAsType(source, R.id.labAppNameAndVersion, "field 'labAppNameAndVersion'", TextView.class);
        target.labPrintTimestamp = Utils.findRequiredViewAsType(source, R.id.labPrintTimestamp, "field 'labPrintTimestamp'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the field itself can be cleared before the fragment's
        // fields are nulled through the local.
        EkReportFragment target = this.target;
        // After a first unbind the field is null, so a second call fails fast instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means this binding object no longer keeps the fragment reachable.
        this.target = null;

        // Nulls every field set in the constructor so the fragment stops referencing the old view
        // hierarchy; any field added to the constructor needs a matching line here.
        target.btnNegative = null;
        target.btnPrinterConnect = null;
        target.labDoPrint = null;
        target.rlPrintButtons = null;
        target.btnPrintReport = null;
        target.txtTitle = null;
        target.llPrintArea = null;
        target.labPlaceAndTime = null;
        target.labCompanyName = null;
        target.labAddressStreet = null;
        target.labAddressCity = null;
        target.labReportNo = null;
        target.labIssueDate = null;
        target.labServerSentDate = null;
        target.labCreator = null;
        target.labCardCount = null;
        target.llCardList = null;
        target.labDriverCount = null;
        target.llDriverList = null;
        target.labControlItemCount = null;
        target.llControlItemList = null;
        target.labODCount = null;
        target.llODList = null;
        target.labControllersCount = null;
        target.llControllersList = null;
        target.labErrorCount = null;
        target.llErrorList = null;
        target.labUserNo = null;
        target.labAppNameAndVersion = null;
        target.labPrintTimestamp = null;
    }
}
