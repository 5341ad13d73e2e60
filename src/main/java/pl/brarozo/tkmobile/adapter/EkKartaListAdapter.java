/*
 * Binds each EkKarta in the list to a row of the list_item_ek_karta layout, reusing a recycled row
 * view when the list supplies one. The row shows the send date, card number and kind, first
 * inspection date, number of inspections and an acceptance icon, with most values set in bold
 * through HTML markup turned into styled text by HelperString.fromHtml.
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
import java.util.Date;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;

public class EkKartaListAdapter extends ArrayAdapter<EkKarta> {

    public EkKartaListAdapter(Context context, ArrayList<EkKarta> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        EkKarta card = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ek_karta, parent, false);
        }
        // Lookup view for data population

        TextView tvDataWyslania = convertView.findViewById(R.id.tvDataWyslania);
        // A card with no send date hides this line; the VISIBLE branch is needed because a
        // recycled row may still be hidden from an earlier card.
        if (card.getDataWyslania()==null)
            tvDataWyslania.setVisibility(View.GONE);
        else {
            tvDataWyslania.setVisibility(View.VISIBLE);
            tvDataWyslania.setText(HelperString.fromHtml("Data wysłania <b>" + HelperDate.DateToYYYY_MM_DD_HH_mm(card.getDataWyslania()) + "</b>"));
        }

        TextView tvEkKartaNrRodzaj = convertView.findViewById(R.id.tvEkKartaNrRodzaj);
        String cardNoRodz=("Karta nr <b>" + card.getKartaNr() + "</b>, rodzaj <b>" + card.getKartaRodzaj() + "</b>");
        tvEkKartaNrRodzaj.setText(HelperString.fromHtml(cardNoRodz));

        // With no first inspection date the line falls back to plain text with a dash instead of a
        // bold date and time.
        Date firstKontolaDate = card.getFirstKontrolaDate();
        TextView tvDataPierwszejKontroli = convertView.findViewById(R.id.tvDataPierwszejKontroli);
        if (firstKontolaDate!=null)
            tvDataPierwszejKontroli.setText(HelperString.fromHtml("Data pierwszej kontroli: <b> " + HelperDate.DateToYYYY_MM_DD(firstKontolaDate) + " " + HelperDate.DateToHH_mm(firstKontolaDate) + "</b>"));
        else
            tvDataPierwszejKontroli.setText("Data pierwszej kontroli: - ");

         // The count is the size of the card's inspection list, so a card with an empty list shows
         // 0.
         int iloscKontroli = card.getKontrole().size();
         TextView tvIloscKontroli = convertView.findViewById(R.id.tvIloscKontroli);
         tvIloscKontroli.setText(HelperString.fromHtml("Ilość kontroli: <b>" + String.valueOf(iloscKontroli) + "</b>"));

         ImageView imgAcceptIcon = convertView.findViewById(R.id.imgAcceptIcon);
         // The icon shows only when the acceptance value equals 1; any other value hides it, and
         // setting it on every bind keeps a recycled row from showing an earlier card's state.
         imgAcceptIcon.setVisibility(card.getAkceptacja().equals(1)?View.VISIBLE:View.GONE);
        return convertView;
    }
}
