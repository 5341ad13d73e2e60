/*
 * Connects the views of the person layout to the fields of EOdkFormPersonFragment and disconnects
 * them again. The constructor lets EOdkFormBaseFragment_ViewBinding bind the base views first,
 * then resolves each field by id with Utils.findRequiredViewAsType, which fails when a view is
 * missing. unbind reverses this: it drops the target, nulls each field it set and then calls the
 * base unbind. Between the two calls the fragment can use every bound view; after unbind none of
 * them.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.component.CustomSpinner;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;

public class EOdkFormPersonFragment_ViewBinding extends EOdkFormBaseFragment_ViewBinding {
  /**
   * Set only between construction and unbind; its null state is what makes a second unbind throw.
   */
  private EOdkFormPersonFragment target;

  public EOdkFormPersonFragment_ViewBinding(EOdkFormPersonFragment target, View source) {
    // Base-class views are bound before any field of this class, so the target already has them
    // when the lookups below run.
    super(target, source);

    this.target = target;

    // The scroll container and the layouts llPersonAddressData and llDocumentSection come first.
    // Each lookup passes the field name, so a failure message names the field that could not be
    // bound.
    target.vScrollView = Utils.findRequiredViewAsType(source, R.id.vScrollView, "field 'vScrollView'", ScrollView.class);
    target.llPersonAddressData = Utils.findRequiredViewAsType(source, R.id.llPersonAddressData, "field 'llPersonAddressData'", LinearLayout.class);
    target.llDocumentSection = Utils.findRequiredViewAsType(source, R.id.llDocumentSection, "field 'llDocumentSection'", LinearLayout.class);
    // Name, PESEL and sex views follow; llPESEL is bound as a LinearLayout separately from the
    // ePESEL edit text.
    target.eFirstName = Utils.findRequiredViewAsType(source, R.id.eFirstName, "field 'eFirstName'", EditText.class);
    target.eLastName = Utils.findRequiredViewAsType(source, R.id.eLastName, "field 'eLastName'", EditText.class);
    target.llPESEL = Utils.findRequiredViewAsType(source, R.id.llPESEL, "field 'llPESEL'", LinearLayout.class);
    target.ePESEL = Utils.findRequiredViewAsType(source, R.id.ePESEL, "field 'ePESEL'", EditText.class);
    target.labSex = Utils.findRequiredViewAsType(source, R.id.labSex, "field 'labSex'", TextView.class);
    // eBirthDate and both zip-code fields are bound as MaskedEditText, and both street-prefix
    // fields as CustomSpinner, rather than as plain Android widgets.
    target.eBirthDate = Utils.findRequiredViewAsType(source, R.id.eBirthDate, "field 'eBirthDate'", MaskedEditText.class);
    // chckForeigner and chckHomeLess are bound like the rest; no listeners are attached here, only
    // the views are assigned.
    target.chckForeigner = Utils.findRequiredViewAsType(source, R.id.chckForeigner, "field 'chckForeigner'", CheckBox.class);
    target.chckHomeLess = Utils.findRequiredViewAsType(source, R.id.chckHomeLess, "field 'chckHomeLess'", CheckBox.class);
    // First address group: prefix spinner, street, house and flat numbers, the no-flat-number
    // check box, city and masked zip code.
    target.spinStreetPrefix = Utils.findRequiredViewAsType(source, R.id.spinStreetPrefix, "field 'spinStreetPrefix'", CustomSpinner.class);
    target.eStreet = Utils.findRequiredViewAsType(source, R.id.eStreet, "field 'eStreet'", EditText.class);
    target.eHouseNumber = Utils.findRequiredViewAsType(source, R.id.eHouseNumber, "field 'eHouseNumber'", EditText.class);
    target.eFlatNumber = Utils.findRequiredViewAsType(source, R.id.eFlatNumber, "field 'eFlatNumber'", EditText.class);
    target.chkNoFlatNumber = Utils.findRequiredViewAsType(source, R.id.chkNoFlatNumber, "field 'chkNoFlatNumber'", CheckBox.class);
    target.eCity = Utils.findRequiredViewAsType(source, R.id.eCity, "field 'eCity'", EditText.class);
    target.eZipCodeMasked = Utils.findRequiredViewAsType(source, R.id.eZipCodeMasked, "field 'eZipCodeMasked'", MaskedEditText.class);
    // Document number and issuer, then a second address group that mirrors the first with Doc in
    // each id.
    target.eDocumentNo = Utils.findRequiredViewAsType(source, R.id.eDocumentNo, "field 'eDocumentNo'", EditText.class);
    target.eDocumentIssuser = Utils.findRequiredViewAsType(source, R.id.eDocumentIssuser, "field 'eDocumentIssuser'", EditText.class);
    target.spinDocStreetPrefix = Utils.findRequiredViewAsType(source, R.id.spinDocStreetPrefix, "field 'spinDocStreetPrefix'", CustomSpinner.class);
    target.eDocStreet = Utils.findRequiredViewAsType(source, R.id.eDocStreet, "field 'eDocStreet'", EditText.class);
    target.eDocHouseNumber = Utils.findRequiredViewAsType(source, R.id.eDocHouseNumber, "field 'eDocHouseNumber'", EditText.class);
    target.eDocFlatNumber = Utils.findRequiredViewAsType(source, R.id.eDocFlatNumber, "field 'eDocFlatNumber'", EditText.class);
    target.chkDocNoFlatNumber = Utils.findRequiredViewAsType(source, R.id.chkDocNoFlatNumber, "field 'chkDocNoFlatNumber'", CheckBox.class);
    target.eDocCity = Utils.findRequiredViewAsType(source, R.id.eDocCity, "field 'eDocCity'", EditText.class);
    target.eDocZipCodeMasked = Utils.findRequiredViewAsType(source, R.id.eDocZipCodeMasked, "field 'eDocZipCodeMasked'", MaskedEditText.class);
    // Country row, document type and date picker, each with its button bound beside its field.
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    target.eCountry = Utils.findRequiredViewAsType(source, R.id.eCountry, "field 'eCountry'", EditText.class);
    target.btnSelectCountry = Utils.findRequiredViewAsType(source, R.id.btnSelectCountry, "field 'btnSelectCountry'", Button.class);
    target.eDocumentType = Utils.findRequiredViewAsType(source, R.id.eDocumentType, "field 'eDocumentType'", EditText.class);
    target.btnSelectDocumentType = Utils.findRequiredViewAsType(source, R.id.btnSelectDocumentType, "field 'btnSelectDocumentType'", Button.class);
    target.btnDatePicker = Utils.findRequiredViewAsType(source, R.id.btnDatePicker, "field 'btnDatePicker'", Button.class);
    // The Yes and No buttons and the llDocumentAddress layout are bound as separate views.
    target.btnDocumentHasAddressYes = Utils.findRequiredViewAsType(source, R.id.btnDocumentHasAddressYes, "field 'btnDocumentHasAddressYes'", Button.class);
    target.btnDocumentHasAddressNo = Utils.findRequiredViewAsType(source, R.id.btnDocumentHasAddressNo, "field 'btnDocumentHasAddressNo'", Button.class);
    target.llDocumentAddress = Utils.findRequiredViewAsType(source, R.id.llDocumentAddress, "field 'llDocumentAddress'", LinearLayout.class);
    // llMainLayout uses the same id as in the payments binding, but each binding resolves it
    // within its own source view.
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.llMainLayout, "field 'llMainLayout'", LinearLayout.class);
    // The last three lookups bind two more check boxes and the city-list button; each lookup
    // stands alone, so their order does not matter.
    target.chcDocSameAddress = Utils.findRequiredViewAsType(source, R.id.chcDocSameAddress, "field 'chcDocSameAddress'", CheckBox.class);
    target.chckAddressNoStreeInDataBase = Utils.findRequiredViewAsType(source, R.id.chckAddressNoStreeInDataBase, "field 'chckAddressNoStreeInDataBase'", CheckBox.class);
    target.btnCityList = Utils.findRequiredViewAsType(source, R.id.btnCityList, "field 'btnCityList'", Button.class);
  }

  @Override
  public void unbind() {
    EOdkFormPersonFragment target = this.target;
    // Same single-use rule as in the payments binding: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there must also be
    // added to this list.
    target.vScrollView = null;
    target.llPersonAddressData = null;
    target.llDocumentSection = null;
    target.eFirstName = null;
    target.eLastName = null;
    target.llPESEL = null;
    target.ePESEL = null;
    target.labSex = null;
    target.eBirthDate = null;
    target.chckForeigner = null;
    target.chckHomeLess = null;
    target.spinStreetPrefix = null;
    target.eStreet = null;
    target.eHouseNumber = null;
    target.eFlatNumber = null;
    target.chkNoFlatNumber = null;
    target.eCity = null;
    target.eZipCodeMasked = null;
    target.eDocumentNo = null;
    target.eDocumentIssuser = null;
    target.spinDocStreetPrefix = null;
    target.eDocStreet = null;
    target.eDocHouseNumber = null;
    target.eDocFlatNumber = null;
    target.chkDocNoFlatNumber = null;
    target.eDocCity = null;
    target.eDocZipCodeMasked = null;
    target.llCountry = null;
    target.eCountry = null;
    target.btnSelectCountry = null;
    target.eDocumentType = null;
    target.btnSelectDocumentType = null;
    target.btnDatePicker = null;
    target.btnDocumentHasAddressYes = null;
    target.btnDocumentHasAddressNo = null;
    target.llDocumentAddress = null;
    target.llMainLayout = null;
    target.chcDocSameAddress = null;
    target.chckAddressNoStreeInDataBase = null;
    target.btnCityList = null;

    // Base-class fields are cleared last.
    super.unbind();
  }
}
