/*
 * Shows the rows of a caller-supplied adapter in a list with a search box that filters it. When a
 * row is tapped, it hands that row back as JSON through a fragment result and closes. newInstance
 * stores the title in the arguments and the adapter in a field, and onCreateViewInternal wires the
 * filter, the empty-list hint and the click handler.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.GenericBaseAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.helper.HelperJson;

public class ListSelectDialog extends CustomGenericDialog
{
    @BindView(R.id.lvItems)
    public ListView lvItems;
    @BindView(R.id.labTitle)
    public TextView labTitle;

    @BindView(R.id.llSearch)
    public LinearLayout llSearch;
    @BindView(R.id.eSearchText)
    public EditText eSearchText;
    @BindView(R.id.labInfoNoListEmpty)
    public TextView labInfoNoListEmpty;

    private GenericBaseAdapter adapter;

    public static ListSelectDialog newInstance(Context ctx,GenericBaseAdapter adapter,String title) {

        ListSelectDialog dialog = new ListSelectDialog();
        Bundle args = new Bundle();
        args.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, title);

        addLayout(args,R.layout.dialog_select_from_list);

        preInstanceInternal(dialog,args);

        // The adapter lives only in a field, not in the arguments, so it is not restored when the
        // fragment is recreated and is then null (the dialog then closes itself).
        dialog.adapter = adapter;
        return dialog;
    }

    @Override
    public void onCreateViewInternal(View view, Bundle savedInstanceState) {
        super.onCreateViewInternal(view,savedInstanceState);
        if (adapter == null) {
            dismiss();
            return;
        }

        // Each text change passes the whole current search text to the adapter's filter.
        TextWatcher filtrAction = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        eSearchText.addTextChangedListener(filtrAction);

        labTitle.setText(getArguments().getString(AppConstans.VIEW_ARGUMENT_TITLE_KEY));

        // The empty hint is decided once, from the unfiltered count at creation, and later
        // filtering does not change it.
        if(adapter.getCount()==0)
        {
            labInfoNoListEmpty.setVisibility(View.VISIBLE);
        }

        // getItemAtPosition of the AdapterView reads the possibly filtered list.
        lvItems.setOnItemClickListener((parent,vi,pos,id)->{
            Bundle retQuery = new Bundle();

            Object item = parent.getItemAtPosition(pos);

            // The row object is serialized to JSON and sent, with DIALOG_RESULT_KEY set to true,
            // under REQUEST_KEY to the parent fragment manager, where a listener for that key
            // receives it before the dialog is dismissed.
            String jsonItem = HelperJson.getParser().toJson(item);
            retQuery.putString(AppConstans.DIALOG_RESULT_BUDLE_NAME_ITEM,jsonItem);
            retQuery.putBoolean(DIALOG_RESULT_KEY,true);
            this.getParentFragmentManager().setFragmentResult(AppConstans.REQUEST_KEY,retQuery);
            dismiss();
        });

        // Lists of fewer than five rows hide the search box: four rows show none, while five show
        // it.
        if(adapter.getCount()<5)
        {
            llSearch.setVisibility(View.GONE);
        }

        lvItems.setAdapter(adapter);
    }
}
