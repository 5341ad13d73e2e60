/*
 * Shows items from a GenericBaseAdapter list in the spinner_custom_layout row, with the item's row
 * text as header and, for items that also give a second row, a description line below it.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.model.AdapterOneRowInterface;
import pl.brarozo.tkmobile.model.AdapterSecondRowInterface;

public class OneLineItemAdapter extends GenericBaseAdapter {

    public <T> OneLineItemAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getMyView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflator.inflate(R.layout.spinner_custom_layout, parent, false);
        }
        TextView txtHeader = convertView.findViewById(R.id.txtHeader);
        Object item = list.get(position);
        if (item != null) {
            boolean hasSecondLine = false;
            if (item instanceof AdapterSecondRowInterface) {
                TextView txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
                txtDesc.setVisibility(View.VISIBLE);
                String secondLine = ((AdapterSecondRowInterface) item).getSecondRowData();
                // When the second line is exactly "--Wybierz--" the item is taken as the
                // placeholder: the description shows "-" and the header shows "--Wybierz--"
                // instead of the item's own row text.
                hasSecondLine = secondLine.equals("--Wybierz--");
                txtDesc.setText(hasSecondLine?"-":secondLine);
            }
            String hdrCaption = "--Wybierz--";
            if (item instanceof AdapterOneRowInterface) {
                hdrCaption=((AdapterOneRowInterface) item).getRowData();
                // The header is set only for items implementing AdapterOneRowInterface.
                txtHeader.setText(hasSecondLine?"--Wybierz--":hdrCaption);
            }
        }
        return convertView;
    }
}
