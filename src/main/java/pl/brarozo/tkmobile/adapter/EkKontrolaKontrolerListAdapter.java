/*
 * Binds EkKontroler items to rows of the list_item_kontroler layout, looking up each inspector's
 * employee record by id to show employee number, surname and first name, plus a training label.
 * Items marked deleted keep their place in the list but their rows are hidden. Tapping a row's
 * delete icon asks for confirmation and, on OK, posts a DELETE MessageEvent with the employee id
 * on the default EventBus; the adapter does not change its list here, leaving removal to whatever
 * handles that event.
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
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.util.DialogCallback;

public class EkKontrolaKontrolerListAdapter extends ArrayAdapter<EkKontroler> {
    private Context ctx;
    private ArrayList<EkKontroler> mList;

    public EkKontrolaKontrolerListAdapter(Context context, ArrayList<EkKontroler> data) {
        super(context, 0, data);
        this.ctx = context;
        this.mList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        EkKontroler item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_kontroler, parent, false);
        }

        // Rows flagged deleted stay in the data and are only hidden; a recycled row is shown again
        // for a live item.
        if (item.getDeleted().equals(1)){
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);

        // The employee is read again for every bind; when none matches, the row's name and delete
        // handler are cleared.
        Pracownik pracownik = PracownikDAL.getItem(Pracownik.class, "pracId", item.getKontrolerId());
        if (pracownik != null) {
            // Populate the data into the template view using the data object
            TextView tvKontroler = convertView.findViewById(R.id.tvKontroler);
            String nazwiskoImie = pracownik.getPracNr() + " " + pracownik.getNazwisko() + " " + pracownik.getImie();
            tvKontroler.setText(nazwiskoImie);

            TextView tvSzkolenie = convertView.findViewById(R.id.tvSzkolenie);
            // The training label shows only when the flag equals 1, and it is hidden otherwise so
            // a reused row does not keep it.
            if (item.getSzkolenie().equals(1)) {
                tvSzkolenie.setVisibility(View.VISIBLE);
                tvSzkolenie.setText("Szkolenie");
            } else {
                tvSzkolenie.setVisibility(View.GONE);
            }

            ImageView imgDeleteItem = convertView.findViewById(R.id.imgDeleteItem);
            // The employee id is stored on the icon's tag, so the click handler reads the id the
            // row was bound with.
            imgDeleteItem.setTag(pracownik.getPracId());
            imgDeleteItem.setOnClickListener(view -> {
                Long pracId = (Long) view.getTag();
                // The employee is read again at click time, so the dialog text comes from the
                // stored record as it is then.
                Pracownik p = PracownikDAL.getItem(Pracownik.class, "pracId", pracId);
                String title = this.ctx.getString(R.string.information);
                String confirm_delete = this.ctx.getString(R.string.ek_field_additional_controllers_list_confirm_delete);
                // The confirmation string is a format template whose placeholder receives "number
                // surname first name", the same text the row shows.
                String message = String.format(confirm_delete, p.getPracNr() + " " + p.getNazwisko() + " " + p.getImie());
                HelperMessageDlg.showDialogOKCANCEL(this.ctx, title, message,
                        this.ctx.getString(R.string.ok_label), this.ctx.getString(R.string.cancel_label),
                                new DialogCallback() {
                    @Override
                    public void ProcessCallback(boolean isPositive) {
                        if (isPositive) {
                            // The id travels in the event as a string; cancelling only shows a
                            // short "canceled" toast and posts nothing.
                            EventBus.getDefault().post(new MessageEvent(AppConstans.DELETE, AppConstans.EVENT_SOURCE_CONTROLLER_LIST, String.valueOf(p.getPracId())));
                        } else {
                            HelperMessageDlg.showToast(ctx, ctx.getString(R.string.canceled), false);
                        }
                    }
                });
            });
        } else {
            ((TextView) convertView.findViewById(R.id.tvKontroler)).setText("");
            // Clearing the listener stops a recycled row from acting on the employee it showed
            // before.
            convertView.findViewById(R.id.imgDeleteItem).setOnClickListener(null);
        }
        return convertView;
    }
}
