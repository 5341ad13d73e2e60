/*
 * Lists SimpleItem<String> entries, each with a title and two exclusive buttons for a no-data
 * reason: reject or don't know, stored as the CommonUtils symbols. getView colours the buttons
 * from the item's current value. Each click writes the chosen symbol into the item, so the caller
 * reads the choices back from the list it passed in.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.modules.common.CommonUtils;

public class EOdkPersonNoDataListAdapter extends ArrayAdapter<SimpleItem<String>> {
    private ArrayList<SimpleItem<String>> mList;
    private Context ctx;

    // Constructor
    public EOdkPersonNoDataListAdapter(Context context, ArrayList<SimpleItem<String>> mList) {
        // Resource id 0 is passed because getView inflates list_item_eodk_person_no_data itself.
        super(context,0, mList);
        this.ctx = context;
        this.mList = mList;
    }


    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        final SimpleItem<String> item = getItem(index);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_eodk_person_no_data, parent, false);
        }


        final Button rejectButton = convertView.findViewById(R.id.btnRejection);
        final Button dontKnowButton = convertView.findViewById(R.id.btnDontKnow);

        // Any value other than the two symbols draws both buttons inactive, so every branch sets
        // both backgrounds and a recycled row keeps no colour from an earlier item.
        if (  item.getValue().equals(CommonUtils.NO_DATA_REASON_SYMBOL_REJECT) ) {
            rejectButton.setBackgroundResource(R.drawable.btn_std_blue);
            dontKnowButton.setBackgroundResource(R.drawable.btn_inactive);
        }
        else if (  item.getValue().equals(CommonUtils.NO_DATA_REASON_SYMBOL_NOT_KNOW) ) {
            rejectButton.setBackgroundResource(R.drawable.btn_inactive);
            dontKnowButton.setBackgroundResource(R.drawable.btn_std_blue);
        }
        else {
            rejectButton.setBackgroundResource(R.drawable.btn_inactive);
            dontKnowButton.setBackgroundResource(R.drawable.btn_inactive);
        }

        // The click recolours both buttons at once. The value stored here sets the colours the
        // next time this row is drawn.
        rejectButton.setOnClickListener(v -> {
            rejectButton.setBackgroundResource(R.drawable.btn_std_blue);
            dontKnowButton.setBackgroundResource(R.drawable.btn_inactive);
            item.setValue(CommonUtils.NO_DATA_REASON_SYMBOL_REJECT);
        });
        dontKnowButton.setOnClickListener(v -> {
            rejectButton.setBackgroundResource(R.drawable.btn_inactive);
            dontKnowButton.setBackgroundResource(R.drawable.btn_std_blue);
            item.setValue(CommonUtils.NO_DATA_REASON_SYMBOL_NOT_KNOW);
        });

        final TextView tvItem = convertView.findViewById(R.id.tvItem);
        tvItem.setText(item.getTitle());

        return convertView;
    }
}
