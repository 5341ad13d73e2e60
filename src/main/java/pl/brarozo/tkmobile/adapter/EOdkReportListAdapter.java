/*
 * Shows EOdkDropData reports in list_item_eodk_report rows, each with the report number and, when
 * the report has a send date, that date formatted by HelperDate, both as HTML with bold values.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkDropData;

public class EOdkReportListAdapter extends ArrayAdapter<EOdkDropData> {

    public EOdkReportListAdapter(Context context, ArrayList<EOdkDropData> items)
    {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        EOdkDropData item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_eodk_report, parent, false);
        }

        TextView tvDate = convertView.findViewById(R.id.tvReportDate);
        TextView tvRepNo = convertView.findViewById(R.id.tvReportNo);

        // Populate the data into the template view using the data object

        if (item.getSentDate() == null) {
            tvDate.setVisibility(View.GONE);
        }
        else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(HelperString.fromHtml("Data raportu <b>" + HelperDate.DateToYYYY_MM_DD_HH_mm(item.getSentDate()) + "</b>"));
        }

        // The number is concatenated directly, so a null report number shows as "null".
        tvRepNo.setText(HelperString.fromHtml("Raport nr <b>" + item.getReportNo() + "</b>"));

        return convertView;

    }
}
