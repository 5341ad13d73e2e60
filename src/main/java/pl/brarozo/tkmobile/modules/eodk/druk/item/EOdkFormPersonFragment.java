/*
 * Edits the personal data of one fee record (eodkItem, inherited from EOdkFormBaseFragment)
 * through a form. onCreateViewCustom copies the item's values into the bound views, then installs
 * the listeners, then locks the form if the record is accepted. The listeners move focus through
 * the form and open pickers for country, document type, birth date and a postal-code list
 * activity, whose choice comes back as an EventBus MessageEvent. validateFormData copies the views
 * back into the item, normalising case and clearing fields that do not apply, then runs
 * EOdkPersonDataValidator and saves. The item's document-has-address value (1, 0 or -1) is shared
 * state: the Yes/No buttons, the document type choice and validateFormData all set it, and it
 * decides which document address fields are kept.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.CustomSpinner;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;
import pl.brarozo.tkmobile.dal.GenericDAL;
import pl.brarozo.tkmobile.dal.KodyDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.DatePickerDialogFragment;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperListDialog;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.helper.validator.PeselValidator;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPersonDataValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

/**
 * Formatka edycji danych ołplacającego
 */

public class EOdkFormPersonFragment extends EOdkFormBaseFragment {
    @BindView(R.id.llMainLayout) public LinearLayout llMainLayout;
    @BindView(R.id.vScrollView) public ScrollView vScrollView;
    @BindView(R.id.eFirstName) public EditText eFirstName;
    @BindView(R.id.eLastName) public EditText eLastName;
    @BindView(R.id.eZipCodeMasked) public MaskedEditText eZipCodeMasked;
    @BindView(R.id.eCity) public EditText eCity;
    @BindView(R.id.eStreet) public EditText eStreet;
    @BindView(R.id.spinStreetPrefix) public CustomSpinner spinStreetPrefix;
    @BindView(R.id.eHouseNumber) public EditText eHouseNumber;
    @BindView(R.id.eFlatNumber) public EditText eFlatNumber;
    @BindView(R.id.eBirthDate) public MaskedEditText eBirthDate;
    @BindView(R.id.ePESEL) public EditText ePESEL;
    @BindView(R.id.labSex) public TextView labSex;
    @BindView(R.id.eCountry) public EditText eCountry;
    @BindView(R.id.chckForeigner) public CheckBox chckForeigner;
    @BindView(R.id.chckHomeLess) public CheckBox chckHomeLess;
    @BindView(R.id.chkNoFlatNumber) public  CheckBox chkNoFlatNumber;
    @BindView(R.id.chkDocNoFlatNumber) public  CheckBox chkDocNoFlatNumber;

    @BindView(R.id.chckAddressNoStreeInDataBase) public CheckBox chckAddressNoStreeInDataBase;
    @BindView(R.id.btnSelectDocumentType) public Button btnSelectDocumentType;
    @BindView(R.id.eDocumentType) public EditText eDocumentType;
    @BindView(R.id.eDocumentIssuser) public EditText eDocumentIssuser;

    @BindView(R.id.eDocumentNo) public EditText eDocumentNo;
    @BindView(R.id.llCountry) public LinearLayout llCountry;
    @BindView(R.id.llPESEL) public LinearLayout llPESEL;
    @BindView(R.id.btnDatePicker) public Button btnDatePicker;

    @BindView(R.id.btnCityList) public Button btnCityList;
    @BindView(R.id.btnSelectCountry) public Button btnSelectCountry;

    @BindView(R.id.spinDocStreetPrefix) public CustomSpinner spinDocStreetPrefix;
    @BindView(R.id.eDocHouseNumber) public EditText eDocHouseNumber;
    @BindView(R.id.eDocFlatNumber) public EditText eDocFlatNumber;
    @BindView(R.id.eDocZipCodeMasked) public MaskedEditText eDocZipCodeMasked;
    @BindView(R.id.eDocCity) public EditText eDocCity;

    /**
     * Holds the country symbol from a Kod chosen in showCountryList, or the item's stored country
     * after loading. validateFormData writes it to the item only when the foreigner box is
     * checked; otherwise the item gets "Polska".
     */
    private String kraj; // <-- Przechowuje kraj (div kod) jeśli obcokrajowiec.
    /**
     * The currently selected document type. It is null until the user picks one or the item has a
     * stored type id. validateFormData copies its name and id to the item, or sets both to null
     * when it is null.
     */
    private TypDokumentu typDokumentu;
    /**
     * Assigned only in onCreateViewCustom from the item's stored type id, so czyZmienionoTypDok
     * compares the current choice with the type the form was opened with.
     */
    private TypDokumentu prevTypDokumentu = null; // Poprzednio wybrany typ dokumentu

