/*
 * Shows EOdkReportErrorItem entries in list_item_eodk_report_error_detail rows, each giving the
 * eODK number and the error description as HTML labels with bold values.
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
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.eodk.model.report.EOdkReportErrorItem;

public class EOdkReportErrorListAdapter extends ArrayAdapter<EOdkReportErrorItem> {

    public EOdkReportErrorListAdapter(Context context, ArrayList<EOdkReportErrorItem> items)
    {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        EOdkReportErrorItem item = getItem(position);
        // A recycled row is reused as it is; both text views are set on every call, so no text
        // from an earlier item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_eodk_report_error_detail, parent, false);
        }

        TextView tvEodkNo = convertView.findViewById(R.id.tvEodkNo);
        TextView tvOpis = convertView.findViewById(R.id.tvOpis);

        // Populate the data into the template view using the data object

        tvEodkNo.setText(HelperString.fromHtml("Nr eODK: <b>" + HelperString.nulltoEmptyString(item.getEodkNr()) + "</b>"));

        // The description is not passed through nulltoEmptyString as the number is, so Java string
        // concatenation turns a null description into the text "null".
        tvOpis.setText(HelperString.fromHtml("Opis błędu: <b>" + item.getDescription() + "</b>"));

        return convertView;

    }
}
