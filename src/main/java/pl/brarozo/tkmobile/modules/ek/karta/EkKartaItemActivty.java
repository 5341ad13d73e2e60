/*
 * Shows one card for adding or editing, choosing the mode from the "mode" intent extra; in "add"
 * mode it starts with no card, otherwise it loads the card with EkDAL using the "ek_id" extra.
 * Adding a control opens EkKontrolaItemActivity through a result launcher. When that returns code
 * 123 with a positive "ek_card_id", this screen switches itself to edit mode, loads the new card
 * and hides the type spinner. The control list is rebuilt from the held card in onCreate, onResume
 * and that result callback. Accept and delete each ask for confirmation first and then write
 * through EkDAL.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EkKartaKontrolaListAdapter;
import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.KontrolaDAL;
import pl.brarozo.tkmobile.dal.RodzajKontroliDAL;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.modules.ek.kontrola.EkKontrolaItemActivity;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;
import pl.brarozo.tkmobile.util.DialogCallback;

public class EkKartaItemActivty extends AppCompatActivity {


    /**
     * Card being shown; stays null in add mode until a control result supplies a saved card id.
     */
    private EkKarta ekKartaItem;
    private Context ctx;
    /**
     * Card id from the "ek_id" extra, 0 when that extra is absent; the control result callback
     * replaces it with the saved card's id.
     */
    private Long kartaId;
    private EkKartaKontrolaListAdapter ekKartaKontrolaListAdapter;
    /**
     * Registered in onCreate, before the activity is started, as the result API requires;
     * addKontrola launches through it so the result reaches the callback below.
     */
    private androidx.activity.result.ActivityResultLauncher<Intent> activityResultLauncher;

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.lsKontrolaList)
    ListView lsKontrolaList;
    @BindView(R.id.labInfoNoListEmpty)
    TextView labInfoNoListEmpty;
    @BindView(R.id.btnAddEkKontrola)
    Button btnAddEkKontrola;
    @BindView(R.id.spinKartaRodzaj)
    Spinner spinKartaRodzaj;
    @BindView(R.id.eKartaNr)
    EditText eKartaNr;
    @BindView(R.id.labListaKontroli)
    TextView labListaKontroli;
    @BindView(R.id.tvKartaNr)
    TextView tvKartaNr;
    @BindView(R.id.llKartaNr)
    LinearLayout llKartaNr;
    @BindView(R.id.btnDeleteCard)
    Button btnDeleteCard;
    @BindView(R.id.btnAcceptCard)
    Button btnAcceptCard;
    @BindView(R.id.eUwagi)
    EditText eUwagi;
    @BindView(R.id.tvRodzajKontroli)
    TextView tvRodzajKontroli;

    /**
     * Puts a placeholder first, whose value addKontrola rejects, followed by the types from
     * RodzajKontroliDAL; onCreate passes true for a new card and false when editing.
     */
    private List<RodzajKontroli> getEkRodzajList(boolean active) {
        List<RodzajKontroli> list = new ArrayList<>();
        list.add(new RodzajKontroli("", "--Wybierz--"));
        List<RodzajKontroli> rodzaje = RodzajKontroliDAL.getList(active);
        list.addAll(rodzaje);
        return list;
    }

    /**
     * True only when the "mode" extra equals "add"; if the extra is missing, mode is null and the
     * equals call throws.
     */
    private boolean checkIsNew() {
        Intent intent = getIntent();
        String mode = intent.getStringExtra("mode");
        if (mode.equals("add")) {
            return true;
        }
        return false;
    }


    /**
     * Locks or unlocks editing for the accepted state: true disables the type spinner, makes the
     * add and delete buttons inactive and relabels the accept button with the cancel-acceptance
     * text, while false reverses each step.
     */
    private void setAcceptUI(boolean isAccepted) {
        spinKartaRodzaj.setEnabled(!isAccepted);
        if (isAccepted) {
            btnAcceptCard.setText(getString(R.string.item_accept_cancel));
            HelperView.setButtonInactive(btnAddEkKontrola);
            HelperView.setButtonInactive(btnDeleteCard);

        } else {
            btnAcceptCard.setText(getString(R.string.item_accept));
            HelperView.setButtonActive(btnAddEkKontrola);
            HelperView.setButtonActive(btnDeleteCard);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek_karta_item_activty);
        // Must follow setContentView, because the binding looks the views up in the layout that
        // call installs.
        ButterKnife.bind(this);

        ctx = this;
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only result code 123 is handled; any other code leaves the screen as it
                        // is.
                        if (result.getResultCode() == 123){

                            // powrot z EK KArta item reuzltat = bylo dodanie kontroli
                            Long id = result.getData().getLongExtra("ek_card_id", 0);

                            // The extra defaults to 0, so a missing id leaves the screen in add
                            // mode.
                            if(id > 0){
                                // jest zaaktualizowne id  - podmieniamy na tryb EDIT i ponawiamy pobranie listy
                                getIntent().putExtra("mode","edit");
                                getIntent().putExtra("ek_id",id);
                                kartaId = id;

                                ekKartaItem = EkDAL.getItem(EkKarta.class, id);
                                getEkKontrolaList();

                                // dodatkowo deaktywujmy spinner rodzaj kontroli
                                tvRodzajKontroli.setText(HelperString.fromHtml(getString(R.string.ek_item_type) +": <b>" + ekKartaItem.getKartaRodzaj()+"</b>"));
                                spinKartaRodzaj.setVisibility(View.GONE);
                            }
                        }
                    }
                });


        Intent intent = this.getIntent();
        String mode = intent.getStringExtra("mode");
        // Defaults to 0 in add mode, where no card id is passed.
        kartaId = intent.getLongExtra("ek_id", 0L);

        OneLineItemAdapter itemAdapter;
        // A new card offers only the list fetched with active=true; an existing card fetches with
        // active=false so that its stored type can still be selected.
        if (checkIsNew()) {
            itemAdapter = new OneLineItemAdapter(ctx, getEkRodzajList(true));
        } else {
            itemAdapter = new OneLineItemAdapter(ctx, getEkRodzajList(false));
        }


        spinKartaRodzaj.setAdapter(itemAdapter);

        if (mode.equals("add")) {
            txtTitle.setText(getResources().getString(R.string.ek_lista_karta_add));
        } else {
            ekKartaItem = EkDAL.getItem(EkKarta.class, kartaId);

            // tutaj sprawdzamy status akceptacji i deaktywujemy wszystko
            setAcceptUI((ekKartaItem.getAkceptacja().equals(1)));

            tvKartaNr.setText(HelperString.fromHtml(getString(R.string.ek_card_item_no) +": <b>" + ekKartaItem.getKartaNr()+"</b>"));
            tvRodzajKontroli.setText(HelperString.fromHtml(getString(R.string.ek_item_type) +": <b>" + ekKartaItem.getKartaRodzaj()+"</b>"));

            // w trybie EDIT deaktywujmy spinner rodzaj kontroli
            spinKartaRodzaj.setVisibility(View.GONE);
            // nr karty pokazujemy
            llKartaNr.setVisibility(View.VISIBLE);

            txtTitle.setText(getResources().getString(R.string.ek_lista_karta_edit) + " " + ekKartaItem.getKartaNr());
            // A card with no type selects the placeholder, so addKontrola asks the user to pick a
            // type.
            if (ekKartaItem.getKartaRodzaj() == null) {
                HelperSpinner.setSpinnerValue(spinKartaRodzaj, "");
            } else {
                HelperSpinner.setSpinnerValue(spinKartaRodzaj, ekKartaItem.getKartaRodzaj());
            }


            // jesli juz wyslana KARTA TO ZONK NA MOZLIWOSC EDYCJI
            if (ekKartaItem.getDataWyslania() != null) {
                // A sent card cannot be accepted or un-accepted; acceptCard also checks this and
                // stops.
                HelperView.setButtonInactive(btnAcceptCard);
            }

            eUwagi.setText((ekKartaItem.getUwagi().toString()));
        }

        // Listeners are attached only after all views have their values and enabled states from
        // the steps above.
        setUI();
        getEkKontrolaList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from the card object already held and does not query EkDAL again; on first
        // start this runs right after onCreate, so the list is built twice.
        getEkKontrolaList();
    }

    private void setUI() {
        // The buttons only start their flows; each flow checks state and asks for confirmation
        // itself.
        btnAddEkKontrola.setOnClickListener(v -> addKontrola());
        btnDeleteCard.setOnClickListener(v -> deleteCard());

        btnAcceptCard.setOnClickListener(v -> acceptCard());

        // obsluga kliknieceia w LISTEVIEW
        lsKontrolaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // tutaj dostajemy EkKontrola z listy
                EkKontrola obj = (EkKontrola) parent.getItemAtPosition(position);
                showKOntrolaItem(obj.getId(),obj.getKartaEk().getId(), obj.getKartaEk().getKartaRodzaj());
            }
        });
    }

    /**
     * Opens an existing control with a plain startActivity, so no result comes back to the
     * launcher callback; onResume refreshes the list on return.
     */
    private void showKOntrolaItem(Long id, Long kartaId, String rodzaj) {
        Intent intent = new Intent(this, EkKontrolaItemActivity.class);
        intent.putExtra(AppConstans.ITEM_ID, id);
        intent.putExtra(AppConstans.EK_KARTA_ID, kartaId);
        intent.putExtra(AppConstans.EK_KARTA_RODZAJ, rodzaj);
        startActivity(intent);
    }

    private void acceptCard() {

        // kartaId is 0 for an unsaved card; the result of its first saved control sets it.
        EkKarta card = EkDAL.getItem(EkKarta.class, kartaId);

        // A card with no controls cannot be accepted, and this is checked before any field of the
        // card is read.
        List<EkKontrola> kontrole = KontrolaDAL.getList(kartaId);
        if (kontrole == null || kontrole.size() == 0) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Brak kontroli w karcie kontroli", null);
            return;
        }

        // sprawdzamy czy karta nie jest przesłana - bo wtedy tylko podgłąd

        if(card.getDataWyslania() != null){
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Kontrola jest już archiwalna. Przerwano", null);
            return;
        }


        // The action toggles the current state: acceptance 0 leads to accepting (flag 1), while
        // any other value, for example 1, cancels acceptance and writes 0.
        final boolean bUstawAcektpacje = (card.getAkceptacja().equals(0));

        String mess = (bUstawAcektpacje) ? "Czy napewno zaakceptować kartę?" : "Czy napewno anulować akceptację kartę?";
        HelperMessageDlg.showDialogOKCANCEL(this, "Potwierdzenie",mess , "Ok", "Anuluj", new DialogCallback() {
            @Override
            public void ProcessCallback(boolean value) {

                // false is passed as the toast's short-duration flag in every branch here.
                boolean shortDuration = false;
                if (value) {
                    String nrKarty = card.getKartaNr();
                    // The UI is switched before the DAL write, in the same branch as that write,
                    // so the buttons match the flag that is stored.
                    setAcceptUI(bUstawAcektpacje);
                    if (bUstawAcektpacje) {
                        EkDAL.setAcceptFlagOnCard(kartaId, 1);
                        HelperMessageDlg.showToast(ctx, "Karta nr " + nrKarty + " została zaakceptowana", shortDuration);
                    } else {
                        EkDAL.setAcceptFlagOnCard(kartaId, 0);
                        HelperMessageDlg.showToast(ctx, "Usunięto znacznik akceptacji karta nr " + nrKarty, shortDuration);
                    }
                } else {
                    HelperMessageDlg.showToast(ctx, "Anulowano", shortDuration);
                }
            }
        });

    }

    private void deleteCard() {

        // Kept because the callback's own this is the DialogCallback, not this activity.
        final Activity activity = this;
        HelperMessageDlg.showDialogOKCANCEL(this, "Potwierdzenie", "Czy napewno usunąć całą kartę wraz z wszystkimi kontrolami?", "Ok", "Anuluj", new DialogCallback() {
            @Override
            public void ProcessCallback(boolean value) {
                boolean shortDuration = false;
                if (value) {
                    // The number is read before deletion, since it cannot be read afterwards for
                    // the toast; a card not saved yet has none.
                    String nrKarty = (ekKartaItem != null) ? ekKartaItem.getKartaNr() : "";
                    EkDAL.deleteCard(kartaId);
                    // The toast uses the finishing activity as its context and is shown after
                    // finish.
                    activity.finish();
                    HelperMessageDlg.showToast(activity, "Karta nr " + nrKarty + " została usunięta", shortDuration);
                } else {
                    HelperMessageDlg.showToast(activity, "Anulowano", shortDuration);
                }
            }
        });

    }

    private void addKontrola() {
        String rodzaj = (String) HelperSpinner.getSpinnerValue(spinKartaRodzaj);
        // The empty value belongs to the placeholder item, so no control is created without a
        // chosen type.
        if (rodzaj.equals("")) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Wybierz rodzaj karty", null);
            return;
        }

        Intent intent = new Intent(this, EkKontrolaItemActivity.class);
        Intent oldIntent = getIntent();
        String mode = oldIntent.getStringExtra("mode");
        // In add mode the card id is 0; otherwise it is the loaded card's id, which after a first
        // saved control is the id set by the result callback.
        Long id = (mode.equals("add")) ? Long.valueOf(0L) : ekKartaItem.getId();
        // Item id 0 is passed here, unlike showKOntrolaItem, which passes an existing control's
        // id.
        intent.putExtra(AppConstans.ITEM_ID, 0L);
        intent.putExtra(AppConstans.EK_KARTA_ID, id);
        intent.putExtra(AppConstans.EK_KARTA_UWAGI, eUwagi.getText().toString());
        intent.putExtra(AppConstans.EK_KARTA_RODZAJ, rodzaj);

        // Launched through the result launcher so that a saved control can turn this screen into
        // edit mode.
        activityResultLauncher.launch(intent);
    }

    /**
     * Creates a new adapter on each call; with no card loaded, as in add mode before the first
     * save, it shows an empty list. The labels follow the size, so 3 controls give "Lista kontroli
     * (3)" and hide the empty-info label, while 0 shows it.
     */
    private void getEkKontrolaList() {
        List<EkKontrola> kontroleList = new ArrayList<>();
        int listSize = 0;
        if (ekKartaItem != null) {
            kontroleList = ekKartaItem.getKontrole();
            listSize = kontroleList.size();
        }
        ekKartaKontrolaListAdapter = new EkKartaKontrolaListAdapter(this, (ArrayList) kontroleList);
        if (listSize == 0) {
            labInfoNoListEmpty.setVisibility(View.VISIBLE);
        } else {
            labInfoNoListEmpty.setVisibility(View.GONE);
        }
        labListaKontroli.setText(String.format("Lista kontroli (%d)", listSize));
        lsKontrolaList.setAdapter(ekKartaKontrolaListAdapter);
    }
}
