/*
 * Binds EkOplata fee records to rows of the list_item_mandat layout, showing a document label
 * built by getItemOpis and the inspector's name. Fees marked deleted stay in the list but their
 * rows are hidden. The delete icon opens an OK/Cancel dialog and, on OK, posts a DELETE
 * MessageEvent from the mandate list source carrying the fee's document number on the default
 * EventBus; the list itself is not changed here.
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

import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.model.DrukTyp;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.modules.ek.model.EkOplata;
import pl.brarozo.tkmobile.util.DialogCallback;

public class EkKontrolaMandatListAdapter extends ArrayAdapter<EkOplata> {
    private Context ctx;
    private ArrayList<EkOplata> mList;

    public EkKontrolaMandatListAdapter(Context context, ArrayList<EkOplata> data) {
        super(context, 0, data);
        this.ctx = context;
        this.mList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        EkOplata oplata = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_mandat, parent, false);
        }

        // Deleted fees are only hidden; a reused row is shown again for a live fee.
        if (oplata.getDeleted().equals(1)){
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);

        TextView tvMandat = convertView.findViewById(R.id.tvMandat);
        String numerOpis = getItemOpis(oplata);
        tvMandat.setText(numerOpis);
        TextView tvNazwiskoImie = convertView.findViewById(R.id.tvNazwiskoImie);
        // The inspector's name is shown only when the fee has an inspection; otherwise it is
        // cleared.
        if (oplata.getKontrola() != null) {
            String nazwiskoImie = oplata.getKontrolerNazwiskoImie();
            tvNazwiskoImie.setText(nazwiskoImie);
        } else {
            tvNazwiskoImie.setText("");
        }
        ImageView imgDeleteItem = convertView.findViewById(R.id.imgDeleteItem);
        imgDeleteItem.setTag(oplata.getDrukId());
        // The lambda captures this row's oplata, so the dialog and the event refer to the fee
        // bound in this call; each bind replaces the previous listener.
        imgDeleteItem.setOnClickListener(view -> {
            String title = this.ctx.getString(R.string.information);
            String confirm_delete = this.ctx.getString(R.string.ek_field_additional_mandates_list_confirm_delete);
            String message = String.format(confirm_delete, oplata.getOplataDokNr());
            HelperMessageDlg.showDialogOKCANCEL(this.ctx, title, message,
                    this.ctx.getString(R.string.ok_label), this.ctx.getString(R.string.cancel_label),
                    new DialogCallback() {
                        @Override
                        public void ProcessCallback(boolean resultValue) {
                            if (resultValue) {
                                // The fee is identified in the event only by its document number;
                                // cancelling shows a "canceled" toast and posts nothing.
                                EventBus.getDefault().post(new MessageEvent(AppConstans.DELETE, AppConstans.EVENT_SOURCE_MANDATE_LIST, oplata.getOplataDokNr()));
                            } else {
                                HelperMessageDlg.showToast(ctx, ctx.getString(R.string.canceled), false);
                            }
                        }
                    });
        });

        return convertView;
    }

    /**
     * Builds the row label from the document number: a fee with oplataNieznNr equal to 1 always
     * gets the "ODK " prefix, otherwise the prefix depends on the fee type and a face value may
     * follow.
     */
    private String getItemOpis(EkOplata oplata) {
        String dokNrLabel = "";
        if (oplata.getOplataNieznNr().equals(1)) {
            dokNrLabel = "ODK " + oplata.getOplataDokNr();
        } else {
            // The stored type is a Long, so the ODG ordinal is boxed as a Long before equals;
            // comparing with an Integer would always be false.
            dokNrLabel = oplata.getOplataTyp().equals(new Long(DrukTyp.ODG.ordinal()))? "ODG " : "ODK ";
            dokNrLabel += oplata.getOplataDokNr();
            // The face value is appended after a space only for type 1 with a non-null nominal;
            // for number "A12" this gives the prefix, then "A12", a space and the nominal's string
            // form.
            if (oplata.getOplataTyp().equals(Long.valueOf(1L))) {
               if (oplata.getNominal()!=null)
                    dokNrLabel += " " + oplata.getNominal().toString();
            }
        }
        return dokNrLabel;
    }
}
