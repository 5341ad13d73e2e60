/*
 * Binds PnaAddress entries to rows of the list_item_pna_code layout. City, street, voivodeship,
 * district and commune are shown with their first letter capitalized by StringUtils.capitalize.
 * District, commune and house-number lines are hidden when their value is null or empty, while the
 * street and voivodeship lines always appear, with only their label when the value is missing.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.objectbox.PnaAddress;

public class PnaCodeListAdapter  extends ArrayAdapter<PnaAddress> {
    private Context ctx;
    private ArrayList<PnaAddress> mList;

    public PnaCodeListAdapter(Context context, ArrayList<PnaAddress> data) {
        super(context, 0, data);
        this.ctx = context;
        this.mList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PnaAddress item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_pna_code, parent, false);
        }

        TextView tvCity = convertView.findViewById(R.id.tvCity);
        // StringUtils.capitalize changes only the first character and returns null for null, so
        // "warszawa" becomes "Warszawa" and the rest of the name stays as stored.
        tvCity.setText(StringUtils.capitalize(item.getCity()));

        TextView tvZipCode = convertView.findViewById(R.id.tvZipCode);
        tvZipCode.setText(item.getZipCode());

        TextView tvStreet = convertView.findViewById(R.id.tvStreet);
        // A missing street still shows the "ul. " prefix, since the null is turned into an empty
        // string before capitalizing.
        tvStreet.setText("ul. " + StringUtils.capitalize(HelperString.nulltoEmptyString(item.getStreet())));

        TextView tvVoivodeShip = convertView.findViewById(R.id.tvVoivodeShip);
        tvVoivodeShip.setText("województwo: " + StringUtils.capitalize(HelperString.nulltoEmptyString(item.getWojewodztwo())));

        TextView tvDistrict = convertView.findViewById(R.id.tvDistrict);
        // Null and empty are treated alike by converting null to "" first; a hidden line is made
        // visible again for a reused row.
        if (HelperString.nulltoEmptyString(item.getPowiat()).equals("")) {
            tvDistrict.setVisibility(View.GONE);
        } else {
            tvDistrict.setVisibility(View.VISIBLE);
            tvDistrict.setText("powiat: " + StringUtils.capitalize(HelperString.nulltoEmptyString(item.getPowiat())));
        }

        TextView tvCommunity = convertView.findViewById(R.id.tvCommunity);
        if (HelperString.nulltoEmptyString(item.getGmina()).equals("")) {
            tvCommunity.setVisibility(View.GONE);
        } else {
            tvCommunity.setVisibility(View.VISIBLE);
            tvCommunity.setText("gmina: " + StringUtils.capitalize(HelperString.nulltoEmptyString(item.getGmina())));
        }

        TextView tvHomeNo = convertView.findViewById(R.id.tvHomeNo);
        if (HelperString.nulltoEmptyString(item.getNumery()).equals("")) {
            tvHomeNo.setVisibility(View.GONE);
        } else {
            tvHomeNo.setVisibility(View.VISIBLE);
            // House numbers are shown as stored, without capitalizing, after the "nr domu: "
            // label.
            tvHomeNo.setText("nr domu: " + HelperString.nulltoEmptyString(item.getNumery()));
        }

        return convertView;
    }


}
