/*
 * Fills the view fields of an EOdkFormPrintFragment from an inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each field by resource id
 * under the given root view and stores the view straight into the fragment, so the fragment can
 * use its fields as soon as construction returns. unbind() reverses this by setting the same
 * fields to null and dropping the fragment reference, and it may run only once per binding. The
 * two methods must name the same fields: a field bound in the constructor but missing from
 * unbind() would keep its view reachable after unbinding.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;

/**
 * Implementing Unbinder lets a caller keep this object and release all the bindings through
 * unbind() without knowing the fragment type.
 */
public class EOdkFormPrintFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind(); unbind() uses null here to detect that it has
     * already run.
     */
    private EOdkFormPrintFragment target;

    /**
     * source is searched by id for every field, and every lookup is required. If any id is absent,
     * or its view is not an instance of the stated class, ButterKnife throws IllegalStateException
     * and construction fails. Fields assigned on earlier lines stay set on the fragment in that
     * case.
     */
    public EOdkFormPrintFragment_ViewBinding(EOdkFormPrintFragment target, View source) {
        this.target = target;

        // The quoted string is used only in the error message, so a layout without btnNegative
        // fails with a message naming field 'btnNegative'. The class argument returns the view
        // already typed as Button, so the field needs no cast.
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.labHeader = Utils.findRequiredViewAsType(source, R.id.labHeader, "field 'labHeader'", TextView.class);
        target.labHeader2 = Utils.findRequiredViewAsType(source, R.id.labHeader2, "field 'labHeader2'", TextView.class);
        target.labPaymentNo = Utils.findRequiredViewAsType(source, R.id.labPaymentNo, "field 'labPaymentNo'", TextView.class);
        target.labIssueDate = Utils.findRequiredViewAsType(source, R.id.labIssueDate, "field 'labIssueDate'", TextView.class);
        target.labCarrier = Utils.findRequiredViewAsType(source, R.id.labCarrier, "field 'labCarrier'", TextView.class);
        target.labLine = Utils.findRequiredViewAsType(source, R.id.labLine, "field 'labLine'", TextView.class);
        target.labPlace = Utils.findRequiredViewAsType(source, R.id.labPlace, "field 'labPlace'", TextView.class);
        target.labArea = Utils.findRequiredViewAsType(source, R.id.labArea, "field 'labArea'", TextView.class);
        target.labPersonFirstLastName = Utils.findRequiredViewAsType(source, R.id.labPersonFirstLastName, "field 'labPersonFirstLastName'", TextView.class);
        target.labPersonPesel = Utils.findRequiredViewAsType(source, R.id.labPersonPesel, "field 'labPersonPesel'", TextView.class);
        target.labPersonAddress = Utils.findRequiredViewAsType(source, R.id.labPersonAddress, "field 'labPersonAddress'", TextView.class);
        target.labPersonDoc = Utils.findRequiredViewAsType(source, R.id.labPersonDoc, "field 'labPersonDoc'", TextView.class);
        target.labDocumentAddress = Utils.findRequiredViewAsType(source, R.id.labDocumentAddress, "field 'labDocumentAddress'", TextView.class);
        target.labMandateReason = Utils.findRequiredViewAsType(source, R.id.labMandateReason, "field 'labMandateReason'", TextView.class);
        target.labPaymentBaseTitle = Utils.findRequiredViewAsType(source, R.id.labPaymentBaseTitle, "field 'labPaymentBaseTitle'", TextView.class);
        target.labPaymentBaseValue = Utils.findRequiredViewAsType(source, R.id.labPaymentBaseValue, "field 'labPaymentBaseValue'", TextView.class);
        target.labPaymentLoweredTitle = Utils.findRequiredViewAsType(source, R.id.labPaymentLoweredTitle, "field 'labPaymentLoweredTitle'", TextView.class);
        target.labPaymentLoweredValue = Utils.findRequiredViewAsType(source, R.id.labPaymentLoweredValue, "field 'labPaymentLoweredValue'", TextView.class);
        target.labTicketTitle = Utils.findRequiredViewAsType(source, R.id.labTicketTitle, "field 'labTicketTitle'", TextView.class);
        target.labTicketValue = Utils.findRequiredViewAsType(source, R.id.labTicketValue, "field 'labTicketValue'", TextView.class);
        target.labToPayTerm1 = Utils.findRequiredViewAsType(source, R.id.labToPayTerm1, "field 'labToPayTerm1'", TextView.class);
        target.labToPayTerm2 = Utils.findRequiredViewAsType(source, R.id.labToPayTerm2, "field 'labToPayTerm2'", TextView.class);
        target.labControllerNo = Utils.findRequiredViewAsType(source, R.id.labControllerNo, "field 'labControllerNo'", TextView.class);
        target.labControllerComments = Utils.findRequiredViewAsType(source, R.id.labControllerComments, "field 'labControllerComments'", TextView.class);
        target.labPersonComments = Utils.findRequiredViewAsType(source, R.id.labPersonComments, "field 'labPersonComments'", TextView.class);
        target.labInfo1 = Utils.findRequiredViewAsType(source, R.id.labInfo1, "field 'labInfo1'", TextView.class);
        target.labInfo2 = Utils.findRequiredViewAsType(source, R.id.labInfo2, "field 'labInfo2'", TextView.class);
        // The print buttons are only stored as references; this binding attaches no click
        // listeners to them or to any other view.
        target.btnPrintReportOryginal = Utils.findRequiredViewAsType(source, R.id.btnPrintReportOryginal, "field 'btnPrintReportOryginal'", Button.class);
        target.btnPrintReportCopy = Utils.findRequiredViewAsType(source, R.id.btnPrintReportCopy, "field 'btnPrintReportCopy'", Button.class);
        // The container lookups, LinearLayout here and RelativeLayout further down, pass only if
        // the layout's view is that class or a subclass of it, because the lookup checks the type
        // with a cast.
        target.llPrintArea = Utils.findRequiredViewAsType(source, R.id.llPrintArea, "field 'llPrintArea'", LinearLayout.class);
        target.labSign1 = Utils.findRequiredViewAsType(source, R.id.labSign1, "field 'labSign1'", TextView.class);
        target.labAppNameAndVersion = Utils.findRequiredViewAsType(source, R.id.labAppNameAndVersion, "field 'labAppNameAndVersion'", TextView.class);
        target.labPrintTimestamp = Utils.findRequiredViewAsType(source, R.id.labPrintTimestamp, "field 'labPrintTimestamp'", TextView.class);
        target.labPrintType = Utils.findRequiredViewAsType(source, R.id.labPrintType, "field 'labPrintType'", TextView.class);
        // The QR code and signature ImageViews are bound the same way; nothing here sets an image
        // on them.
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.imgQrCode, "field 'imgQrCode'", ImageView.class);
        target.labScanToReadRegulations = Utils.findRequiredViewAsType(source, R.id.labScanToReadRegulations, "field 'labScanToReadRegulations'", TextView.class);
        target.labSignController = Utils.findRequiredViewAsType(source, R.id.labSignController, "field 'labSignController'", TextView.class);
        target.labSignCustomer = Utils.findRequiredViewAsType(source, R.id.labSignCustomer, "field 'labSignCustomer'", TextView.class);
        target.labPersonHeader = Utils.findRequiredViewAsType(source, R.id.labPersonHeader, "field 'labPersonHeader'", TextView.class);
        target.labDirection = Utils.findRequiredViewAsType(source, R.id.labDirection, "field 'labDirection'", TextView.class);
        target.labTitlePleace = Utils.findRequiredViewAsType(source, R.id.labTitlePleace, "field 'labTitlePleace'", TextView.class);
        target.labTitlePayment = Utils.findRequiredViewAsType(source, R.id.labTitlePayment, "field 'labTitlePayment'", TextView.class);
        target.labTitleMandateReason = Utils.findRequiredViewAsType(source, R.id.labTitleMandateReason, "field 'labTitleMandateReason'", TextView.class);
        target.labTitleInstruction = Utils.findRequiredViewAsType(source, R.id.labTitleInstruction, "field 'labTitleInstruction'", TextView.class);
        target.labTitleIssuerAndComments = Utils.findRequiredViewAsType(source, R.id.labTitleIssuerAndComments, "field 'labTitleIssuerAndComments'", TextView.class);
        target.labPrinterName = Utils.findRequiredViewAsType(source, R.id.labPrinterName, "field 'labPrinterName'", TextView.class);
        target.labGpsCoordinates = Utils.findRequiredViewAsType(source, R.id.labGpsCoordinates, "field 'labGpsCoordinates'", TextView.class);
        target.btnPrinterConnect = Utils.findRequiredViewAsType(source, R.id.btnPrinterConnect, "field 'btnPrinterConnect'", Button.class);
        target.labDoPrint = Utils.findRequiredViewAsType(source, R.id.labDoPrint, "field 'labDoPrint'", TextView.class);
        target.llEodkMain = Utils.findRequiredViewAsType(source, R.id.llEodkMain, "field 'llEodkMain'", LinearLayout.class);
        target.llEodkMain2 = Utils.findRequiredViewAsType(source, R.id.llEodkMain2, "field 'llEodkMain2'", LinearLayout.class);
        target.rlPrintButtons = Utils.findRequiredViewAsType(source, R.id.rlPrintButtons, "field 'rlPrintButtons'", RelativeLayout.class);
        target.imgControllerSignature = Utils.findRequiredViewAsType(source, R.id.imgControllerSignature, "field 'imgControllerSignature'", ImageView.class);
        target.imgPassengerSignature = Utils.findRequiredViewAsType(source, R.id.imgPassengerSignature, "field 'imgPassengerSignature'", ImageView.class);
        target.llSignaturesMargin = Utils.findRequiredViewAsType(source, R.id.llSignaturesMargin, "field 'llSignaturesMargin'", LinearLayout.class);
        target.llSignatures = Utils.findRequiredViewAsType(source, R.id.llSignatures, "field 'llSignatures'", LinearLayout.class);
        target.btnNoSignature = Utils.findRequiredViewAsType(source, R.id.btnNoSignature, "field 'btnNoSignature'", Button.class);
        target.btnSignatureOnScreen = Utils.findRequiredViewAsType(source, R.id.btnSignatureOnScreen, "field 'btnSignatureOnScreen'", Button.class);
        target.rlSignatureType = Utils.findRequiredViewAsType(source, R.id.rlSignatureType, "field 'rlSignatureType'", RelativeLayout.class);
        target.labPassengerSignatureReject = Utils.findRequiredViewAsType(source, R.id.labPassengerSignatureReject, "field 'labPassengerSignatureReject'", TextView.class);
        // SwitchCompat comes from androidx appcompat, so the layout must declare that widget or a
        // subclass under this id. A framework Switch would fail the type check.
        target.switchTestEmalatedPrint = Utils.findRequiredViewAsType(source, R.id.switchTestEmalatedPrint, "field 'switchTestEmalatedPrint'", SwitchCompat.class);
        // This is the last binding. Adding a view field to the fragment means adding a line here
        // and a matching null assignment at the end of unbind().
        target.labTestPrintInfo = Utils.findRequiredViewAsType(source, R.id.labTestPrintInfo, "field 'labTestPrintInfo'", TextView.class);
    }

    /**
     * Clears every field the constructor assigned. A second call throws IllegalStateException from
     * the null check below.
     */
    @Override
    public void unbind() {
        // Copying to a local lets the method clear this.target before the resets while still
        // reaching the fragment through the local.
        EOdkFormPrintFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference here both drops this binding's hold on the fragment and makes any
        // later call fail the check above.
        this.target = null;

        // After these resets, fragment code that reads a view field gets null, and calling a
        // method on it throws NullPointerException. Such code must not run between unbind() and a
        // new binding.
        target.btnNegative = null;
        target.txtTitle = null;
        target.labHeader = null;
        target.labHeader2 = null;
        target.labPaymentNo = null;
        target.labIssueDate = null;
        target.labCarrier = null;
        target.labLine = null;
        target.labPlace = null;
        target.labArea = null;
        target.labPersonFirstLastName = null;
        target.labPersonPesel = null;
        target.labPersonAddress = null;
        target.labPersonDoc = null;
        target.labDocumentAddress = null;
        target.labMandateReason = null;
        target.labPaymentBaseTitle = null;
        target.labPaymentBaseValue = null;
        target.labPaymentLoweredTitle = null;
        target.labPaymentLoweredValue = null;
        target.labTicketTitle = null;
        target.labTicketValue = null;
        target.labToPayTerm1 = null;
        target.labToPayTerm2 = null;
        target.labControllerNo = null;
        target.labControllerComments = null;
        target.labPersonComments = null;
        target.labInfo1 = null;
        target.labInfo2 = null;
        target.btnPrintReportOryginal = null;
        target.btnPrintReportCopy = null;
        target.llPrintArea = null;
        target.labSign1 = null;
        target.labAppNameAndVersion = null;
        target.labPrintTimestamp = null;
        target.labPrintType = null;
        target.imgQrCode = null;
        target.labScanToReadRegulations = null;
        target.labSignController = null;
        target.labSignCustomer = null;
        target.labPersonHeader = null;
        target.labDirection = null;
        target.labTitlePleace = null;
        target.labTitlePayment = null;
        target.labTitleMandateReason = null;
        target.labTitleInstruction = null;
        target.labTitleIssuerAndComments = null;
        target.labPrinterName = null;
        target.labGpsCoordinates = null;
        target.btnPrinterConnect = null;
        target.labDoPrint = null;
        target.llEodkMain = null;
        target.llEodkMain2 = null;
        target.rlPrintButtons = null;
        target.imgControllerSignature = null;
        target.imgPassengerSignature = null;
        target.llSignaturesMargin = null;
        target.llSignatures = null;
        target.btnNoSignature = null;
        target.btnSignatureOnScreen = null;
        target.rlSignatureType = null;
        target.labPassengerSignatureReject = null;
        target.switchTestEmalatedPrint = null;
        // The list mirrors the constructor in the same order. A field missed here would leave its
        // view referenced by the fragment after unbinding.
        target.labTestPrintInfo = null;
    }
}
