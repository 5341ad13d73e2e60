/*
 * Checks a person record on an EOdk item for missing personal data and, before moving on to the
 * data-source check, makes sure each blank field has a recorded reason. checkForNoData is the
 * entry point: it fills the shared items list with one entry per blank field, each paired with its
 * stored reason or the select placeholder. It then either asks the user to fill the data, opens
 * the reason checklist dialog, or saves straight away and continues. itemsToSetValue is filled by
 * checkReasonEntered and read right after it for the prompt text. PersonDataSourceService is
 * reached only after a positive dialog result or when no field is blank.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonNoDataReasonDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.EodkPerconNoDataCheckListDialog;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.common.CommonUtils;
import pl.brarozo.tkmobile.modules.eodk.PersonNoData;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkPersonNoDataReasonItem;
import pl.brarozo.tkmobile.util.DialogCallback;

public class PersonNoDataService {

    private Fragment fragment;
    private EOdkItem eodkItem;
    /**
     * Not used here except to be passed on unchanged to PersonDataSourceService.
     */
    private boolean zmienionyTypDok;
    /**
     * Grows with each initOrUpdateNoDataList call and is shared with the checklist dialog and the
     * reason DAL calls.
     */
    private List<SimpleItem<String>> items;

    private String itemsToSetValue = "";

    public PersonNoDataService(Fragment fragment, EOdkItem eodkItem, boolean zmienionyTypDok) {

        this.fragment = fragment;
        this.eodkItem = eodkItem;
        this.zmienionyTypDok = zmienionyTypDok;
        items = new ArrayList<>();
    }

    private void checkAndSetUwagi() {
        // Recomputes the remarks text from the stored reasons and writes it onto the item, so this
        // must run after the reasons have changed.
        String uwagi = EOdkPersonNoDataReasonDAL.getUwagiPrzyczynaBrakuDanych(eodkItem.getId());
        EodkDAL.updateUwagiBrakiDanychOs(eodkItem.getId(), uwagi);
    }

    private void showPersonNoData() {
        FragmentManager fm = fragment.getChildFragmentManager();
        // The listener is registered on the child FragmentManager, with the fragment as lifecycle
        // owner, before the dialog is shown, so the dialog's result under REQUEST_KEY reaches it;
        // a negative result stops the flow here.
        fm.setFragmentResultListener(AppConstans.REQUEST_KEY, fragment, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                if (CustomGenericDialog.getResult(bundle)) {
                    checkAndSetUwagi();
                    checkDataSource(); //przejdź do sprawdzenia źródła danych
                }
            }
        });
        EodkPerconNoDataCheckListDialog dialog = EodkPerconNoDataCheckListDialog.newInstance(fragment.getContext(),
                eodkItem.getId(), items);
        dialog.show(fm, "fragment_person_nodata_source");
    }

    private SimpleItem personNoDataEnumToSimpleItem(PersonNoData val, String reason) {
        // Packs the enum constant name, its display name, its ordinal and the current reason value
        // into one list entry.
        return new SimpleItem<String>(val.toString(), val.getName(), val.ordinal(), reason);
    }

    private String getItemValue(String itemName) {
        // A field with no stored reason gets LIST_ITEM_SELECT_SYMBOL, which checkReasonEntered
        // later treats as an unanswered reason.
        EOdkPersonNoDataReasonItem reasonItem = EOdkPersonNoDataReasonDAL.getItemByName(eodkItem.getId(), itemName);
        if (reasonItem != null) {
            return reasonItem.getReason();
        } else
            return CommonUtils.LIST_ITEM_SELECT_SYMBOL;
    }

    private void initOrUpdateNoDataList() {
        // Text fields count as blank when null, empty or only whitespace; the birth date below
        // counts as missing only when null.
        if (HelperString.nulltoEmptyString(eodkItem.getImie()).trim().equals("")) {
                items.add(personNoDataEnumToSimpleItem(PersonNoData.FIRST_NAME, getItemValue(PersonNoData.FIRST_NAME.toString())));
        }
        if (HelperString.nulltoEmptyString(eodkItem.getNazwisko()).trim().equals("")) {
                items.add(personNoDataEnumToSimpleItem(PersonNoData.LAST_NAME, getItemValue(PersonNoData.LAST_NAME.toString())));
        }

        //dla obywatela sprawdzamy PESEL, dla obcokrajowca kraj pochodzenia
        if (HelperInteger.asInteger(eodkItem.getObcokrajowiec()).equals(0)) {
            // Reached only when HelperInteger.asInteger yields 0; any other value takes the
            // country branch instead.
            if (HelperString.nulltoEmptyString(eodkItem.getPesel()).trim().equals("")) {
                items.add(personNoDataEnumToSimpleItem(PersonNoData.PESEL, getItemValue(PersonNoData.PESEL.toString())));
            }
        } else {
            if (HelperString.nulltoEmptyString(eodkItem.getKraj()).trim().equals("")) {
                items.add(personNoDataEnumToSimpleItem(PersonNoData.COUNTRY, getItemValue(PersonNoData.COUNTRY.toString())));
            }
        }

        if (eodkItem.getDataUr() == null) {
            items.add(personNoDataEnumToSimpleItem(PersonNoData.BIRTH_DATE, getItemValue(PersonNoData.BIRTH_DATE.toString())));
        }
        if (HelperString.nulltoEmptyString(eodkItem.getUlica()).trim().equals("")) {
            items.add(personNoDataEnumToSimpleItem(PersonNoData.STREET, getItemValue(PersonNoData.STREET.toString())));
        }
        if (HelperString.nulltoEmptyString(eodkItem.getNrDomu()).trim().equals("")) {
            items.add(personNoDataEnumToSimpleItem(PersonNoData.HOME_NO, getItemValue(PersonNoData.HOME_NO.toString())));
        }
        if (HelperString.nulltoEmptyString(eodkItem.getKodPoczt()).trim().equals("")) {
            items.add(personNoDataEnumToSimpleItem(PersonNoData.ZIP_CODE, getItemValue(PersonNoData.ZIP_CODE.toString())));
        }
        if (HelperString.nulltoEmptyString(eodkItem.getMiejscowosc()).trim().equals("")) {
            items.add(personNoDataEnumToSimpleItem(PersonNoData.CITY, getItemValue(PersonNoData.CITY.toString())));
        }

    }

    private void checkDataSource() {
        new PersonDataSourceService(fragment, eodkItem, zmienionyTypDok).checkDocumentType();
    }

    private boolean checkReasonEntered() {
        // Scans every entry without stopping at the first missing reason, so that the full list of
        // titles is built for the prompt.
        boolean result = true;
        itemsToSetValue = "";
        for (SimpleItem<String> item : items) {
            // With titles "A" and "B" this builds ", A, B"; the caller's substring(1) then leaves
            // " A, B".
            itemsToSetValue += ", " + item.getTitle();
            if (item.getValue().equals(CommonUtils.LIST_ITEM_SELECT_SYMBOL))
                result = false;
        }
        return result;
    }



    public void checkForNoData() {

        initOrUpdateNoDataList();

        if (items.size() > 0) {
            if (!checkReasonEntered()) {
                // Answering yes only shows a toast so the user can go back and fill the fields,
                // while answering no opens the reason checklist instead.
                String pyt = String.format("Nie uzupełniono wszystkich danych osobowych: %s. Czy chcesz uzupełnić? ", itemsToSetValue.substring(1));
                HelperMessageDlg.showDialogOKCANCEL(fragment.getContext(), fragment.getString(R.string.confirmation), pyt, fragment.getString(R.string.yes_label), fragment.getString(R.string.no_label), new DialogCallback() {
                    @Override
                    public void ProcessCallback(boolean isPositive) {
                        if (isPositive)
                            HelperMessageDlg.showToast(fragment.getContext(), fragment.getString(R.string.eodk_fill_empty_data), false);
                        else
                            showPersonNoData();
                    }
                });
            } else {
                // Every blank field already has a reason, so the checklist opens directly for
                // review.
                showPersonNoData();
            }
        } else {//jeżeli brak pustych pól
            //usuń pola
            EOdkPersonNoDataReasonDAL.deleteOtherThanOnList(eodkItem.getId(), items);
            // Reached only when items is empty, so both DAL calls get the empty list before the
            // remarks are recomputed and the flow continues.
            EOdkPersonNoDataReasonDAL.addNewOrUpdate(eodkItem.getId(), items);
            checkAndSetUwagi();
            checkDataSource(); //przjedź do sprawdzenia źródła danych
        }
    }
}
