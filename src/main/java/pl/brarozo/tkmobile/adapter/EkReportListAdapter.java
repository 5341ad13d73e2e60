/*
 * Binds each EkReport to a row of the list_item_ek_report layout showing the report date and
 * report number, with the values in bold through HTML markup.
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
import pl.brarozo.tkmobile.modules.ek.model.EkReport;

public class EkReportListAdapter extends ArrayAdapter<EkReport> {
    public EkReportListAdapter(Context context, ArrayList<EkReport> data) {
        super(context, 0, data);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        EkReport item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ek_report, parent, false);
        }
        // Lookup view for data population

        TextView tvReportDate = convertView.findViewById(R.id.tvReportDate);
        // A report with no date hides the date line; setting VISIBLE in the other branch restores
        // a line hidden for an earlier report when the row view is reused.
        if (item.getReportDate()==null)
            tvReportDate.setVisibility(View.GONE);
        else {
            tvReportDate.setVisibility(View.VISIBLE);
            tvReportDate.setText(HelperString.fromHtml("Data raportu <b>" + HelperDate.DateToYYYY_MM_DD_HH_mm(item.getReportDate()) + "</b>"));
        }

        TextView tvReportNo = convertView.findViewById(R.id.tvReportNo);
        // The number is concatenated directly, so a null number appears as the text null.
        String reportNo=("Raport nr <b>" + item.getReportNr() + "</b>");
        tvReportNo.setText(HelperString.fromHtml(reportNo));

        return convertView;
    }
}
