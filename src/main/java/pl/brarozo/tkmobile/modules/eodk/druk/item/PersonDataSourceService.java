/*
 * Decides how the data-source declaration for an eodk person's data is collected. It either shows
 * a dialog listing the filled-in personal fields, or, when the document type belongs to the OU
 * group, records every field as "1" and finishes the activity at once. The constructor resolves
 * the OU flag from the document type. checkDocumentType then builds the item list and takes one of
 * the two paths. Both paths end by setting RESULT_OK with a FORM_TYPE extra and finishing the host
 * activity, in the dialog path only after the user confirms.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dal.TypDokumentuDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.EodkPersonDataSourceDialog;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.eodk.PersonDataSource;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPersonDataValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonDataSourceItem;

public class PersonDataSourceService {

    private Fragment fragment;

    private long eodkId;
    private EOdkItem eodkItem;
    /**
     * When true, previously stored answers are ignored and the dialog's all-data-from-document
     * value is forced to -1, so every field has to be answered again.
     */
    private boolean zmianaTypuDok;
    /**
     * One entry per filled-in personal field; its value is "-1" when not yet answered, "1" for OU,
     * or the answer stored in the database.
     */
    private List<SimpleItem<String>> items;
    private boolean isOU;

    private final String LIST_ITEM_SELECT_SYMBOL = "-1";
    private final String LIST_ITEM_OU_SYMBOL = "1";
    private final String LIST_ITEM_DOC_SYMBOL = "0";

    public PersonDataSourceService(Fragment fragment, EOdkItem eodkItem, boolean zmianaTypuDok) {
        this.fragment = fragment;
        this.eodkId = eodkItem.getId();
        this.eodkItem = eodkItem;
        this.zmianaTypuDok = zmianaTypuDok;
        items = new ArrayList<>();
        isOU = false;
        //sprawdzenie rodzaju dokumentu
        if (this.eodkItem.getTypDokumentuId() == null || this.eodkItem.getTypDokumentuId().equals(0)) {
            HelperMessageDlg.showDialog(fragment.getContext(), fragment.getString(R.string.error), "Nie zdefiniowany typ dokumentu", null);
        } else {
            TypDokumentu typDokumentu = TypDokumentuDAL.getItemById(this.eodkItem.getTypDokumentuId());
            if (typDokumentu != null) {
                //sprawdzenie czy typ nalezy do grupy OU
                this.isOU = (HelperString.nulltoEmptyString(typDokumentu.getGrupaSys()).equals(EOdkPersonDataValidator.grupaOUSymbol));
            }
        }
    }

    private SimpleItem personDataSourceToSimpleItem(PersonDataSource personDataSource, String item_value) {
        // The enum's toString becomes the item key, its getName the label and its ordinal the
        // position; item_value carries the current answer.
        return new SimpleItem<String>(personDataSource.toString(), personDataSource.getName(), personDataSource.ordinal(), item_value);
    }

    //sprawdzenie czy probowano juz uzyupełnic informacje na dany temat
    private String getItemValue(String itemName) {
        // OU wins over everything, giving "1". Otherwise, a row stored for this field is reused
        // unless the document type changed, and with no usable row the field starts as "-1",
        // meaning unselected.
        String retVal;
        //jezeli dotyczy OU to 1 - mozna pominac
        if (isOU) {
            retVal = LIST_ITEM_OU_SYMBOL;
        } else {
            //następnie sprawdznie czy dane ze zrodla danych juz wpisywane
            if (!zmianaTypuDok) {
                EOdkPersonDataSourceItem persD = EOdkPersonDataSourceDAL.getItemByName(eodkItem.getId(), itemName);
                if (persD != null) {
                    //ustawienie pozycji na te co jest w bazie, bo wczesniej podawane;
                    return persD.getOu().toString();
                }
            }
            retVal = LIST_ITEM_SELECT_SYMBOL;
        }

        return retVal;
    }


    //check czy wszytko wybrane
    private boolean checkAllEntered() {
        // Any entry still at "-1" makes the result false; an empty list yields true.
        boolean result = true;
        for (SimpleItem<String> it : items
        ) {
            if (it.getValue().equals(LIST_ITEM_SELECT_SYMBOL)) {
                result = false;
            }
        }
        return result;
    }

    //ustawianie calej listy na wybrana wartosc
    private void setAllItemsValue(String val) {
        for (SimpleItem<String> it : items
        ) {
            it.setValue(val);
        }
    }

    //init lub update listy
    private void initorUpdateList() {
        //init item list
        if (!HelperString.nulltoEmptyString(eodkItem.getImie()).trim().equals("")) {
            items.add(personDataSourceToSimpleItem(PersonDataSource.FIRST_NAME, getItemValue(PersonDataSource.FIRST_NAME.toString())));
        }
        if (!HelperString.nulltoEmptyString(eodkItem.getNazwisko()).trim().equals("")) {
            items.add(personDataSourceToSimpleItem(PersonDataSource.LAST_NAME, getItemValue(PersonDataSource.LAST_NAME.toString())));
        }
        //---verify obcokrajowca
        Integer obcokrajowiec = HelperInteger.asInteger(eodkItem.getObcokrajowiec());
        // PESEL is listed for non-foreigners (value 0), country for anyone else, so one person
        // never gets both.
        if (obcokrajowiec.equals(0)) {
            if (!HelperString.nulltoEmptyString(eodkItem.getPesel()).trim().equals("")) {
                items.add(personDataSourceToSimpleItem(PersonDataSource.PESEL, getItemValue(PersonDataSource.PESEL.toString())));
            }
        } else {
            if (!HelperString.nulltoEmptyString(eodkItem.getKraj()).trim().equals("")) {
                items.add(personDataSourceToSimpleItem(PersonDataSource.COUNTRY, getItemValue(PersonDataSource.COUNTRY.toString())));
            }
        }
        //---end verify obcokrajowca
        if (eodkItem.getDataUr() != null) {
            items.add(personDataSourceToSimpleItem(PersonDataSource.BIRTH_DATE, getItemValue(PersonDataSource.BIRTH_DATE.toString())));
        }
        // A single address entry covers street, house number, postcode and town; it is listed when
        // any one of them is non-blank.
        if (
                !HelperString.nulltoEmptyString(eodkItem.getUlica()).trim().equals("") ||
                        !HelperString.nulltoEmptyString(eodkItem.getNrDomu()).trim().equals("") ||
                        !HelperString.nulltoEmptyString(eodkItem.getKodPoczt()).trim().equals("") ||
                        !HelperString.nulltoEmptyString(eodkItem.getMiejscowosc()).trim().equals("")
        ) {
            items.add(personDataSourceToSimpleItem(PersonDataSource.ADDRESS, getItemValue(PersonDataSource.ADDRESS.toString())));
        }
    }

    private void setFinishResult() {
        //set result
        Intent returnIntent = new Intent();
        // The calling screen receives the person-form name under FORM_TYPE together with
        // RESULT_OK.
        returnIntent.putExtra(EOdkSubFormActivity.FORM_TYPE, "EOdkFormPersonFragment");
        fragment.getActivity().setResult(Activity.RESULT_OK, returnIntent);
    }

    private void showPersonDataSource(Fragment fragment, long eodkId, List<SimpleItem<String>> items) {
        //show dialog
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        // The listener is registered on the child fragment manager, with the fragment as lifecycle
        // owner, before the dialog is shown, so the dialog's result reaches it.
        fragmentManager.setFragmentResultListener(AppConstans.REQUEST_KEY, fragment, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                //get choosed result
                Boolean result = CustomGenericDialog.getResult(bundle);
                // Only a confirmed dialog proceeds: remarks are rebuilt from the stored
                // data-source rows, saved on the item, and the activity is finished. On cancel,
                // nothing changes and the form stays open.
                if (result) {
                    String uwagiZrodloDanychOs = EOdkPersonDataSourceDAL.getUwagiZrodloDanychOs(eodkId);
                    EodkDAL.updateUwagiZrodloDanychOs(eodkId, uwagiZrodloDanychOs);
                    if (!uwagiZrodloDanychOs.equals("")) {
                        HelperMessageDlg.showToast(fragment.getContext(), "Dopisano uwagi dot. źródła danych osobowych", false);
                    }
                    setFinishResult();
                    //finish activity
                    fragment.getActivity().finish();
                }
            }
        });
        //dialog
        //in case of change document type we have to force setting wszytkie dane z dok na -1
        Integer wszystkieDaneZDok = this.eodkItem.getWszystkieDaneZDok();
        // A document-type change resets the stored all-data-from-document choice, so the dialog
        // opens undecided.
        if (zmianaTypuDok) {
            wszystkieDaneZDok = -1;
        }
        EodkPersonDataSourceDialog.newInstance(fragment.getContext(), eodkId, wszystkieDaneZDok, items)
                .show(fragmentManager, "fragment_person_data_source");
    }

    /**
     * The OU path writes without asking the user: it first deletes stored rows for fields no
     * longer listed, then inserts or updates the current ones. It clears the data-source remarks
     * and sets the all-data-from-document flag to 0.
     */
    public void checkDocumentType() {
        initorUpdateList();
        if (!isOU) {
            showPersonDataSource(this.fragment, this.eodkId, items);
        } else {
            //delete possible other rows on change type doc
            EOdkPersonDataSourceDAL.deleteOtherThanOnList(eodkId, items);
            //add update rows
            EOdkPersonDataSourceDAL.addNewOrUpdate(eodkId, items);
            EodkDAL.updateUwagiZrodloDanychOs(eodkId, "");
            EodkDAL.updateWszystkieDanezDok(eodkId, 0);
            setFinishResult();
            //finish activity
            fragment.getActivity().finish();
        }
    }
}
