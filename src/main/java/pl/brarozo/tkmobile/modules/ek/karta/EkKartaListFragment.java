/*
 * Shows the cards of one view mode in a list and lets the user open, add, send and get statistics
 * on them. The hosting screen creates it through newInstance with 1 or 0, and onCreateView turns
 * that into viewShowNotSended. That flag chooses which list EkDAL loads and is passed on to the
 * statistics screen. The list is rebuilt on every onResume, and also whenever an EventBus message
 * with source "ek_list" arrives while the fragment is started.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EkKartaListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.async.NetworkTimeTask;
import pl.brarozo.tkmobile.async.SendEkTask;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.YearMonthDialog;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.stats.EkStatsActivity;
import pl.brarozo.tkmobile.util.DialogCallback;

public class EkKartaListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the view mode that onCreateView reads back.
     */
    public static String ARG_VIEW_MODE = "VIEW_MODE";

    @BindView(R.id.btnAddEkDoc)
    Button btnAddEkDoc;
    @BindView(R.id.lvEkKartaList)
    ListView lvEkKartaList;
    @BindView(R.id.labInfoNoListEmpty)
    TextView labInfoNoListEmpty;
    @BindView(R.id.btnSendEkDoc)
    Button btnSendEkDoc;
    @BindView(R.id.btnStat)
    Button btnStat;

    protected Context ctx;
    /**
     * True only when the view mode argument is 1; it is set in onCreateView before anything reads
     * it, and passed unchanged to EkDAL.getKartaList and to the statistics activity.
     */
    private Boolean viewShowNotSended;


    private EkKartaListAdapter ekKartaListAdapter;



    /**
     * Opens the card editor in edit mode for the given card id; addKarta starts the same activity
     * with mode add and id 0 instead.
     */
    private void showKartaDetails(Long ek_id) {
        Intent intent = new Intent(ctx, EkKartaItemActivty.class);
        intent.putExtra("mode", "edit");
        intent.putExtra("ek_id", ek_id);
        startActivity(intent);
    }

    /**
     * Wires the list and the three buttons; it must run after ButterKnife.bind, because the bound
     * view fields are null before it.
     */
    private void initUI() {
        lvEkKartaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The adapter holds EkKarta items, so the card's own id is passed on, not the row
                // position or the row id argument.
                EkKarta item = (EkKarta) adapter.getItemAtPosition(position);
                showKartaDetails(item.getId());
            }

        });

        btnAddEkDoc.setOnClickListener(
                 view -> addKarta()
        );

        btnSendEkDoc.setOnClickListener(
                view -> sendEkToBackOffice()
        );

        btnStat.setOnClickListener(
                view -> this.generateStatistics()
        );
    }



    /**
     * The fragment must be made here, because onCreateView reads ARG_VIEW_MODE from the arguments
     * without checking that they exist. The activity passes 1 for the unsent view and 0 for the
     * sent view.
     */
    public static Fragment newInstance(Integer viewMode) {
        Fragment fg = new EkKartaListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_MODE, viewMode);
        fg.setArguments(args);
        return fg;
    }



    private void addKarta() {
        // When the helper returns true, no editor is opened.
        if (HelperTkBussines.checkUpdateNeededAndStop(ctx))
            return;

        Intent intent = new Intent(ctx, EkKartaItemActivty.class);
        intent.putExtra("mode", "add");
        intent.putExtra("ek_id", 0L);
        startActivity(intent);
    }


    private void doSendInternal(List<EkKarta> listToSend){

        // With time comparison on for this document type, network time is fetched first. The send
        // starts only if that request succeeds and its data reports status true; in any other
        // outcome nothing is sent and nothing is shown here. With it off, the send starts at once.
        if (HelperTkBussines.checkTimeCompareEnabled(DocType.eek)){
            NetworkTimeTask task =  new NetworkTimeTask(ctx);
            task.listenWith(response -> {
                if (response.getSuccess()){
                    // sprawdz czas
                    if (response.getData().isStatus()){
                        SendEkTask sendEkTask = new SendEkTask(ctx, listToSend);
                        sendEkTask.execute("");
                    }
                }
            });
            task.execute("");


        } else {
            SendEkTask sendEkTask = new SendEkTask(ctx, listToSend);
            sendEkTask.execute("");
        }
    }

    private void sendEkToBackOffice() {
        // Only accepted cards are sent; the list is taken before the confirmation dialog, so the
        // same list reaches doSendInternal whatever changes meanwhile.
        final List<EkKarta> listToSend = EkDAL.getAccetptedList();
        // An empty list ends here with an information dialog and no confirmation step.
        if (listToSend.size() == 0){
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Brak zaakceptowanych pozycji na liście", null);
            return;
        } else {
            HelperMessageDlg.showDialogOKCANCEL(ctx, "Potwierdzenie", "Czy wysyłać wszystkie zaakceptowane karty kontroli?", "Ok", "Anuluj", new DialogCallback() {
                @Override
                public void ProcessCallback(boolean result) {
                    if (result){
                        doSendInternal(listToSend);
                    } else {
                        HelperMessageDlg.showToast(ctx, "Anulowano", false);
                    }
                }
            });
        }
    }




    /**
     * Asks for a date range in a YearMonthDialog. When the dialog reports a positive result, it
     * opens the statistics activity with the from and to values and the current view flag.
     */
    public void generateStatistics(){
        FragmentManager fm = getChildFragmentManager();

        // The listener is set on the child fragment manager, the same one the dialog is shown in,
        // and is tied to this fragment's lifecycle; a later call replaces the listener for this
        // key rather than adding a second one.
        fm.setFragmentResultListener(AppConstans.REQUEST_KEY,this
                , new FragmentResultListener(){

                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {

                        if (CustomGenericDialog.getResult(result)){
                            Intent i = new Intent(ctx, EkStatsActivity.class);
                            i.putExtra(YearMonthDialog.DATE_FROM, result.getLong(YearMonthDialog.DATE_FROM));
                            i.putExtra(YearMonthDialog.DATE_TO, result.getLong(YearMonthDialog.DATE_TO));
                            i.putExtra(AppConstans.CURRENT_RANGE, viewShowNotSended);
                            startActivity(i);
                        }
                    }
        });



        DialogFragment dlg = YearMonthDialog.newInstance(ctx);
        dlg.show(fm, "fragment_stat_dlg");
    }





    /**
     * Reloads the cards for the current view mode and builds a new adapter; the cast requires
     * EkDAL.getKartaList to hand back an ArrayList. The empty-list label is visible only when no
     * card comes back.
     */
    private void getEkKartaList() {

            List<EkKarta> listaDoPrzegladania = EkDAL.getKartaList(viewShowNotSended);
            ekKartaListAdapter = new EkKartaListAdapter(ctx, (ArrayList<EkKarta>) listaDoPrzegladania);
            if (listaDoPrzegladania.size() == 0){
                labInfoNoListEmpty.setVisibility(View.VISIBLE);
            } else {
                labInfoNoListEmpty.setVisibility(View.GONE);
            }

            lvEkKartaList.setAdapter(ekKartaListAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        // The context comes from the hosting activity, so ctx is null until the view has been
        // created.
        ctx = getActivity();
        rootView = inflater.inflate(R.layout.ek_list_card_list_layout, container, false);
        // Any value other than 1, such as 0 from the sent view, leaves the flag false.
        viewShowNotSended = getArguments().getInt(ARG_VIEW_MODE) == 1;
        ButterKnife.bind(this, rootView);

        initUI();

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so refresh events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect changes made while another screen, such
        // as the card editor, was in front.
        this.getEkKartaList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Events from any other source are ignored.
        if (event.getSource().equals("ek_list")){
            this.getEkKartaList();
        }
    }
}
