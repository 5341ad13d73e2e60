/*
 * Binds each EkReportErrorDescription to a row of the list_item_ek_report_error_detail layout
 * showing card number, inspection date and error description, each value in bold through HTML
 * markup converted by HelperString.fromHtml.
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
import pl.brarozo.tkmobile.modules.ek.model.report.EkReportErrorDescription;

public class EkReportErrorListAdapter extends ArrayAdapter<EkReportErrorDescription> {
    public EkReportErrorListAdapter(Context context, ArrayList<EkReportErrorDescription> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        EkReportErrorDescription item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ek_report_error_detail, parent, false);
        }
        // Lookup view for data population
        TextView tvCardNo = convertView.findViewById(R.id.tvCardNo);
        // A null card number is turned into an empty string, so the bold part is simply empty
        // rather than showing the word null.
        tvCardNo.setText(HelperString.fromHtml("Nr karty: <b>" + HelperString.nulltoEmptyString(item.getEkCardNo()) + "</b>"));
        TextView tvControlDate = convertView.findViewById(R.id.tvControlDate);
        // A missing inspection date shows as "-" instead of a formatted date and time.
        String dataKontroli= item.getControlDate()!=null? HelperDate.DateToYYYY_MM_DD_HH_mm(item.getControlDate()):"-";
        tvControlDate.setText(HelperString.fromHtml("Data kontroli: <b>" + dataKontroli + "</b>"));
        TextView tvOpis = convertView.findViewById(R.id.tvOpis);
        tvOpis.setText(HelperString.fromHtml("Opis błędu: <b>" + item.getErrorDesc() + "</b>"));
        return convertView;
    }
}
