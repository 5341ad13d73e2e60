/*
 * Shows one of several eODK lists and lets the user start a new eODK or send the accepted ones.
 * The start mode comes from the fragment arguments, or from the saved state after recreation, and
 * each spinner selection then overwrites it. getEodkList reads currentMode to pick the DAL query.
 * onResume reloads the list and the count of usable mandates, and while the fragment is started a
 * MessageEvent from source "eodk_list" reloads the list. Creating an item saves a record built
 * from the first free mandate and opens the item screen; sending goes through a confirm dialog
 * and, if enabled, a network time check.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EOdkListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.async.NetworkTimeTask;
import pl.brarozo.tkmobile.async.SendEOdkTask;
import pl.brarozo.tkmobile.component.BaseFragment;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dal.MandatDAL;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.ek.model.Mandat;
import pl.brarozo.tkmobile.modules.eodk.druk.item.EOdkItemActivity;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.util.DialogCallback;

public class EOdkListFragment extends BaseFragment {

    /**
     * Mode values passed to the item screen: NEW right after a record is created here, EDIT when
     * an unsent row is tapped.
     */
    private final String MODE_EDIT = "EDIT";
    private final String MODE_NEW = "NEW";

    @BindView(R.id.spinWidok)
    public Spinner spinWidok;

    @BindView(R.id.btnAddItem)
    public Button btnAddItem;

    @BindView(R.id.labInfoNoListEmpty)
    public TextView labInfoNoListEmpty;

    @BindView(R.id.labAvailableEodkCount)
    public TextView labAvailableEodkCount;

    @BindView(R.id.btnSendToTK)
    public Button btnSendToTK;

    @BindView(R.id.lvEOdkList)
    public ListView lvEOdkList;

    @BindView(R.id.llWidok)
    public LinearLayout llWidok;

    private EOdkListAdapter listAdapter;

    /**
     * Spinner entry symbols: VIEW_TO_SENT maps to the LIST_PRINTED mode, and any other selection
     * maps to LIST_SENDED.
     */
    public final static String VIEW_TO_SENT = "TO_SENT";
    public final static String VIEW_SENT = "SENT";

    /**
     * Holds one of the EOdkListActivity list constants once onCreateViewCustom has run, and is
     * written to the saved state under CURRENT_MODE.
     */
    private String currentMode = "";

    private static final String CURRENT_MODE = "current_mode";


    /**
     * Builds the two spinner entries in a fixed order, to-send first and sent second, each pairing
     * a view symbol with its display text.
     */
    private List<Kod> getListaItems() {

        List<Kod> lista = new ArrayList<>();
        lista.add(new Kod(VIEW_TO_SENT, getString(R.string.app_eodk_list_to_sent)));
        lista.add(new Kod(VIEW_SENT, getString(R.string.app_eodk_list_sent)));
        return lista;
    }


    /**
     * Only one unfinished record is allowed, so an existing draft stops creation with a message
     * naming its number. Otherwise the first free mandate of the current user supplies the number
     * and form id of the new record.
     */
    private void createOdkItem() {

        EOdkItem currentRecord = EodkDAL.getDraftItem();

        if (currentRecord != null)  {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Dokończ lub usuń rozpoczęty EODK nr " + currentRecord.getEodkNr() ,null);
            return;
        }


        // The buffer ids already used by eODK records are passed so the lookup skips them;
        // getMandatAvailableCount passes the same list, so the shown count matches what this
        // lookup can return.
        Mandat mandat = MandatDAL.getFirstFreeItem((long) MeHolder.GetMeId(), EodkDAL.getUsedBuforIds());

        if (mandat == null) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), ctx.getString(R.string.add_eodk_no_mandate_to_use), null);
            return;
        }

        String signatureType =  HelperTkBussines.getDefaultSignatureType();


        EOdkItem item = new EOdkItem();
        item.setSignatureType(signatureType);
        item.setZapisany(0);
        item.setEodkNr(mandat.getDrukNr());
        item.setDrukId(mandat.getDrukId());
        item.setDokumentMaAdres(-1);
        item.setAkceptacja(0);
        item.setWydrukKopia(0);
        item.setWydrukOryginal(0);
        item.setWyslano(0);
        item.setWszystkieDaneZDok(-1);
        item.setCzyKontrolerUwagi(-1);
        item.setCzyUkaranyUwagi(-1);
        item.setBrakNrLokalu(0);
        item.setBrakDokumentNrLokalu(0);
        item.setObcokrajowiec(0);
        item.setDokAdresTakiSam(0);
        item.setNrLiniZReki(0);
        item.setAdresBrakUlicyWBazie(0);
        // Payment bank name and account number come from the config, with an empty string when a
        // key is missing.
        item.setPlatBankNazwa(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PAYMENT_ACCOUNT_BANK_NAME_KEY,""));
        item.setPlatKontoNr(ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_PAYMENT_ACCOUNT_NO_KEY,""));
        item.setGpsNoCoor(0);
        // The GPS flag is 0 by default and becomes 1 only when the location check for the eodk
        // document type fails.
        if (!HelperTkBussines.checkGpsLocationEnabled(DocType.eodk))
            item.setGpsNoCoor(1);

        item.setOdmowaPodpisu(0);
        item.setPodpisKontrolera(null);

        item.setBrakPodpisu(0);
        item.setPrzyczynaBrakPodpis(null);

        // Saving before opening the item screen gives the record its id, and that id is the only
        // reference to it put into the intent.
        item.save();

        showEodkDetails(item.getId(), MODE_NEW);

    }


    /**
     * Reads the mode stored in the arguments bundle by newInstance.
     */
    private String getStartMode(){
        return getArguments().getString(AppConstans.ITEM_MODE);
    }

    /**
     * LIST_TO_ACCEPT loads getMyList and LIST_PRINTED loads getPrintedList; any other mode,
     * LIST_SENDED included, falls through to getSendList. Each call builds a new adapter, and the
     * empty-list label is shown only when the result has no items.
     */
    private void getEodkList() {
        List<EOdkItem> myList;
        if (currentMode.equals(EOdkListActivity.LIST_TO_ACCEPT))
         myList = EodkDAL.getMyList();
        else if (currentMode.equals(EOdkListActivity.LIST_PRINTED))
            myList = EodkDAL.getPrintedList();
        else myList = EodkDAL.getSendList();

        listAdapter = new EOdkListAdapter(ctx, (ArrayList<EOdkItem>) myList);
        if (myList.size() == 0) {
            labInfoNoListEmpty.setVisibility(View.VISIBLE);
        }
        else labInfoNoListEmpty.setVisibility(View.GONE);

        lvEOdkList.setAdapter(listAdapter);
    }

    /**
     * Opens the item screen with the record id and the NEW or EDIT mode in the intent extras.
     */
    private void showEodkDetails(long itemId, String mode) {

        Intent i = new Intent(ctx, EOdkItemActivity.class);
        i.putExtra(AppConstans.ITEM_ID, itemId);
        i.putExtra(AppConstans.ITEM_MODE, mode);
        startActivity(i);
    }



    @Override
    public void onCreateViewCustom(View v, Bundle savedInstanceState) {

        // A mode saved by onSaveInstanceState takes precedence, so a view chosen in the spinner
        // survives recreation; without it the start mode from the arguments is used.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(CURRENT_MODE)) {
                currentMode = savedInstanceState.getString(CURRENT_MODE);
            }
            else currentMode = getStartMode();
        }
        else currentMode = getStartMode();


        HelperSpinner.setSpinnerSource(ctx, spinWidok, getListaItems());
        // The spinner starts on the entry of the mode the screen opened in.
        if (EOdkListActivity.LIST_SENDED.equals(currentMode))
            HelperSpinner.setSpinnerValue(spinWidok, VIEW_SENT);
        // Each selection overwrites currentMode and the button visibility, then reloads the list.
        // Only the to-send view shows the send button, and both views hide the add button and the
        // available count.
        spinWidok.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Kod item = (Kod) spinWidok.getAdapter().getItem(position);


                if (item != null) {

                    if (item.getKodSymbol().equals(VIEW_TO_SENT)) {
                        currentMode = EOdkListActivity.LIST_PRINTED;
                        btnSendToTK.setVisibility(View.VISIBLE);
                        labAvailableEodkCount.setVisibility(View.GONE);
                        btnAddItem.setVisibility(View.GONE);
                    }
                    else  {
                        currentMode = EOdkListActivity.LIST_SENDED;
                        btnSendToTK.setVisibility(View.GONE);
                        labAvailableEodkCount.setVisibility(View.GONE);
                        btnAddItem.setVisibility(View.GONE);
                    }

                    getEodkList();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Visibility here follows the start mode from the arguments, not currentMode. For example,
        // to-accept hides the spinner row and the send button, which leaves the add button and the
        // count visible.
        String mode = getArguments().getString(AppConstans.ITEM_MODE);
        if (mode.equals(EOdkListActivity.LIST_TO_ACCEPT)) {
            llWidok.setVisibility(View.GONE);
            btnSendToTK.setVisibility(View.GONE);
        }
        if (mode.equals(EOdkListActivity.LIST_PRINTED)) {
            labAvailableEodkCount.setVisibility(View.GONE);
            btnAddItem.setVisibility(View.GONE);
        }
        if (mode.equals(EOdkListActivity.LIST_SENDED)) {
            btnSendToTK.setVisibility(View.GONE);
            labAvailableEodkCount.setVisibility(View.GONE);
            btnAddItem.setVisibility(View.GONE);
        }

        btnAddItem.setOnClickListener(view -> {


            // Creation stops when the update check returns true.
            if (HelperTkBussines.checkUpdateNeededAndStop(ctx)) return;

            createOdkItem();

        });

        btnSendToTK.setOnClickListener(view -> {

            sendEOdkToBackOffice();
        });





        // Rows whose wyslano value is 1 are already sent and do not open; every other row opens in
        // EDIT mode.
        lvEOdkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EOdkItem item = (EOdkItem) parent.getItemAtPosition(position );
                if (item.getWyslano().equals(1))   return;

                showEodkDetails(item.getId(), MODE_EDIT);
            }

        });


    }

    /**
     * Counts the current user's mandates that are not yet used by eODK records and writes the
     * number into the label through a format string.
     */
    private void getMandatAvailableCount() {
        int cnt = MandatDAL.getMandatAvailableCount((long) MeHolder.GetMeId(), EodkDAL.getUsedBuforIds());

        labAvailableEodkCount.setText(String.format(getString(R.string.eodk_available_count), String.valueOf(cnt)));
    }

    /**
     * Reloading here makes changes made on the item screen appear after returning to this list.
     */
    @Override
    public void onResume() {
        super.onResume();
        getEodkList();
        getMandatAvailableCount();
    }

    /**
     * Registering in onStart and unregistering in onStop means events are handled only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only events whose source is "eodk_list" trigger a reload; all others are ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.getSource().equals("eodk_list")) {
            getEodkList();
        }
    }


    /**
     * The arguments carry the list mode and the layout id for this screen.
     */
    public static EOdkListFragment newInstance(String aMode) {

        EOdkListFragment fragment = new EOdkListFragment();

        Bundle args = new Bundle();
        args.putString(AppConstans.ITEM_MODE, aMode);
        args.putInt(AppConstans.LAYOUT_ID, R.layout.eodk_druk_list_layout);
        preInstanceInternal(fragment, args);

        return fragment;


    }




    /**
     * When time comparison is enabled for eodk, the send task starts only if the network time
     * request succeeds and its data reports status true; otherwise nothing is sent and no message
     * is shown here. When it is disabled, sending starts at once.
     */
    private void doSendInternal(List<EOdkItem> listaEodk) {

        if (HelperTkBussines.checkTimeCompareEnabled(DocType.eodk)) {
            final NetworkTimeTask networkTask = new NetworkTimeTask(ctx);
            networkTask.listenWith(response -> {
                if (response.getSuccess()) {
                    if (response.getData().isStatus()) {
                        new SendEOdkTask(ctx, listaEodk).execute("");
                    }
                }
            } );
            networkTask.execute("");
        }
        else {
            new SendEOdkTask(ctx, listaEodk).execute("");
        }


    }

    private void sendEOdkToBackOffice() {

        // The accepted list is loaded whatever list is on screen; an empty result only shows an
        // information dialog.
        List<EOdkItem> listaEodk = EodkDAL.getAccetptedList();
        if (listaEodk.size() == 0 ) {
            HelperMessageDlg.showDialog(this.ctx,getString(R.string.information) , "Brak zaakceptowanych pozycji na liście", null);
            return;
        }


        // The same list loaded above is sent on confirmation; cancelling shows a toast and sends
        // nothing.
        HelperMessageDlg.showDialogOKCANCEL(
                ctx,
                ctx.getString(R.string.confirmation),
                "Czy wysyłać wszystkie zaakceptowane eODK?",
                ctx.getString(R.string.yes_label),
                ctx.getString(R.string.cancel_label),
                new DialogCallback(){

                    @Override
                    public void ProcessCallback(boolean isPositive) {
                        if (isPositive) {
                            doSendInternal(listaEodk);

                        }
                        else HelperMessageDlg.showToast(ctx, ctx.getString(R.string.canceled), false);
                    }

                });


    }

    /**
     * Stores the spinner-chosen mode so onCreateViewCustom can restore it in place of the start
     * mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(CURRENT_MODE, currentMode);
        super.onSaveInstanceState(outState);

    }
}
