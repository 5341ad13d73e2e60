/*
 * Checklist dialog in which every list entry needs a chosen reason before saving. newInstance
 * stores the item id and the list as JSON in the arguments. onCreateViewInternal parses that JSON
 * back and shows it through an adapter in the list view. Saving is refused while any entry still
 * holds the select placeholder. Otherwise PracownikDAL's counterpart EOdkPersonNoDataReasonDAL
 * first deletes reasons for the item that are absent from the list, then adds or updates the
 * listed ones, and the dialog closes with a true result.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EOdkPersonNoDataListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonNoDataReasonDAL;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.common.CommonUtils;

/**
 * Lista do wybierania powodu braku danych
 */
public class EodkPerconNoDataCheckListDialog extends CustomGenericDialog {
    @BindView(R.id.lvNoData)
    public ListView lvNoData;
    /**
     * Parsed from the arguments and handed to the adapter as the same list object, so any change
     * the adapter makes to these items is what gets checked and saved.
     */
    private List<SimpleItem<String>> listItems;
    private EOdkPersonNoDataListAdapter adapter;
    private long eOdkId;

    @Override
    public void onCreateViewInternal(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateViewInternal(view, savedInstanceState);

        eOdkId = getArguments().getLong(AppConstans.ITEM_ID);

        // The TypeToken keeps the generic element type, so Gson builds SimpleItem<String> entries
        // rather than plain maps.
        Type type = new TypeToken<List<SimpleItem<String>>>() {
        }.getType();

        listItems = HelperJson.getParser().fromJson(getArguments().getString(AppConstans.LIST_ITEMS), type);

        // The cast holds because Gson, by default, deserializes a List type into an ArrayList.
        adapter = new EOdkPersonNoDataListAdapter(ctx, (ArrayList<SimpleItem<String>>) listItems);
        lvNoData.setAdapter(adapter);
    }

    /**
     * Sprawdza czy wszystkie dane zostały wprowadzone
     */
    private boolean checkAllDataEntered() {
        for (SimpleItem<String> si : listItems) {
            // Any entry still at the placeholder symbol fails the check; an empty list passes.
            if (si.getValue().equals(CommonUtils.LIST_ITEM_SELECT_SYMBOL)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean handleSaveClick(Bundle bundle) {

        if (!checkAllDataEntered()) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Uzupełnij wszystkie pozycje", null);
            return false;
        }

        long itemId = getArguments().getLong(AppConstans.ITEM_ID);
        // Both calls receive the item id and the checked list, and the delete step runs before the
        // add-or-update step.
        EOdkPersonNoDataReasonDAL.deleteOtherThanOnList(itemId, listItems);
        EOdkPersonNoDataReasonDAL.addNewOrUpdate(itemId, listItems);

        // Returning true lets the base add the true outcome and close; the result bundle carries
        // no other data.
        return true;
    }


    public static EodkPerconNoDataCheckListDialog newInstance(Context ctx, long itemId, List<SimpleItem<String>> listItems) {
        EodkPerconNoDataCheckListDialog dialog = new EodkPerconNoDataCheckListDialog();

        Bundle bundle = new Bundle();
        bundle.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, "Przyczyny braku danych");
        bundle.putLong(AppConstans.ITEM_ID, itemId);

        // The list travels as a JSON string, so the items need not be Parcelable to fit in the
        // arguments.
        String listJson = HelperJson.getParser().toJson(listItems);
        bundle.putString(AppConstans.LIST_ITEMS, listJson);

        addLayout(bundle, R.layout.dialog_eodk_person_no_data_checklist);
        preInstanceInternal(dialog, bundle);
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Widening happens in onResume, when the dialog window exists; 95 means 95 percent of the
        // screen width.
        setCustomDialogWidth(95);
    }

}
