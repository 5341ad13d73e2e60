/*
 * Supplies mandate suggestions for an auto-complete field: each Mandat row shows its print number
 * and, for one type, a formatted face value. The filter keeps mandates whose print number contains
 * the typed text, ignoring case. On publish it rebuilds the adapter's contents from a private full
 * copy, restoring every mandate when the text is empty.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;

public class MandateAutoCompleteAdapter extends ArrayAdapter<Mandat> {

    private LayoutInflater layoutInflater;
    private List<Mandat> mMandates;

    public MandateAutoCompleteAdapter(Context context, int resource, List<Mandat> mandatList) {
        super(context, resource, mandatList);
        // ArrayAdapter keeps the passed list as its own contents, which publishResults clears, so
        // this separate copy keeps the full set for later searches.
        mMandates = new ArrayList<>(mandatList.size());
        mMandates.addAll(mandatList);

        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mandat_autocompl, null);
        }
        Mandat inflightMandat = getItem(position);

        TextView headerTextView = (TextView) convertView.findViewById(R.id.tvHeader);
        TextView descriptionTextView = (TextView) convertView.findViewById(R.id.tvDescription);

        String header = inflightMandat.getDrukNr();
        headerTextView.setText(header);

        // The description is cleared first so a recycled row does not keep a face value from
        // another mandate.
        descriptionTextView.setText("");
        // Only type 1 (ODG) shows a face value.
        if (inflightMandat.getDrukTyp().equals(1L))
            descriptionTextView.setText("Nominał: " + HelperNumeric.formatMoney2Digit(inflightMandat.getNominal()));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // This string is what the field shows once a suggestion is picked.
            return ((Mandat) resultValue).toString();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint leaves the results with null values; publishResults then treats it
            // like empty text and restores all mandates.
            if (constraint != null) {
                ArrayList<Mandat> suggestions = new ArrayList<>();
                for (Mandat mandat : mMandates) {
                    if (mandat.getDrukNr()
                            .toLowerCase()
                            .contains(constraint.toString().toLowerCase())) {
                        suggestions.add(mandat);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            if (constraint == null || constraint.length() <= 0) {
                addAll(mMandates);
            } else {
                if (results != null && results.values != null) {
                    addAll((ArrayList<Mandat>) results.values);
                }
            }
            notifyDataSetChanged();
        }

    };

}
