/*
 * Shows EOdkItem records in list_item_eodk rows, binding each row's views once through a
 * ButterKnife ViewHolder kept in the row's tag. getView writes HTML labels with bold values:
 * number, control date, carrier, a comma-joined place and the person's name. The acceptance value
 * picks which of the accept icon and the version label is shown.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkListAdapter extends ArrayAdapter<EOdkItem> {

    public EOdkListAdapter(Context context, ArrayList<EOdkItem> items)
    {
        // Resource id 0 is passed because getView inflates its own layout, so the ArrayAdapter
        // default row creation is not used.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_eodk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Get the data item for this position
        EOdkItem obj = getItem(position);
        // Find fields to populate in inflated template
        holder.tvEodkNo.setText(HelperString.fromHtml("EODK: <b>" + obj.getEodkNr() + "</b>"));

        // With no control date the date line gets an empty text rather than being hidden.
        String sDateTime = "";
        if (obj.getKontrolaData() != null) {
            sDateTime = "Data: <b>" + HelperDate.DateToYYYY_MM_DD_HH_mm( obj.getKontrolaData()) + "</b>";
        }

        holder.tvEodkDateAndTime.setText(HelperString.fromHtml(sDateTime));

        holder.tvEodkCarrier.setText(HelperString.fromHtml("Przewoźnik: <b>" + HelperString.nulltoEmptyString(obj.getPrzewoznikNazwa()) + "</b>"));

        // Place joins the non-empty line, course and place names with commas in that order; a line
        // "A", an empty course and a place "C" give "A,C".
        String sPlace = "";

        if (!HelperString.nulltoEmptyString(obj.getLiniaNazwa()).equals(""))
            sPlace =  HelperString.nulltoEmptyString(obj.getLiniaNazwa());

        if (!HelperString.nulltoEmptyString(obj.getKursNazwa()).equals("")) {
            if (sPlace.equals(""))
                sPlace =  HelperString.nulltoEmptyString(obj.getKursNazwa());
            else sPlace = sPlace + "," + HelperString.nulltoEmptyString(obj.getKursNazwa());
        }

        if (!HelperString.nulltoEmptyString(obj.getMiejsceNazwa()).equals("")) {
            if (sPlace.equals(""))
                sPlace = HelperString.nulltoEmptyString(obj.getMiejsceNazwa());
            else sPlace = sPlace + "," + HelperString.nulltoEmptyString(obj.getMiejsceNazwa());
        }

        holder.tvEodkPlace.setText(HelperString.fromHtml("Miejsce: <b>" + sPlace + "</b>") );
        // Surname comes before the first name, and each null part shows as empty.
        holder.tvPerson.setText(HelperString.fromHtml("Osoba ukarana: <b>" + HelperString.nulltoEmptyString(obj.getNazwisko()) + " " + HelperString.nulltoEmptyString(obj.getImie()) + "</b>"));

        // Acceptance 1 shows only the icon and 0 shows only the version label; any other value
        // hides both. Both visibilities are set on every call, so recycled rows are fully reset.
        holder.imgAcceptIcon.setVisibility(HelperInteger.asInteger(obj.getAkceptacja()).equals(1)?View.VISIBLE:View.GONE);

        holder.tvWersja.setVisibility(HelperInteger.asInteger(obj.getAkceptacja()).equals(0)?View.VISIBLE:View.GONE);

        return convertView;
    }

    /**
     * Fields are not private so the generated binding class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tvEodkNo) TextView tvEodkNo;

        @BindView(R.id.tvEodkDateAndTime) TextView tvEodkDateAndTime;

        @BindView(R.id.tvEodkCarrier) TextView tvEodkCarrier;

        @BindView(R.id.tvEodkPlace) TextView tvEodkPlace;

        @BindView(R.id.tvPerson) TextView tvPerson;

        @BindView(R.id.tvWersja) TextView tvWersja;

        @BindView(R.id.imgAcceptIcon) ImageView imgAcceptIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