    @BindView(R.id.chcDocSameAddress) public CheckBox chcDocSameAddress;
    @BindView(R.id.llDocumentAddress) public LinearLayout llDocumentAddress;
    @BindView(R.id.eDocStreet) public EditText eDocStreet;

    @BindView(R.id.llDocumentSection) public LinearLayout llDocumentSection;
    @BindView(R.id.llPersonAddressData) public LinearLayout llPersonAddressData;

    @BindView(R.id.btnDocumentHasAddressYes) public Button btnDocumentHasAddressYes;
    @BindView(R.id.btnDocumentHasAddressNo) public Button btnDocumentHasAddressNo;


    /**
     * Pobiera wybrany kraj (div kod)
     */
    public String getKraj() {
        return kraj;
    }

    /**
     * Ustawia wybrany kraj
     */
    public void setKraj(String kraj) {
        // Keeps the stored symbol and the visible country text in step. validateFormData reads the
        // field through getKraj, not the text view.
        this.kraj = kraj;
        eCountry.setText(kraj);
    }

    /**
     * Sprawdza, czy typ dokumentu został zmieniony
     */
    private boolean czyZmienionoTypDok() {
        // Returns true when a type is chosen and none was loaded, or when both exist with
        // different names (loaded "A", now "B"). Two null types, or equal names, give false. The
        // comparison uses dokNazwa only, so two types sharing a name count as unchanged.
        if (prevTypDokumentu == null && typDokumentu != null) return true;
        if (prevTypDokumentu != null && typDokumentu != null) {
            if (!prevTypDokumentu.getDokNazwa().equals(typDokumentu.getDokNazwa())) return true;
        }
        return false;
    }

    /**
     * Pobiera obiekt typsu dokumentu
     */
    public TypDokumentu getTypDokumentu() {
        return typDokumentu;
    }

    /**
     * Ustawia obiekt typu dokumentu
     */
    public void setTypDokumentu(TypDokumentu typDokumentu) {
        this.typDokumentu = typDokumentu;
        // Only the name is shown in the view. The argument must not be null, since getDokNazwa is
        // called on it.
        eDocumentType.setText(typDokumentu.getDokNazwa());
    }

    /**
     * Pobiera listę krajöw
     */
    private List<Kod> getCountries() {
        return KodyDAL.getListNoEmptyItem(69);
    }

    /**
     * Pobiera listę prefixów ulic/miejscowości itp; stałe listy
     */
    private List<Kod> getStreetPrefixes() {
        // Builds a new list on each call, so each of the two prefix spinners gets its own list.
        // The first entry comes from KodyDAL.getEmptyItem1Line and is followed by four fixed
        // prefixes, each using the same text for both Kod arguments.
        List<Kod> lst = new ArrayList<>();
        lst.add(KodyDAL.getEmptyItem1Line());
        lst.add(new Kod("ul.", "ul."));
        lst.add(new Kod("al.", "al."));
        lst.add(new Kod("os.", "os."));
        lst.add(new Kod("pl.", "pl."));
        return lst;
    }

    /**
     * Pobiera listę typów dokumentu
     */
    private List<TypDokumentu> getDocTypes() {
        List<TypDokumentu> lst = new ArrayList<>();
        // Pobiera i wypełnia posortowaną listą typów dokumentów
        lst.addAll(GenericDAL.getAllList(TypDokumentu.class, "dokNazwa asc"));
        return lst;
    }

    /**
     * Wykonywana po standardowej walidacji; czyli sprawdzeniu, czy pola są uzupełnione
     */
    @Override
    protected boolean customAfterValidateHandler() {
        // Passes this fragment, the item and whether the document type differs from the loaded one
        // to PersonNoDataService, then runs its checkForNoData. The method returns false whatever
        // that check does.
        PersonNoDataService personNoDataService = new PersonNoDataService(this, eodkItem, czyZmienionoTypDok());
        personNoDataService.checkForNoData();
        return false;
    }

