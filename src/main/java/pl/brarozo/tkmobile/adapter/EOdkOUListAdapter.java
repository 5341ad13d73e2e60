/*
 * Lists SimpleItem<String> entries, each with a title and two exclusive buttons, DOK and OU. Their
 * backgrounds mirror the item's value: "0" highlights DOK, "1" highlights OU, and "-1" leaves both
 * inactive. A click writes the choice straight into the item, so the list given to the constructor
 * carries the selections back to its owner.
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
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.model.SimpleItem;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.common.CommonUtils;

public class EOdkOUListAdapter extends ArrayAdapter<SimpleItem<String>> {
    private ArrayList<SimpleItem<String>> mList;
    private Context ctx;
    private List<Kod> spinnerItems;


    public EOdkOUListAdapter(Context context, ArrayList<SimpleItem<String>> mList)
    {
        super(context, 0, mList);
        this.ctx = context;
        this.mList = mList;
        spinnerItems = CommonUtils.OuTakNie();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        final SimpleItem<String> item = getItem(index);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_eodk_ou, parent, false);
        }

        TextView tv = convertView.findViewById(R.id.tvOUItem);
        tv.setText(item.getTitle());

        final Button dokButton = convertView.findViewById(R.id.btnDOK);
        final Button ouButton = convertView.findViewById(R.id.btnOU);

        // "-1" means nothing is chosen yet, so both buttons are drawn inactive.
        if (  item.getValue().equals("-1") ) {
            dokButton.setBackgroundResource(R.drawable.btn_inactive);
            ouButton.setBackgroundResource(R.drawable.btn_inactive);
        }
        else if (  item.getValue().equals("0") ) {
            dokButton.setBackgroundResource(R.drawable.btn_std_blue);
            ouButton.setBackgroundResource(R.drawable.btn_inactive);
        }
        else if (  item.getValue().equals("1") ) {
            dokButton.setBackgroundResource(R.drawable.btn_inactive);
            ouButton.setBackgroundResource(R.drawable.btn_std_blue);
        }

        // Listeners are set again on every getView call, so on a recycled row they replace those
        // of the earlier item and write to the current one. Each click recolours both buttons at
        // once, without a notifyDataSetChanged call.
        dokButton.setOnClickListener(v -> {
            dokButton.setBackgroundResource(R.drawable.btn_std_blue);
            ouButton.setBackgroundResource(R.drawable.btn_inactive);
            item.setValue("0");
        });
        ouButton.setOnClickListener(v -> {
            ouButton.setBackgroundResource(R.drawable.btn_std_blue);
            dokButton.setBackgroundResource(R.drawable.btn_inactive);
            item.setValue("1");
        });

        return convertView;

    }
}
