/*
 * Shows EkKontrola records in list_item_ek_karta_kontrola rows: date and time, carrier name with
 * line number, course, stop, and two flag icons. The carrier name comes from a PrzewoznikDAL
 * lookup by the record's carrier id, made on every getView call, so each drawn row costs one
 * lookup.
 */
package pl.brarozo.tkmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;

public class EkKartaKontrolaListAdapter extends ArrayAdapter<EkKontrola> {

    public EkKartaKontrolaListAdapter(Context context, ArrayList<EkKontrola> items)
    {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        EkKontrola item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ek_karta_kontrola, parent, false);
        }

        TextView tvData = convertView.findViewById(R.id.tvData);
        TextView tvPrzewoznikLinia = convertView.findViewById(R.id.tvPrzewoznikLinia);
        TextView tvKurs = convertView.findViewById(R.id.tvKurs);
        TextView tvMiejsce = convertView.findViewById(R.id.tvMiejsce);

        // Populate the data into the template view using the data object

        tvData.setText(HelperString.fromHtml("Data: <b>" + HelperDate.DateToYYYY_MM_DD(item.getKontrolaData()) + " " + HelperDate.DateToHH_mm(item.getKontrolaData()) + "</b>"));
        // Looks up a Przewoznik by the field "przewoznkId" with the id as a long. The carrier id
        // must not be null, and the lookup must return an object, since getNazwa is called on it
        // without a check.
        Przewoznik objPrzewoznik = PrzewoznikDAL.getItem(Przewoznik.class, "przewoznkId", item.getPrzewoznikId().longValue());
        tvPrzewoznikLinia.setText(HelperString.fromHtml("Przewoźnik, linia: <b>" + objPrzewoznik.getNazwa() + " " + HelperString.nulltoEmptyString(item.getLiniaNr()) + "</b>"));
        tvKurs.setText(HelperString.fromHtml("Kurs: <b>" + HelperString.nulltoEmptyString(item.getKursDo()) + "</b>"));
        tvMiejsce.setText(HelperString.fromHtml("Przystanek: <b>" + HelperString.nulltoEmptyString(item.getMiejsce()) + "</b>"));

        ImageView imgAddController = convertView.findViewById(R.id.imgAddController);
        // The flag is compared with equals(2), so only 2 shows the icon and any other value hides
        // it; the getter must not return null. Both branches set the visibility, which resets
        // recycled rows.
        if (item.getCzyDodatkowyKontroler().equals(2)) {
            imgAddController.setVisibility(View.VISIBLE);
        } else imgAddController.setVisibility(View.GONE);

        ImageView imgMandates = convertView.findViewById(R.id.imgMandates);
        // Same rule as the controller icon: only a value of 2 shows the mandates icon.
        if (item.getCzyMandaty().equals(2)) {
            imgMandates.setVisibility(View.VISIBLE);
        } else imgMandates.setVisibility(View.GONE);

        return convertView;

    }
}