    /**
     * Walidacja formatki i przepisanie danych do bean'a item'u
     */
    @Override
    protected void validateFormData() {
        // Names are stored in upper case, and each checkbox is stored as 1 or 0.
        eodkItem.setImie(eFirstName.getText().toString().toUpperCase());
        eodkItem.setNazwisko(eLastName.getText().toString().toUpperCase());
        eodkItem.setObcokrajowiec(chckForeigner.isChecked() ? 1 : 0);
        eodkItem.setAdresBrakUlicyWBazie(chckAddressNoStreeInDataBase.isChecked() ? 1 : 0);

        // Empty raw mask text stores a null birth date. Otherwise the masked text must pass
        // HelperDate.validateDate. If it fails, a UserBadDataException leaves the method before
        // the validator call and the save at its end.
        if (eBirthDate.getRawText().equals("")) eodkItem.setDataUr(null);
        else {
            if (HelperDate.validateDate(eBirthDate.getText().toString())) {
                eodkItem.setDataUr(HelperDate.YYYY_MM_DDToDate(eBirthDate.getText().toString(), "Data urodzenia"));
            } else {
                throw new UserBadDataException("Nieporawna data urodzenia. Data musi by\u0107 w formacie RRRR-MM-DD");
            }
        }

        // Foreigners get an empty PESEL and the country held in kraj. Everyone else gets the PESEL
        // text and the fixed country "Polska".
        if (HelperInteger.asInteger(eodkItem.getObcokrajowiec()).equals(1)) {
            eodkItem.setPesel(""); // <-- Dla obcokrajowca PESEL ustawiamy na pusty
            eodkItem.setKraj(getKraj());
        } else {
            eodkItem.setKraj("Polska");
            eodkItem.setPesel(ePESEL.getText().toString());
        }

        eodkItem.setBezdomny(chckHomeLess.isChecked() ? 1 : 0);

        // Prefix ulicy
        String streetPrefix = (String) HelperSpinner.getSpinnerValue(spinStreetPrefix);
        eodkItem.setUlicaPrefiks(streetPrefix);

        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // keeps the rest as typed, so "stara droga" becomes "Stara Droga".
        eodkItem.setUlica(WordUtils.capitalize(eStreet.getText().toString()));
        eodkItem.setNrDomu(eHouseNumber.getText().toString());
        eodkItem.setBrakNrLokalu(chkNoFlatNumber.isChecked() ? 1 : 0);
        eodkItem.setNrLokalu(eFlatNumber.getText().toString());

        // Jeżeli brak nazwy ulicy, to AdresBrakUlicyWBazie ustawiana jest na 0
        if (HelperString.nulltoEmptyString(eodkItem.getUlica()).equals("")) {
            // This runs after the checkbox value was written, so an empty street overrides a
            // checked "no street in database" box.
            eodkItem.setAdresBrakUlicyWBazie(0);
        }

        // Stores an empty string when nothing was typed into the zip mask, otherwise the trimmed
        // masked text.
        eodkItem.setKodPoczt(getZipCode());
        eodkItem.setMiejscowosc(WordUtils.capitalize(eCity.getText().toString()));

        // Typ dokumentu
        if (typDokumentu != null) {
            eodkItem.setTypDokumentu(typDokumentu.getDokNazwa());
            eodkItem.setTypDokumentuId(typDokumentu.getDokId());

            // When the chosen type's system group equals EOdkPersonDataValidator.grupaOUSymbol,
            // the document-has-address value is forced to 0 before the check below. The document
            // address fields are then cleared, whatever the buttons showed.
            if (HelperString.nulltoEmptyString(typDokumentu.getGrupaSys()).equals(EOdkPersonDataValidator.grupaOUSymbol)) {
                setButtonsDocHasAddress(0);
            }

        } else {
            eodkItem.setTypDokumentu(null);
            eodkItem.setTypDokumentuId(null);
        }

        // The document number is upper-cased; the issuer is stored as typed.
        eodkItem.setNrDokumentu(eDocumentNo.getText().toString().toUpperCase());
        eodkItem.setDokumentWystawca(eDocumentIssuser.getText().toString());

        // Only the value 1 keeps a document address. Both 0 and the -1 that showDocumentTypes sets
        // for a non-OU type fall to the clearing branch. The value is compared with equals, so it
        // must be non-null here.
        if (eodkItem.getDokumentMaAdres().equals(1)) {
            eodkItem.setDokAdresTakiSam(chcDocSameAddress.isChecked() ? 1 : 0);

            // With the same-address box checked, every document address field is copied from the
            // person address values written above. This block must therefore stay after those
            // assignments.
            if (eodkItem.getDokAdresTakiSam().equals(1)) {
                eodkItem.setDokumentUlicaPrefiks(eodkItem.getUlicaPrefiks());
                eodkItem.setDokumentUlica(eodkItem.getUlica());
                eodkItem.setDokumentNrDomu(eodkItem.getNrDomu());
                eodkItem.setBrakDokumentNrLokalu(eodkItem.getBrakNrLokalu());
                eodkItem.setDokumentNrLokalu(eodkItem.getNrLokalu());
                eodkItem.setDokumentKodPoczt(eodkItem.getKodPoczt());
                eodkItem.setDokumentMiejscowosc(eodkItem.getMiejscowosc());
            } else {
                // Otherwise the separate document address views are read with the same rules as
                // the person address: capitalized street and city, and an empty string for an
                // empty zip mask.
                eodkItem.setDokumentUlicaPrefiks((String) HelperSpinner.getSpinnerValue(spinDocStreetPrefix));
                eodkItem.setDokumentUlica(WordUtils.capitalize(eDocStreet.getText().toString()));
                eodkItem.setDokumentNrDomu(eDocHouseNumber.getText().toString());
                eodkItem.setBrakDokumentNrLokalu(chkDocNoFlatNumber.isChecked() ? 1 : 0);
                eodkItem.setDokumentNrLokalu(eDocFlatNumber.getText().toString());
                if (eDocZipCodeMasked.getRawText().equals("")) eodkItem.setDokumentKodPoczt("");
                else eodkItem.setDokumentKodPoczt(eDocZipCodeMasked.getText().toString().trim());
                eodkItem.setDokumentMiejscowosc(WordUtils.capitalize(eDocCity.getText().toString()));
            }
        } else {
            // Without a document address, the same-address flag becomes 0, the prefix an empty
            // string and the other address fields null. The document missing-flat flag is left as
            // it was.
            eodkItem.setDokAdresTakiSam(0);
            eodkItem.setDokumentUlicaPrefiks("");
            eodkItem.setDokumentUlica(null);
            eodkItem.setDokumentNrDomu(null);
            eodkItem.setDokumentNrLokalu(null);
            eodkItem.setDokumentKodPoczt(null);
            eodkItem.setDokumentMiejscowosc(null);
        }

        // The validator receives the result of HelperJson.deepCopy of the filled item. save is
        // reached only if that call returns normally. The item's fields have been changed by the
        // lines above either way.
        EOdkPersonDataValidator.validatePerson(HelperJson.deepCopy(EOdkItem.class, eodkItem));
        eodkItem.save();
    }

    /**
     * Wyświetla listę krajów
     */
    private void showCountryList() {
        // On a confirmed choice, the selected row arrives as JSON in the bundle and is parsed back
        // into a Kod, whose symbol becomes the country; focus then moves to the birth date. On
        // cancel, focus moves there only if a country is already set.
        HelperListDialog.showListDialog(this, (requestCode, bundle) -> {
            if (CustomGenericDialog.getResult(bundle)) {
                String value = bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM);
                Kod kod = HelperJson.getParser().fromJson(value, Kod.class);
                setKraj(kod.getKodSymbol());
                eBirthDate.requestFocus();
            } else if (!HelperString.nulltoEmptyString(kraj).equals("")) {
                eBirthDate.requestFocus();
            }
        }, getString(R.string.select_country_title), getCountries());
    }

    /**
     * Wyświetla listę typów dokumentu
     */
    private void showDocumentTypes() {
        // The lambda's local typDokumentu shadows the field. The else-if branch below reads the
        // field, so cancelling moves focus to the document number only when a type was chosen
        // earlier.
        HelperListDialog.showListDialog(this, (requestCode, bundle) -> {
            if (CustomGenericDialog.getResult(bundle)) {
                String value = bundle.getString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM);
                TypDokumentu typDokumentu = HelperJson.getParser().fromJson(value, TypDokumentu.class);
                setTypDokumentu(typDokumentu);

                // Group "OU" sets the document-has-address value to 0, highlighting No. Any other
                // group sets -1, which leaves both buttons inactive until one is pressed.
                if (HelperString.nulltoEmptyString(typDokumentu.getGrupaSys()).equals("OU")) {
                    setButtonsDocHasAddress(0);
                } else {
                    setButtonsDocHasAddress(-1);
                }

                eDocumentNo.requestFocus();
            } else if (typDokumentu != null) {
                eDocumentNo.requestFocus();
            }
        }, getString(R.string.select_document_type_title), getDocTypes());
    }

    /**
     * Inicjalizuje obsługę zdarzeń
     */
    private void initListeners() {
        // Focus na spinnerze rozwija liste prefiksow ulicy
        spinStreetPrefix.setFocusableInTouchMode(true);
        // Gaining focus opens the dropdown at once. The window token check skips performClick
        // while the spinner is not attached to a window. Closing the dropdown then focuses the
        // street field, so keyboard navigation passes from prefix to street.
        spinStreetPrefix.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && spinStreetPrefix.getWindowToken() != null) {
                spinStreetPrefix.performClick();
            }
        });

        spinStreetPrefix.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {

            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                eStreet.requestFocus();
            }
        });

        // Focus na spinnerze rozwija liste prefiksow ulicy dokumentu
        spinDocStreetPrefix.setFocusableInTouchMode(true);
        // The same chain for the document address: focus opens the document prefix dropdown, and
        // closing it focuses the document street.
        spinDocStreetPrefix.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && spinDocStreetPrefix.getWindowToken() != null) {
                spinDocStreetPrefix.performClick();
            }
        });

        spinDocStreetPrefix.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {

            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                eDocStreet.requestFocus();
            }
        });

        // "Next" on the birth date scrolls to the person address section and opens the street
        // prefix dropdown instead of the default focus move. Returning true consumes the action;
        // other actions return false and keep their default handling.
        eBirthDate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Po nacknięciu 'next' na klawiaturze ...
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    HelperView.scrollToInvalidInputView(vScrollView, llPersonAddressData);
                    // Otwiera listę z prefixami ulicy
                    if (spinStreetPrefix.getWindowToken() != null) {
                        spinStreetPrefix.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        // "Next" on the person zip code scrolls to the document section and opens the document
        // type list. A choice there then focuses the document number.
        eZipCodeMasked.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Po nacknięciu 'next' na klawiaturze ...
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    HelperView.scrollToInvalidInputView(vScrollView, llDocumentSection);
                    // Otwiera listę z typami dokumentów
                    showDocumentTypes();
                    return true;
                }
                return false;
            }
        });

        // Selecting a prefix moves focus to the street field, as closing the dropdown also does.
        spinStreetPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                eStreet.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same for the document prefix and the document street field.
        spinDocStreetPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                eDocStreet.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The button and "Next" on the zip code both open the document type list through
        // showDocumentTypes.
        btnSelectDocumentType.setOnClickListener((l) -> {
            showDocumentTypes();
        });

        // Pokazuje listę miejscowości, PNA itp.
        btnCityList.setOnClickListener((l) -> {
            // The city list is a separate activity. Its result comes back through onMessageEvent,
            // not through an activity result.
            showCityList();
        });

        btnSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });

        ePESEL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters after trimming are checked. A valid number fills the
                // birth date from PeselValidator.getDateString, overwriting any typed date; an
                // invalid one only shows a toast. In both cases the sex label is filled from the
                // validator; any other length clears it.
                if (s.toString().trim().length() == 11) {
                    PeselValidator peselValidator = new PeselValidator(s.toString());
                    if (peselValidator.isValid()) {
                        eBirthDate.setText(peselValidator.getDateString());
                    } else {
                        HelperMessageDlg.showToast(ctx, "PESEL jest nieprawid\u0142owy", false);
                    }
                    labSex.setText(peselValidator.getSex());
                } else {
                    labSex.setText("");
                }
            }
        });

        // Zaznaczenie lub odznaczenie obcokrajowca
        chckForeigner.setOnClickListener((l) -> {
            // Checking the box swaps the PESEL section for the country section and opens the
            // country list straight away. Unchecking swaps back and focuses the PESEL field. Both
            // fields keep their text; validateFormData decides which value is stored.
            if (chckForeigner.isChecked()) {
                // Obcokrajowiec ...
                llCountry.setVisibility(View.VISIBLE);
                llPESEL.setVisibility(View.GONE);
                showCountryList();
            } else {
                // Polak ...
                llCountry.setVisibility(View.GONE);
                llPESEL.setVisibility(View.VISIBLE);
                ePESEL.requestFocus();
            }
        });

        // Adres dokumentu identyfikującego taki sam jak adres osoby
        chcDocSameAddress.setOnClickListener((l) -> {
            // Only visibility changes here; validateFormData reads the checkbox state itself.
            if (chcDocSameAddress.isChecked()) {
                llDocumentAddress.setVisibility(View.GONE);
            } else {
                llDocumentAddress.setVisibility(View.VISIBLE);
            }
        });

        // Kliknięcie z brakiem nr lokalu
        chkNoFlatNumber.setOnClickListener((l) -> {
            // Checking clears and disables the flat number and jumps to the city. Unchecking
            // re-enables the flat field and focuses it. The item's flag is written only in
            // validateFormData.
            if (chkNoFlatNumber.isChecked()) {
                eFlatNumber.setText("");
                eFlatNumber.setEnabled(false);
                eCity.requestFocus();

            } else {
                eFlatNumber.setEnabled(true);
                eFlatNumber.requestFocus();
            }
        });

        // Klawisz braku nr lokalu dla dokumentu
        chkDocNoFlatNumber.setOnClickListener((l) -> {
            // The same behaviour for the document address: it clears or re-enables the document
            // flat number and moves focus to the document city or the flat field.
            if (chkDocNoFlatNumber.isChecked()) {
                eDocFlatNumber.setText("");
                eDocFlatNumber.setEnabled(false);
                eDocCity.requestFocus();

            } else {
                eDocFlatNumber.setEnabled(true);
                eDocFlatNumber.requestFocus();
            }
        });

        // Wybór daty
        btnDatePicker.setOnClickListener((l) -> {
            // DatePickerDialog reports a zero-based month, hence the +1 (month 0 becomes 1). Month
            // and day go through HelperString.padString and are joined with the year in
            // year-month-day order, the form validateFormData checks.
            DatePickerDialog.OnDateSetListener dateSet = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.valueOf(year) + "-" + HelperString.padString(monthOfYear + 1) + "-" + HelperString.padString(dayOfMonth);
                eBirthDate.setText(date);
                }
            };

            DatePickerDialogFragment newFragment = new DatePickerDialogFragment(dateSet);
            newFragment.show(getFragmentManager(), "DatePicker");

        });

        // Stores 1 in the item at once, shows the document address block and the same-address box,
        // highlights Yes and focuses the document prefix spinner.
        btnDocumentHasAddressYes.setOnClickListener((l) -> {
            eodkItem.setDokumentMaAdres(1);
            llDocumentAddress.setVisibility(View.VISIBLE);
            chcDocSameAddress.setVisibility(View.VISIBLE);
            btnDocumentHasAddressYes.setBackgroundResource(R.drawable.btn_std_blue);
            btnDocumentHasAddressNo.setBackgroundResource(R.drawable.btn_inactive);
            spinDocStreetPrefix.requestFocus();
        });

        // Stores 0, unchecks the same-address box, hides it and the address block, and highlights
        // No.
        btnDocumentHasAddressNo.setOnClickListener((l) -> {
            eodkItem.setDokumentMaAdres(0);
            chcDocSameAddress.setChecked(false);
            llDocumentAddress.setVisibility(View.GONE);
            chcDocSameAddress.setVisibility(View.GONE);
            btnDocumentHasAddressYes.setBackgroundResource(R.drawable.btn_inactive);
            btnDocumentHasAddressNo.setBackgroundResource(R.drawable.btn_std_blue);
        });

    }

    /**
     * Przepisuje dane do kontrolek
     */
    @Override
    public void onCreateViewCustom(View v, Bundle savedInstanceState) {
        // The spinner sources are set before the setSpinnerValue calls below, which select entries
        // within them.
        super.onCreateViewCustom(v, savedInstanceState);

        // Wypełnia spinnery z adresem listami kodów
        HelperSpinner.setSpinnerSource(ctx, spinStreetPrefix, getStreetPrefixes());
        HelperSpinner.setSpinnerSource(ctx, spinDocStreetPrefix, getStreetPrefixes());
        txtTitle.setText("Op\u0142ata nr " + eodkItem.getEodkNr());

        eFirstName.setText(eodkItem.getImie());
        eLastName.setText(eodkItem.getNazwisko());
        // The PESEL text is set here and in the country section below, before initListeners adds
        // the PESEL watcher. Loading a stored PESEL therefore neither overwrites the birth date
        // nor shows a toast.
        ePESEL.setText(eodkItem.getPesel());
        if (eodkItem.getDataUr() != null) {
            eBirthDate.setText(HelperDate.DateToYYYY_MM_DD(eodkItem.getDataUr()));
        }
        eCity.setText(eodkItem.getMiejscowosc());
        eZipCodeMasked.setText(eodkItem.getKodPoczt());

        // Prefix ulicy; jeśli był wybrany
        HelperSpinner.setSpinnerValue(spinStreetPrefix, HelperString.nulltoEmptyString(eodkItem.getUlicaPrefiks()));
        eStreet.setText(eodkItem.getUlica());
        eHouseNumber.setText(eodkItem.getNrDomu());
        eFlatNumber.setText(eodkItem.getNrLokalu());

        HelperView.setChecbox(chckForeigner, HelperInteger.asInteger(eodkItem.getObcokrajowiec()).toString());
        HelperView.setChecbox(chckHomeLess, HelperInteger.asInteger(eodkItem.getBezdomny()).toString());
        HelperView.setChecbox(chkNoFlatNumber, HelperInteger.asInteger(eodkItem.getBrakNrLokalu()).toString());
        HelperView.setChecbox(chkDocNoFlatNumber, HelperInteger.asInteger(eodkItem.getBrakDokumentNrLokalu()).toString());
        HelperView.setChecbox(chckAddressNoStreeInDataBase, HelperInteger.asInteger(eodkItem.getAdresBrakUlicyWBazie()).toString());

        // Restores the disabled state of the flat fields from the stored flags, matching what the
        // checkbox listeners do on click.
        if (HelperInteger.asInteger(eodkItem.getBrakNrLokalu()).equals(1)) {
            eFlatNumber.setEnabled(false);
        }

        // Brak nr lokalu w adresie dokumentu
        if (HelperInteger.asInteger(eodkItem.getBrakDokumentNrLokalu()).equals(1)) {
            eDocFlatNumber.setEnabled(false);
        }

        // **************************** kraj ****************************************

        labSex.setText(""); // <-- Czyści info o płci

            // The country text is set for every record, including non-foreigners; the visibility
            // below decides whether it is shown.
            setKraj(eodkItem.getKraj()); // <-- ustawia aktualny kraj

            // Jeśli nie obcokrajowiec, to pokazuje PESEL; w przeciwnym razie kraj
            if (HelperInteger.asInteger(eodkItem.getObcokrajowiec()).equals(0)) {
                ePESEL.setText(eodkItem.getPesel());
                llCountry.setVisibility(View.GONE);
                llPESEL.setVisibility(View.VISIBLE);
            } else {
                eCountry.setText(eodkItem.getKraj());
                llCountry.setVisibility(View.VISIBLE);
                llPESEL.setVisibility(View.GONE);
            }

        // **************************** document identity *******************************

        if (eodkItem.getTypDokumentuId() != null) {
            // Both the previous and the current type start as the stored type, so
            // czyZmienionoTypDok reports false until another type is picked. The lookup result is
            // dereferenced, so a stored id must match an existing TypDokumentu row.
            prevTypDokumentu = GenericDAL.getItem(TypDokumentu.class, "dokId", eodkItem.getTypDokumentuId().intValue());
            typDokumentu = GenericDAL.getItem(TypDokumentu.class, "dokId", eodkItem.getTypDokumentuId().intValue());
            eDocumentType.setText(typDokumentu.getDokNazwa());
        }

        // Adres z w dokumencie
        HelperView.setChecbox(chcDocSameAddress, HelperInteger.asInteger(eodkItem.getDokAdresTakiSam()).toString());

        // Dokument ma adres - wypelnia daru adresu
        if (HelperInteger.asInteger(eodkItem.getDokumentMaAdres()).equals(1)) {
            // With a document address, the stored document fields are shown. The separate address
            // block is hidden when the same-address flag is 1.
            chcDocSameAddress.setVisibility(View.VISIBLE);
            eDocCity.setText(eodkItem.getDokumentMiejscowosc());
            eDocZipCodeMasked.setText(eodkItem.getDokumentKodPoczt());
            eDocStreet.setText(eodkItem.getDokumentUlica());
            eDocHouseNumber.setText(eodkItem.getDokumentNrDomu());
            eDocFlatNumber.setText(eodkItem.getDokumentNrLokalu());
            HelperSpinner.setSpinnerValue(spinDocStreetPrefix,
                    HelperString.nulltoEmptyString(eodkItem.getDokumentUlicaPrefiks()));

            if (eodkItem.getDokAdresTakiSam().equals(1)) {
                llDocumentAddress.setVisibility(View.GONE);

            } else {
                llDocumentAddress.setVisibility(View.VISIBLE);
            }

            // Brak adresu
        } else {
            // Otherwise both the same-address box and the address block are hidden, and the stored
            // document address is not loaded into the views.
            chcDocSameAddress.setVisibility(View.GONE);
            llDocumentAddress.setVisibility(View.GONE);
        }

        eDocumentIssuser.setText(eodkItem.getDokumentWystawca());
        eDocumentNo.setText(eodkItem.getNrDokumentu());
        // Restores the Yes/No highlight from the stored value; setButtonsDocHasAddress also writes
        // that same value back into the item.
        setButtonsDocHasAddress(eodkItem.getDokumentMaAdres());

        // ****************************************************************************

        initListeners(); // Inicjowanie obsługi zdarzeń

        // Runs after initListeners. For an accepted record this disables the main layout and its
        // children, hides the positive button and relabels the negative one as close.
        setUIForAccepted();

        eFirstName.requestFocus();
    }

    /**
     * Blokuje wybrane elementy jeśli rekord był zaakceptowany
     */
    private void setUIForAccepted() {
        if (eodkItem.getAkceptacja().equals(1)) {
            setViewAndChildrenEnabled(llMainLayout, false);
            btnPositive.setVisibility(View.GONE);
            btnNegative.setText(getString(R.string.app_close));
        }
    }

    /**
     * Zwraca kod pocztowy lub pusty ciąg, jeśli nie został wpisany
     */
    private String getZipCode() {
        if (eZipCodeMasked.getRawText().equals("")) return "";
        return eZipCodeMasked.getText().toString().trim();
    }

    /**
     * Pokazuje listę miejscowości; eksport do aktywności listy PNA
     */
    private void showCityList() {
        // Sends the current zip code, city, street, house and flat number to the PNA list as JSON
        // under AppConstans.CUSTOM_DATA. The last model argument is passed as null.
        PnaCustomDataModel pnaCustomDataModel = new PnaCustomDataModel(getZipCode(), eCity.getText().toString(),
                this.eStreet.getText().toString(), eHouseNumber.getText().toString(), eFlatNumber.getText().toString(),
                null);

        String json = HelperJson.getParser().toJson(pnaCustomDataModel, PnaCustomDataModel.class);
        // Stworzenie intencji (aktywności) PNA ...
        Intent intent = new Intent(ctx, PnaKodListActivity.class);
        intent.putExtra(AppConstans.CUSTOM_DATA, json);
        startActivity(intent);
    }

    /**
     * Fabryka - tworzy i zwraca instancję
     */
    public static EOdkFormPersonFragment newInstance(long itemId) {
        // The item id and the layout id go into the arguments bundle, which preInstanceInternal in
        // the base class applies to the new fragment.
        EOdkFormPersonFragment fragment = new EOdkFormPersonFragment();
        Bundle arg = new Bundle();
        arg.putLong(AppConstans.ITEM_ID, itemId);
        arg.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_item_person_data);
        EOdkFormBaseFragment.preInstanceInternal(fragment, arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onMessageEvent can still receive
        // events while the PNA list activity is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Odbiera komunikat z listy PNA i wypełnia pola danymi
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only events named "pna_fill" from source "pna_list" are handled; other MessageEvents are
        // ignored. City and street are capitalized as in validateFormData. The prefix spinner
        // changes only when the list returned a non-empty prefix, otherwise the user's prefix is
        // kept.
        if (event.getEvent().equals("pna_fill") && event.getSource().equals("pna_list")) {
            String json = event.getData();
            PnaCustomDataModel pnaCustomDataModel = HelperJson.getParser().fromJson(json, PnaCustomDataModel.class);

            eCity.setText(WordUtils.capitalize(pnaCustomDataModel.getCity()));
            eZipCodeMasked.setText(pnaCustomDataModel.getZipCode());
            eStreet.setText(WordUtils.capitalize(pnaCustomDataModel.getStreet()));
            eHouseNumber.setText(pnaCustomDataModel.getHomeNo());
            eFlatNumber.setText(pnaCustomDataModel.getFlatNo());

            if (HelperString.nulltoEmptyString(pnaCustomDataModel.getStreetPrefix()).equals("") == false) {
                // Lista PNA zwróciła prefix ulicy
                HelperSpinner.setSpinnerValue(spinStreetPrefix, pnaCustomDataModel.getStreetPrefix());
            }

            HelperMessageDlg.showToast(ctx, "Zaktualizowano adres", true);
        }
    }

    /**
     * Writes val into the item's document-has-address value and restyles the two buttons: 1
     * highlights Yes, 0 highlights No, and -1 leaves both inactive. Any other value is stored but
     * leaves the buttons as they were. The visibility of the address block is not changed here.
     */
    private void setButtonsDocHasAddress(int val) {
        eodkItem.setDokumentMaAdres(val);

        switch (val) {
            case 0:
                btnDocumentHasAddressYes.setBackgroundResource(R.drawable.btn_inactive);
                btnDocumentHasAddressNo.setBackgroundResource(R.drawable.btn_std_blue);
                break;

            case 1:
                btnDocumentHasAddressYes.setBackgroundResource(R.drawable.btn_std_blue);
                btnDocumentHasAddressNo.setBackgroundResource(R.drawable.btn_inactive);
                break;

            case -1:
                btnDocumentHasAddressYes.setBackgroundResource(R.drawable.btn_inactive);
                btnDocumentHasAddressNo.setBackgroundResource(R.drawable.btn_inactive);
                break;
        }
    }

}
