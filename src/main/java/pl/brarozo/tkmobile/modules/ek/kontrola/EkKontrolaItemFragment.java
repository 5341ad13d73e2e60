/*
 * Edits one control record (EkKontrola) that belongs to a control card (EkKarta). A new record is
 * created, or an existing one is loaded by id. The form's carrier, line, course, place and zone
 * pickers cascade from one another, and extra controllers and fees are attached through child
 * dialogs. onCreateViewCustom wires the buttons, fills the carrier and driver lists, and calls
 * initUI, which copies kontrolaItem into the widgets. Saving runs saveItem, then an optional
 * network time check, then FormSaveWrapper, then validateAndSave, whose validators copy widget
 * values back into kontrolaItem before the card and rows are written. kontrolaItem, the two
 * sub-lists, the current ids, hasLines and zoneRequired are shared by all these steps.
 */
package pl.brarozo.tkmobile.modules.ek.kontrola;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindView;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.EkKontrolaKontrolerListAdapter;
import pl.brarozo.tkmobile.adapter.EkKontrolaMandatListAdapter;
import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.application.MeHolder;
import pl.brarozo.tkmobile.async.NetworkTimeTask;
import pl.brarozo.tkmobile.component.BaseFragment;
import pl.brarozo.tkmobile.component.MyListLayout;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;
import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.dal.EkDAL;
import pl.brarozo.tkmobile.dal.KontrolaDAL;
import pl.brarozo.tkmobile.dal.PracownikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikLiniaKursDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzystanekDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzystanekDALEx;
import pl.brarozo.tkmobile.dal.PrzewoznikRodzajeKontroliDAL;
import pl.brarozo.tkmobile.dal.RodzajKontroliDAL;
import pl.brarozo.tkmobile.dialogs.ControllerSelectDialog;
import pl.brarozo.tkmobile.dialogs.CustomGenericDialog;
import pl.brarozo.tkmobile.dialogs.DatePickerDialogFragment;
import pl.brarozo.tkmobile.dialogs.MandatSelectDialog;
import pl.brarozo.tkmobile.dialogs.TimePickerDialogFragment;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperSharedPref;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.helper.HelperView;
import pl.brarozo.tkmobile.model.DocType;
import pl.brarozo.tkmobile.model.InsertDeleteFlagInterface;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.Pracownik;
import pl.brarozo.tkmobile.model.PrzystanekSimpleInterface;
import pl.brarozo.tkmobile.model.przewoznik.Przewoznik;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikKurs;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikLinia;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzystanekEx;
import pl.brarozo.tkmobile.modules.TimeHolder;
import pl.brarozo.tkmobile.modules.common.CommonUtils;
import pl.brarozo.tkmobile.modules.ek.EKConsts;
import pl.brarozo.tkmobile.modules.ek.EkDataInputType;
import pl.brarozo.tkmobile.modules.ek.model.EkControlerCounter;
import pl.brarozo.tkmobile.modules.ek.model.EkKarta;
import pl.brarozo.tkmobile.modules.ek.model.EkKontrola;
import pl.brarozo.tkmobile.modules.ek.model.EkKontroler;
import pl.brarozo.tkmobile.modules.ek.model.EkOplata;
import pl.brarozo.tkmobile.modules.ek.model.RodzajKontroli;
import pl.brarozo.tkmobile.util.DialogCallback;
import pl.brarozo.tkmobile.util.FormSaveWrapper;

public class EkKontrolaItemFragment extends BaseFragment {

    /**
     * Carrier id of the current selection. initUI seeds it from kontrolaItem, and the carrier
     * spinner listener replaces it on each pick; the place list and the no-lines reset use it.
     */
    private Long currentPrzewoznikId;
    /**
     * Set only in initUI from the stored record. The line spinner listener passes the picked line
     * id straight to setKursAdapter and does not update this field.
     */
    private Long currentLiniaId;
    /**
     * Set only in initUI. The course spinner listener does not update it, so setUIWhenNoLines
     * reloads places with the course id that was loaded, not the one picked.
     */
    private Long currentKursId;
    /**
     * Id of the picked stop. The place spinner listener updates it, and the none and by-hand
     * checkboxes reset it to 0. The zone checkbox listener reads it to decide whether to restore
     * the stop's zone.
     */
    private Long currentMiejsceId;

    @BindView(R.id.labNrLinii)
    public TextView labNrLinii;

    @BindView(R.id.labStrefa)
    public TextView labStrefa;

    @BindView(R.id.labKursDo)
    public TextView labKursDo;

    @BindView(R.id.labKursGodzina)
    public TextView labKursGodzina;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.spinKontrolaPrzewoznik)
    public Spinner spinKontrolaPrzewoznik;

    @BindView(R.id.spinNrLinii)
    public Spinner spinNrLinii;

    @BindView(R.id.spinKursDo)
    public Spinner spinKursDo;

    @BindView(R.id.spinMiejsce)
    public Spinner spinMiejsce;

    @BindView(R.id.chckNrLiniiBrak)
    public CheckBox chckNrLiniiBrak;

    @BindView(R.id.chckNrLiniiZreki)
    public CheckBox chckNrLiniiZreki;

    @BindView(R.id.eNrLinii)
    public EditText eNrLinii;

    @BindView(R.id.chckKursDoBrak)
    public CheckBox chckKursDoBrak;

    @BindView(R.id.chckKursDoZReki)
    public CheckBox chckKursDoZReki;

    @BindView(R.id.eKursDo)
    public EditText eKursDo;

    @BindView(R.id.chckMiejsceZReki)
    public CheckBox chckMiejsceZReki;

    @BindView(R.id.chckMiejsceBrak)
    public CheckBox chckMiejsceBrak;

    @BindView(R.id.eMiejsce)
    public EditText eMiejsce;

    @BindView(R.id.eData)
    public EditText eData;

    @BindView(R.id.eGodz)
    public MaskedEditText eGodz;

    @BindView(R.id.eKursGodzina)
    public MaskedEditText eKursGodzina;

    @BindView(R.id.eUwagi)
    public EditText eUwagi;

    @BindView(R.id.btnDatePicker)
    public Button btnDatePicker;

    @BindView(R.id.btnTimePicker)
    public Button btnTimePicker;

    @BindView(R.id.btnDateCurrent)
    public Button btnDateCurrent;

    @BindView(R.id.btnTimeCurrent)
    public Button btnTimeCurrent;

    @BindView(R.id.btnGodzMinus)
    public Button btnGodzMinus;

    @BindView(R.id.btnGodzPlus)
    public Button btnGodzPlus;

    @BindView(R.id.btnKursGodzinaPicker)
    public Button btnKursGodzinaPicker;

    @BindView(R.id.btnKursGodzMinus)
    public Button btnKursGodzMinus;

    @BindView(R.id.btnKursGodzPlus)
    public Button btnKursGodzPlus;

    @BindView(R.id.btnDeleteControl)
    public Button btnDeleteControl;

    @BindView(R.id.btnPositive)
    public Button btnPositive;

    @BindView(R.id.btnNegative)
    public Button btnNegative;

    @BindView(R.id.vScrollView)
    public ScrollView vScrollView;

    @BindView(R.id.spinKierowca)
    public Spinner spinKierowca;

    @BindView(R.id.tvKierowca)
    public TextView tvKierowca;

    @BindView(R.id.lvInniKontrolerzy)
    public MyListLayout lvInniKontrolerzy;

    @BindView(R.id.lvOplatyDodatkowe)
    public MyListLayout lvOplatyDodatkowe;

    @BindView(R.id.btnDodajKontrolera)
    public Button btnDodajKontrolera;

    @BindView(R.id.btnDodajOplateDodatkowa)
    public Button btnDodajOplateDodatkowa;

    @BindView(R.id.chckKontrolaPrzyOblKas)
    public CheckBox chckKontrolaPrzyOblKas;

    @BindView(R.id.chckKontrolkaBrak)
    public CheckBox chckKontrolkaBrak;

    @BindView(R.id.chckKontrolkaZReki)
    public CheckBox chckKontrolkaZReki;

    @BindView(R.id.chckRaportKontrolera)
    public CheckBox chckRaportKontrolera;

    @BindView(R.id.chckZmianaKursu)
    public CheckBox chckZmianaKursu;

    @BindView(R.id.chckCzySzkolenie)
    public CheckBox chckCzySzkolenie;

    @BindView(R.id.eStrefa)
    public EditText eStrefa;

    @BindView(R.id.chckStrefaZreki)
    public CheckBox chckStrefaZreki;

    @BindView(R.id.chckKursGodzinaBrak)
    public CheckBox chckKursGodzinaBrak;

    @BindView(R.id.btnAdditionalControllerExists)
    public Button btnAdditionalControllerExists;

    @BindView(R.id.btnAdditionalControllerNotExists)
    public Button btnAdditionalControllerNotExists;

    @BindView(R.id.btnMandateExists)
    public Button btnMandateExists;

    @BindView(R.id.btnMandateNotExists)
    public Button btnMandateNotExists;

    @BindView(R.id.llKursGodzina)
    public LinearLayout llKursGodzina;

    @BindView(R.id.llStrefa)
    public LinearLayout llStrefa;

    @BindView(R.id.llKursDo)
    public LinearLayout llKursDo;

    @BindView(R.id.llNrLinii)
    public LinearLayout llNrLinii;

    @BindView(R.id.llDeletePanel)
    public LinearLayout llDeletePanel;

    /**
     * Card kind symbol placed in the arguments by newInstance. It filters the carrier list,
     * selects the RodzajKontroli definition, and is stored on a newly created card.
     */
    private String getKartaRodzaj() {
        return getArguments().getString(AppConstans.EK_KARTA_RODZAJ);
    }

    /**
     * Additional controllers, edited only in memory until save. Entries are not removed; they are
     * flagged deleted or inserted, and persistSubListToDb turns the flags into database writes.
     * initUI swaps in the saved list when an existing control is edited.
     */
    private List<EkKontroler> lsKontrolerzy = new ArrayList<>();

    /**
     * Fees attached to this control. They use the same deleted and inserted flags as the
     * controllers and are written only by persistSubListToDb during a save.
     */
    private List<EkOplata> lsOplaty = new ArrayList<>();

    /**
     * The record being edited. initUI creates or loads it, and each validator writes its field
     * into it, so later checks read values that earlier ones stored.
     */
    private EkKontrola kontrolaItem;

    /**
     * Whether the current carrier declares lines. setLinieAdapter and initUI recompute it. When
     * false, line and course are typed by hand and places are listed per carrier, and the zone
     * check and the line lookup at save take different paths.
     */
    private boolean hasLines = true;
    /**
     * Shows or hides the zone row, and tells validateZone whether a zone must be entered and
     * cross-checked against the stop.
     */
    private boolean zoneRequired = false;

    /**
     * A stored kursGodzinaBrak of 0 shows the course time as HH:mm in an editable field. Any other
     * value shows the box checked and an empty, disabled field, the same state
     * validateControlKursTime reads back.
     */
    private void prepareKursGodzinaUI() {
        if (kontrolaItem.getKursGodzinaBrak().equals(0)) {
            chckKursGodzinaBrak.setChecked(false);
            eKursGodzina.setText(HelperDate.DateToHH_mm(kontrolaItem.getKursGodzina()));
            eKursGodzina.setEnabled(true);
        } else {
            chckKursGodzinaBrak.setChecked(true);
            eKursGodzina.setText("");
            eKursGodzina.setEnabled(false);
        }
    }

    /**
     * After the user confirms, the control row is deleted by id and the host activity finishes.
     * initUI hides the delete panel for new controls and for controls on accepted or sent cards,
     * so only editable saved controls show this button.
     */
    private void prepareDeleteButton() {
        btnDeleteControl.setOnClickListener(view -> {
            HelperMessageDlg.showDialogOKCANCEL(ctx,
                    "Potwierdzenie", "Czy napewno usunąć kontrolę?",
                    "Ok", "Anuluj", new DialogCallback() {
                        @Override
                        public void ProcessCallback(boolean result) {
                            Boolean shortDuration = false;
                            if (result) {
                                KontrolaDAL.deleteItem(EkKontrola.class, "id", kontrolaItem.getId());
                                getActivity().finish();
                                HelperMessageDlg.showToast(ctx, "Kontrola została usunięta", shortDuration);
                            } else
                                HelperMessageDlg.showToast(ctx, "Anulowano", shortDuration);
                        }
                    });
        });
    }

    /**
     * prepareKierowcaSpinner and the carrier adapter must be in place before initUI, because
     * initUI selects stored values in both spinners. prepareSaveCloseButtons reads kontrolaItem's
     * card, so it must run after initUI has created or loaded the record.
     */
    @Override
    public void onCreateViewCustom(View view, Bundle savedInstanceState) {
        prepareDeleteButton();
        prepareDateTimeButtons();
        prepareMandatesDialog();
        prepareControllerDialog();
        OneLineItemAdapter przewoznicAdapter = new OneLineItemAdapter(this.getActivity(), KontrolaListSource.getPrzewoznikList(ctx, getKartaRodzaj()));
        spinKontrolaPrzewoznik.setAdapter(przewoznicAdapter);
        prepareKierowcaSpinner();
        initUI();

        setPrzewoznikSpinnerListener();
        setNrLiniiListeners();
        setKursListeners();
        setMiejsceListeners();
        setStrefaListeners();
        setChckKursGodzinaBrakListener();
        prepareSaveCloseButtons();
        prepareAdditionalControllersButtonsListeners();
        prepareMandatesButtonsListeners();
    }

    /**
     * czyMandaty is three-valued: 0 means not answered, 1 means no fees, 2 means fees exist, and
     * validateMandates rejects 0. Choosing "no" soft-deletes every fee and redraws the list.
     * Choosing "yes" only reveals the list, so fees deleted earlier stay deleted.
     */
    private void prepareMandatesButtonsListeners() {
        btnMandateExists.setOnClickListener(v -> {
            btnDodajOplateDodatkowa.setVisibility(View.VISIBLE);
            lvOplatyDodatkowe.setVisibility(View.VISIBLE);
            btnMandateExists.setBackgroundResource(R.drawable.btn_std_blue);
            btnMandateNotExists.setBackgroundResource(R.drawable.btn_inactive);
            kontrolaItem.setCzyMandaty(2);
        });

        btnMandateNotExists.setOnClickListener(v -> {
            btnDodajOplateDodatkowa.setVisibility(View.INVISIBLE);
            lvOplatyDodatkowe.setVisibility(View.GONE);
            btnMandateExists.setBackgroundResource(R.drawable.btn_inactive);
            btnMandateNotExists.setBackgroundResource(R.drawable.btn_std_blue);
            kontrolaItem.setCzyMandaty(1);
            deleteAllMandatList();
            refreshMandatList();
        });
    }

    /**
     * Same three-valued pattern for czyDodatkowyKontroler, checked by validateControllers.
     * Choosing "no" flags all additional controllers deleted. Choosing "yes" shows the list and
     * the add button without restoring any entry.
     */
    private void prepareAdditionalControllersButtonsListeners() {
        btnAdditionalControllerExists.setOnClickListener(v -> {
            btnDodajKontrolera.setVisibility(View.VISIBLE);
            lvInniKontrolerzy.setVisibility(View.VISIBLE);
            btnAdditionalControllerExists.setBackgroundResource(R.drawable.btn_std_blue);
            btnAdditionalControllerNotExists.setBackgroundResource(R.drawable.btn_inactive);
            kontrolaItem.setCzyDodatkowyKontroler(2);
        });

        btnAdditionalControllerNotExists.setOnClickListener(v -> {
            btnDodajKontrolera.setVisibility(View.INVISIBLE);
            lvInniKontrolerzy.setVisibility(View.GONE);
            btnAdditionalControllerExists.setBackgroundResource(R.drawable.btn_inactive);
            btnAdditionalControllerNotExists.setBackgroundResource(R.drawable.btn_std_blue);
            kontrolaItem.setCzyDodatkowyKontroler(1);
            deleteAllKontrolersFromList();
            refreshKontrolerList();
        });
    }

    /**
     * Checking the box clears and disables the course time. Unchecking only re-enables the field,
     * so the user must enter a time again before save, or validateControlKursTime reports it
     * missing.
     */
    private void setChckKursGodzinaBrakListener() {
        chckKursGodzinaBrak.setOnClickListener(v -> {
            if (chckKursGodzinaBrak.isChecked()) {
                eKursGodzina.setText("");
                eKursGodzina.setEnabled(false);
            } else {
                eKursGodzina.setEnabled(true);
            }
        });
    }

    /**
     * Applies only to an existing control whose card has akceptacja equal to 1. The save button is
     * hidden, cancel is relabelled as close, and the picker and add buttons are set inactive.
     * Cancel always closes with card id 0.
     */
    private void prepareSaveCloseButtons() {
        if (!checkKontrolaIsNew()) {
            if (kontrolaItem.getKartaEk().getAkceptacja().equals(1)) {
                btnPositive.setVisibility(View.GONE);
                btnNegative.setText(getString(R.string.app_close));

                HelperView.setButtonInactive(btnDateCurrent);
                HelperView.setButtonInactive(btnDatePicker);
                HelperView.setButtonInactive(btnTimeCurrent);
                HelperView.setButtonInactive(btnTimePicker);
                HelperView.setButtonInactive(btnKursGodzinaPicker);
                HelperView.setButtonInactive(btnDodajKontrolera);
                HelperView.setButtonInactive(btnDodajOplateDodatkowa);
            }
        }

        btnPositive.setOnClickListener(view -> {
            saveItem();
        });

        btnNegative.setOnClickListener(view -> {
            closeActivity(true, 0L);
        });
    }

    /**
     * Each carrier pick rebuilds the line list, which also recomputes hasLines, and then resets
     * line, course, place, zone and course time for that carrier. It also recomputes zoneRequired
     * and the zone row.
     */
    private void setPrzewoznikSpinnerListener() {
        spinKontrolaPrzewoznik.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Przewoznik item = (Przewoznik) spinKontrolaPrzewoznik.getAdapter().getItem(position);
                currentPrzewoznikId = item.getPrzewoznkId();
                setLinieAdapter(currentPrzewoznikId);

                // Must follow setLinieAdapter, because both calls take the hasLines value that
                // setLinieAdapter has just stored.
                setUIWhenNoLines(hasLines);
                noLinesPrepareUI(hasLines);

                zoneRequired = PrzewoznikDAL.checkZoneRequired(currentPrzewoznikId);
                prepareUIForZone(zoneRequired);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Collects the print ids already used as fees on the other controls of every unsent card, plus
     * the ones on this form's list, which may include soft-deleted entries. These ids go to the
     * selection dialog.
     */
    private List<Integer> getMandatesFromControlCard() {
        List<Integer> listOfDrukId = new ArrayList<>();
        List<EkKarta> ekList = EkDAL.getNotSended();
        for (EkKarta ekItem : ekList) {
            // Database fees of the other controls are combined with the in-memory list below, so
            // fees added on this form but not yet saved are also passed to the dialog.
            List<EkKontrola> controList = KontrolaDAL.getList(ekItem.getId(), getItemId());
            for (EkKontrola controlItem : controList) {
                for (EkOplata oplataItem : controlItem.getOplaty()) {
                    listOfDrukId.add(oplataItem.getDrukId().intValue());
                }
            }
        }

        for (EkOplata oplataItem : lsOplaty) {
            listOfDrukId.add(oplataItem.getDrukId().intValue());
        }
        return listOfDrukId;
    }

    /**
     * The list holds controller ids, not print ids, of controllers not removed. The current user
     * is added so the fee dialog can also offer the user.
     */
    private List<Integer> getControllerIdsFromControlCard() {
        List<Integer> listOfKontrolerId = new ArrayList<>();

        for (EkKontroler kontrolerItem : lsKontrolerzy) {
            if (kontrolerItem.getDeleted().equals(0))
                listOfKontrolerId.add(kontrolerItem.getKontrolerId().intValue());
        }
        listOfKontrolerId.add(MeHolder.GetMeId());
        return listOfKontrolerId;
    }

    /**
     * Document numbers of this form's fees that are not soft-deleted. Unlike
     * getMandatesFromControlCard, it skips deleted entries and ignores other controls.
     */
    private List<String> getMandatDocNrControlCard() {
        List<String> listOfOplataDokNr = new ArrayList<>();

        for (EkOplata oplataItem : lsOplaty) {
            if (oplataItem.getDeleted().equals(0))
                listOfOplataDokNr.add(oplataItem.getOplataDokNr());
        }

        return listOfOplataDokNr;
    }

    /**
     * Before the dialog opens, the carrier and the control date and time are validated, because
     * the dialog is given the carrier id and the parsed control date. On success these checks also
     * store both values in kontrolaItem.
     */
    private void prepareMandatesDialog() {
        btnDodajOplateDodatkowa.setOnClickListener(view -> {

            if (!mandantDialogBeforeShow())
                return;

            Przewoznik przewoznik = getPrzewoznikFromSpinner();
            Date controlDate = getControlDate();
            FragmentManager supportFragmentManager = getChildFragmentManager();
            // Registered on the child fragment manager under REQUEST_KEY, with this fragment as
            // lifecycle owner. The controller dialog uses the same key, and a new registration for
            // a key replaces the old one, so the listener registered by the latest click handles
            // the result.
            supportFragmentManager.setFragmentResultListener(AppConstans.REQUEST_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean modeRes = CustomGenericDialog.getResult(result);
                    if (modeRes) {
                        Long drukId = result.getLong("drukId", 0);
                        String drukNr = result.getString("drukNr");
                        // The nominal value arrives as a string. Float.parseFloat throws if the
                        // string is missing or not a number.
                        Float nominal = Float.parseFloat(result.getString("nominal"));
                        Long druktyp = result.getLong("druk_typ", -1);
                        Integer drukZReki = result.getInt("druk_z_reki");
                        Integer przypZMagazynu = result.getInt("przyp_z_magazynu");
                        String kontrolerNazwiskoImie = result.getString("kontroler_ni");
                        // Defaults to 0 when the dialog returns no controller, and addMandat then
                        // leaves the fee without a controller id.
                        Long kontrolerId = result.getLong("kontroler_id", 0);
                        addMandat(drukId, drukNr, nominal, druktyp, drukZReki, przypZMagazynu, kontrolerNazwiskoImie, kontrolerId);
                    }
                }
            });

            MandatSelectDialog mandatSelectDialog =
                    MandatSelectDialog.newInstance(ctx,
                            getMandatesFromControlCard(),
                            getControllerIdsFromControlCard(),
                            getMandatDocNrControlCard(),
                            przewoznik.getPrzewoznkId(),
                            controlDate,
                            getItemId());
            mandatSelectDialog.show(supportFragmentManager, "fragment_prac_list");
        });
    }

    /**
     * The new entry is flagged inserted, so persistSubListToDb saves it at the next save.
     * loadKontrolerList redraws the list and shows it when the answer is 2.
     */
    private void addController(Long kontrolerId, Integer czySzkolenie) {
        EkKontroler ekKontroler = new EkKontroler();
        ekKontroler.setKontrolerId(kontrolerId);
        ekKontroler.setSzkolenie(czySzkolenie);
        ekKontroler.setKontrola(this.kontrolaItem);
        ekKontroler.setInserted(1);
        this.lsKontrolerzy.add(ekKontroler);
        loadKontrolerList();
    }


    /**
     * Fields come straight from the dialog result. Only a positive kontrolerId is stored; the
     * default 0 leaves kontrolerId null. The fee is linked to kontrolaItem and flagged inserted
     * for persistSubListToDb.
     */
    private void addMandat(Long druktId, String oplataDokNr, Float nominal, Long oplataTyp, Integer oplataNieznNr,
                           Integer przypZMagazynu, String kontrolerNazwiskoImie, Long kontrolerId) {
        EkOplata ekOplata = new EkOplata();
        ekOplata.setDrukId(druktId);
        ekOplata.setOplataDokNr(oplataDokNr);
        ekOplata.setNominal(nominal);
        ekOplata.setOplataTyp(oplataTyp);
        ekOplata.setInserted(1);
        ekOplata.setOplataNieznNr(oplataNieznNr);
        ekOplata.setKontrolerNazwiskoImie(kontrolerNazwiskoImie);
        ekOplata.setPrzypisanyZMagazynu(przypZMagazynu);
        ekOplata.setKontrolerId(null);
        if (kontrolerId > 0)
            ekOplata.setKontrolerId(kontrolerId);

        ekOplata.setKontrola(this.kontrolaItem);
        this.lsOplaty.add(ekOplata);
        loadMandatList();
    }

    /**
     * Ids of the controllers not deleted, without the current user. The controller dialog receives
     * the user's id as a separate argument.
     */
    private List<Integer> getControllersFromControlCard() {
        List<Integer> listOfKontrolerId = new ArrayList<>();

        for (EkKontroler ekKontroler : lsKontrolerzy) {
            if (ekKontroler.getDeleted().equals(0))
                listOfKontrolerId.add(ekKontroler.getKontrolerId().intValue());
        }

        return listOfKontrolerId;
    }

    private void prepareControllerDialog() {
        btnDodajKontrolera.setOnClickListener(view -> {

            FragmentManager supportFragmentManager = getChildFragmentManager();
            // Bundle.getInt and getLong without a default return 0 when a key is absent, so a
            // missing controller_id adds an entry with id 0.
            supportFragmentManager.setFragmentResultListener(AppConstans.REQUEST_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    boolean modeRes = CustomGenericDialog.getResult(result);
                    if (modeRes) {
                        Integer czySzkolenie = result.getInt("czy_szkolenie");
                        Long kontrolerId = result.getLong("controller_id");
                        addController(kontrolerId, czySzkolenie);
                    }
                }
            });

            ControllerSelectDialog controllerSelectDialog =
                    ControllerSelectDialog.newInstance(ctx,
                            getControllersFromControlCard(),
                            MeHolder.GetMeId());
            controllerSelectDialog.show(supportFragmentManager, "fragment_ek_kontrola_item");
        });
    }

    /**
     * Picking a course reloads the place list for that course under the current carrier. The
     * "none" and "by hand" boxes exclude each other: clicking one unchecks the other, and
     * unchecking goes back to list mode. setDataUI clears the typed text on every switch.
     */
    private void setKursListeners() {
        spinKursDo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrzewoznikKurs item = (PrzewoznikKurs) spinKursDo.getAdapter().getItem(position);
                setMiejsceAdapter(currentPrzewoznikId, item.getKursId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        chckKursDoBrak.setOnClickListener(view -> {
            chckKursDoZReki.setChecked(false);
            if (chckKursDoBrak.isChecked())
                setDataUI(EkDataInputType.DATA_NONE, spinKursDo, eKursDo);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinKursDo, eKursDo);
        });

        chckKursDoZReki.setOnClickListener(view -> {
            chckKursDoBrak.setChecked(false);
            if (chckKursDoZReki.isChecked())
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinKursDo, eKursDo);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinKursDo, eKursDo);
        });
    }

    /**
     * Checking "by hand" empties and enables the zone field. Unchecking restores the zone from the
     * selected stop when both currentMiejsceId and the item's id are positive, and otherwise
     * empties the field. Example: stop zone "A" selected, user types "B", then unticks, and the
     * field shows "A" again. The field ends disabled in both unchecked cases.
     */
    private void setStrefaListeners() {
        chckStrefaZreki.setOnClickListener(view -> {
            if (chckStrefaZreki.isChecked()) {
                eStrefa.setVisibility(View.VISIBLE);
                eStrefa.setText("");
                eStrefa.setEnabled(true);
            } else {
                if (currentMiejsceId == null || currentMiejsceId <= 0) {
                    eStrefa.setText("");
                } else {
                    PrzystanekSimpleInterface item = (PrzystanekSimpleInterface) HelperSpinner.getSpinnerItem(spinMiejsce);
                    if (item != null && item.getPrzystanekId() > 0)
                        eStrefa.setText(HelperString.nulltoEmptyString(item.getStrefa()));
                }
                eStrefa.setEnabled(false);
            }
        });
    }

    private void setMiejsceListeners() {
        spinMiejsce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrzystanekSimpleInterface item = (PrzystanekSimpleInterface) spinMiejsce.getAdapter().getItem(position);
                // Copies the stop's zone into the field whether or not "by hand" is checked, so
                // picking a stop replaces any typed zone.
                eStrefa.setText(item.getStrefa());
                currentMiejsceId = item.getPrzystanekId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        chckMiejsceBrak.setOnClickListener(view -> {
            chckMiejsceZReki.setChecked(false);
            // Resets the spinner and currentMiejsceId to 0 before switching mode, so the zone
            // listener cannot restore a zone from a stop that is no longer chosen.
            HelperSpinner.setSpinnerValue(spinMiejsce, 0L);
            currentMiejsceId = 0L;
            if (chckMiejsceBrak.isChecked())
                setDataUI(EkDataInputType.DATA_NONE, spinMiejsce, eMiejsce);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinMiejsce, eMiejsce);
        });

        chckMiejsceZReki.setOnClickListener(view -> {
            chckMiejsceBrak.setChecked(false);
            HelperSpinner.setSpinnerValue(spinMiejsce, 0L);
            currentMiejsceId = 0L;
            if (chckMiejsceZReki.isChecked())
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinMiejsce, eMiejsce);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinMiejsce, eMiejsce);
        });
    }

    /**
     * Picking a line reloads the course list for that line. The place list follows through the
     * course listener, not here.
     */
    private void setNrLiniiListeners() {
        spinNrLinii.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrzewoznikLinia item = (PrzewoznikLinia) spinNrLinii.getAdapter().getItem(position);
                setKursAdapter(item.getLiniaId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        chckNrLiniiBrak.setOnClickListener(view -> {
            chckNrLiniiZreki.setChecked(false);
            if (chckNrLiniiBrak.isChecked())
                setDataUI(EkDataInputType.DATA_NONE, spinNrLinii, eNrLinii);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinNrLinii, eNrLinii);
        });

        chckNrLiniiZreki.setOnClickListener(view -> {
            chckNrLiniiBrak.setChecked(false);
            if (chckNrLiniiZreki.isChecked())
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinNrLinii, eNrLinii);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinNrLinii, eNrLinii);
        });
    }


    /**
     * Parses the current control time with TimeHolder, steps it by one minute in the chosen
     * direction, and writes the formatted result back.
     */
    private void changeTime(boolean plus) {
        TimeHolder tm = new TimeHolder(ctx, eGodz.getText().toString());
        if (plus)
            tm.addMinute();
        else
            tm.minusMinute();

        eGodz.setText(tm.getTimeStr());
    }

    /**
     * Same one-minute step as changeTime, applied to the course time field.
     */
    private void changeKursTime(boolean plus) {
        TimeHolder tm = new TimeHolder(ctx, eKursGodzina.getText().toString());
        if (plus)
            tm.addMinute();
        else
            tm.minusMinute();

        eKursGodzina.setText(tm.getTimeStr());
    }

    private void prepareDateTimeButtons() {
        btnDatePicker.setOnClickListener(view -> {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {
                    // DatePicker months start at 0, so 1 is added; index 0 is written as month 1.
                    // The parts are joined as year-month-day with padded month and day, the same
                    // text form that validateControlDateAndTime parses.
                    String date = String.valueOf(year) + "-" + HelperString.padString(month + 1) + "-"
                            + HelperString.padString(day);
                    eData.setText(date);
                }
            };

            DatePickerDialogFragment dateFragment = new DatePickerDialogFragment(
                    dateSetListener);
            dateFragment.show(getFragmentManager(), "DatePicker");
        });

        btnTimePicker.setOnClickListener(view -> {
            TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    // Writes hour and minute joined by a colon into the masked time field.
                    // getControlDate later appends this text to the date.
                    eGodz.setText(HelperString.padString(hour) + ":" + HelperString.padString(minute));
                }
            };

            TimePickerDialogFragment timeFragment = new TimePickerDialogFragment(
                    timeListener);
            timeFragment.show(getFragmentManager(), "TimePicker");

        });

        btnDateCurrent.setOnClickListener(view -> {
            eData.setText(HelperDate.DateToYYYY_MM_DD(new Date()));
        });

        btnTimeCurrent.setOnClickListener(view -> {
            eGodz.setText(HelperDate.DateToHH_mm(new Date()));
        });

        btnGodzMinus.setOnClickListener(view -> {
            changeTime(false);

        });

        btnGodzPlus.setOnClickListener(view -> {
            changeTime(true);
        });

        // ***************************  BUTTONS KURS ************************
        btnKursGodzinaPicker.setOnClickListener(view -> {
            // The course time picker refuses to open while "no course time" is checked, which
            // keeps the field empty to match that flag.
            if (chckKursGodzinaBrak.isChecked()) {
                HelperMessageDlg.showDialog(ctx
                        , getString(R.string.information),
                        "Zaznaczono brak godziny kursu!", null);
                return;
            }
            TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    eKursGodzina.setText(HelperString.padString(hour) + ":" + HelperString.padString(minute));
                }
            };

            TimePickerDialogFragment timeFragment = new TimePickerDialogFragment(
                    timeListener);
            timeFragment.show(getFragmentManager(), "TimePicker");
        });

        btnKursGodzMinus.setOnClickListener(view -> {
            changeKursTime(false);

        });

        btnKursGodzPlus.setOnClickListener(view -> {
            changeKursTime(true);
        });
    }

    /**
     * An item id of 0 marks a control not yet saved. initUI, prepareSaveCloseButtons and
     * createCardIfNeeded all branch on this test.
     */
    private boolean checkKontrolaIsNew() {
        return (getItemId() == 0);
    }

    /**
     * A card id argument of 0 means no card exists yet, and createCardIfNeeded creates one during
     * save.
     */
    private boolean checkKartaIsNew() {
        return (getArguments().getLong(AppConstans.EK_KARTA_ID) == 0);
    }

    /**
     * Creates or loads kontrolaItem, then fills every widget from it. The cascaded adapters are
     * filled in order first and each spinner value is then selected, because a value can only be
     * selected once its adapter holds that id.
     */
    private void initUI() {
        Boolean isNew = checkKontrolaIsNew();
        if (isNew) {
            txtTitle.setText("Nowa kontrola");
            kontrolaItem = new EkKontrola();
            llDeletePanel.setVisibility(View.GONE);
        } else {
            txtTitle.setText("Edycja kontroli");
            kontrolaItem = EkDAL.getItem(EkKontrola.class, getItemId());
            if (!checkKontrolaIsNew()) {
                // An existing control on a card that is accepted (akceptacja 1) or already sent is
                // view-only. The delete panel is hidden and the title changes.
                if (kontrolaItem.getKartaEk().getAkceptacja().equals(1)
                        ||
                        kontrolaItem.getKartaEk().getDataWyslania() != null) {
                    llDeletePanel.setVisibility(View.GONE);
                    txtTitle.setText("Podgląd kontroli");
                }
            }
        }

        // Suggestions apply only to a new control on an existing card. This must run before the
        // lines that follow, because it may set the carrier id from which hasLines and
        // zoneRequired are derived.
        if (!checkKartaIsNew()) {
            if (checkKontrolaIsNew()) {
                suggestLastEnteredData(getArguments().getLong(AppConstans.EK_KARTA_ID));
            }
        }

        // **** UI ManAGE

        currentPrzewoznikId = kontrolaItem.getPrzewoznikId();
        hasLines = PrzewoznikDAL.checkLinesDeclared(currentPrzewoznikId);
        zoneRequired = PrzewoznikDAL.checkZoneRequired(currentPrzewoznikId);

        if (!checkKartaIsNew()) {
            // A new control on an existing card whose carrier declares no lines gets line and
            // course switched to "by hand", matching setUIWhenNoLines.
            if (checkKontrolaIsNew() && hasLines == false) {
                kontrolaItem.setKursDoBrak(0);
                kontrolaItem.setKursDoZReki(1);

                kontrolaItem.setLiniaBrak(0);
                kontrolaItem.setLiniaZReki(1);
                setUIWhenNoLines(hasLines);
            }
        }

        noLinesPrepareUI(hasLines);
        prepareUIForZone(zoneRequired);

        currentLiniaId = kontrolaItem.getLiniaId();
        currentKursId = kontrolaItem.getKursId();
        currentMiejsceId = kontrolaItem.getMiejsceId();

        eData.setText(HelperDate.DateToYYYY_MM_DD(kontrolaItem.getKontrolaData()));
        eGodz.setText(HelperDate.DateToHH_mm(kontrolaItem.getKontrolaData()));
        HelperSpinner.setSpinnerValue(spinKontrolaPrzewoznik, currentPrzewoznikId);
        // Adapters are filled in cascade order: lines for the carrier, courses for the line,
        // places for the carrier and course, each from the stored ids.
        setLinieAdapter(currentPrzewoznikId);
        setKursAdapter(currentLiniaId);
        setMiejsceAdapter(currentPrzewoznikId, currentKursId);

        HelperView.setChecbox(chckNrLiniiBrak, kontrolaItem.getLiniaBrak().toString());
        HelperView.setChecbox(chckNrLiniiZreki, kontrolaItem.getLiniaZReki().toString());
        HelperSpinner.setSpinnerValue(spinNrLinii, currentLiniaId);
        // The "none" flag takes precedence over "by hand". The typed line is restored only after
        // setDataUI, because setDataUI clears the text.
        if (kontrolaItem.getLiniaBrak().equals(1))
            setDataUI(EkDataInputType.DATA_NONE, spinNrLinii, eNrLinii);
        else {
            if (kontrolaItem.getLiniaZReki().equals(1)) {
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinNrLinii, eNrLinii);
                eNrLinii.setText(kontrolaItem.getLiniaNr());
            } else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinNrLinii, eNrLinii);
        }

        HelperView.setChecbox(chckKursDoBrak, kontrolaItem.getKursDoBrak().toString());
        HelperView.setChecbox(chckKursDoZReki, kontrolaItem.getKursDoZReki().toString());
        HelperSpinner.setSpinnerValue(spinKursDo, currentKursId);

        if (kontrolaItem.getKursDoBrak().equals(1))
            setDataUI(EkDataInputType.DATA_NONE, spinKursDo, eKursDo);
        else {
            if (kontrolaItem.getKursDoZReki().equals(1)) {
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinKursDo, eKursDo);
                eKursDo.setText(kontrolaItem.getKursDo());
            } else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinKursDo, eKursDo);
        }


        HelperView.setChecbox(chckMiejsceBrak, kontrolaItem.getMiejsceBrak().toString());
        HelperView.setChecbox(chckMiejsceZReki, kontrolaItem.getMiejsceZReki().toString());
        HelperSpinner.setSpinnerValue(spinMiejsce, currentMiejsceId);

        // A stored "no place" is shown as such only when the carrier has lines. Otherwise the list
        // is shown, since noLinesPrepareUI hides the place "none" checkbox for carriers without
        // lines.
        if (kontrolaItem.getMiejsceBrak().equals(1)) {
            if (hasLines == true)
                setDataUI(EkDataInputType.DATA_NONE, spinMiejsce, eMiejsce);
            else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinMiejsce, eMiejsce);
        } else {
            if (kontrolaItem.getMiejsceZReki().equals(1)) {
                setDataUI(EkDataInputType.DATA_FROM_HAND, spinMiejsce, eMiejsce);
                eMiejsce.setText(kontrolaItem.getMiejsce());
            } else
                setDataUI(EkDataInputType.DATA_FROM_LIST, spinMiejsce, eMiejsce);
        }

        HelperView.setChecbox(chckStrefaZreki, kontrolaItem.getStrefaZReki().toString());
        eStrefa.setText(kontrolaItem.getStrefa());
        // The zone field is editable only when the zone was stored as typed by hand. A zone taken
        // from a stop stays read-only.
        eStrefa.setEnabled(kontrolaItem.getStrefaZReki().equals(1));

        // Both answer buttons are reset to inactive first, and a stored 1 ("no") or 2 ("yes") then
        // highlights one. A stored 0 leaves both grey, so the user must answer.
        btnAdditionalControllerExists.setBackgroundResource(R.drawable.btn_inactive);
        btnAdditionalControllerNotExists.setBackgroundResource(R.drawable.btn_inactive);

        if (kontrolaItem.getCzyDodatkowyKontroler().equals(1))
            btnAdditionalControllerNotExists.setBackgroundResource(R.drawable.btn_std_blue);

        if (kontrolaItem.getCzyDodatkowyKontroler().equals(2))
            btnAdditionalControllerExists.setBackgroundResource(R.drawable.btn_std_blue);

        btnMandateExists.setBackgroundResource(R.drawable.btn_inactive);
        btnMandateNotExists.setBackgroundResource(R.drawable.btn_inactive);

        if (kontrolaItem.getCzyMandaty().equals(1))
            btnMandateNotExists.setBackgroundResource(R.drawable.btn_std_blue);

        if (kontrolaItem.getCzyMandaty().equals(2))
            btnMandateExists.setBackgroundResource(R.drawable.btn_std_blue);

        prepareKursGodzinaUI();

        HelperView.setChecbox(chckKontrolaPrzyOblKas, kontrolaItem.getKontrOdblKas().toString());
        HelperView.setChecbox(chckKontrolkaBrak, kontrolaItem.getKontrolkaBrak().toString());
        HelperView.setChecbox(chckKontrolkaZReki, kontrolaItem.getKontrolkaWypisZReki().toString());
        HelperView.setChecbox(chckRaportKontrolera, kontrolaItem.getRaportKontrolera().toString());
        HelperView.setChecbox(chckZmianaKursu, kontrolaItem.getZmianaKursu().toString());
        HelperView.setChecbox(chckCzySzkolenie, kontrolaItem.getCzySzkolenie().toString());

        HelperSpinner.setSpinnerValue(spinKierowca, kontrolaItem.getKierowcaId());
        eUwagi.setText(kontrolaItem.getUwagi());

        // Init inne list

        if (!isNew) {
            lsKontrolerzy = kontrolaItem.getKontrolerzy();
            lsOplaty = kontrolaItem.getOplaty();
        }
        loadKontrolerList();
        loadMandatList();

    }

    /**
     * Looks up the definition by the card kind symbol. A missing definition throws
     * UserBadDataException. prepareKierowcaSpinner, validateKierowca and validateControllers all
     * depend on it.
     */
    private RodzajKontroli getRodzajKontroli() {

        String rodzajKontroli = getKartaRodzaj();
        RodzajKontroli rodzaj = RodzajKontroliDAL.getItemBySymbol(rodzajKontroli);
        if (rodzaj == null) {
            throw new UserBadDataException("", "", "", "Nie odnaleziono definicji typu kontroli");
        }

        return rodzaj;
    }

    private void validateKierowca() {
        RodzajKontroli rodzaj = getRodzajKontroli();
        // A driver is required only when the definition's flag is "T". A spinner value of 0 counts
        // as no driver chosen.
        if (rodzaj.getWymaganyKierowca().equals("T")) {
            Long kierowcaId = (Long) HelperSpinner.getSpinnerValue(spinKierowca);
            if (kierowcaId.equals(0L)) {
                throw new UserNoDataException("Kierowca");
            }
        }
    }

    /**
     * Runs only the carrier and date checks the fee dialog depends on, and turns each failure into
     * a message dialog. A missing field shows its name. Bad data shows name, value and message
     * when a name is set, and only the message otherwise. Every failure returns false, which
     * blocks the dialog.
     */
    private boolean mandantDialogBeforeShow() {
        try {
            validateControlPrzewoznik();
            validateControlDateAndTime();
            return true;
        } catch (UserNoDataException ex) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Uzupełnij pole '" + ex.getName() + "'", null);
        } catch (UserBadDataException ex) {
            String exMess = ex.getMessage();
            if (!HelperString.nulltoEmptyString(ex.getName()).equals(""))
                exMess = ex.getName() + ": " +
                        HelperString.nulltoEmptyString(ex.getValue()) + " " + ex.getMessage();

            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), exMess, null);
        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.error), ex.getMessage(), null);
        }

        return false;
    }

    private Przewoznik getPrzewoznikFromSpinner() {
        Przewoznik przewoznik = (Przewoznik) HelperSpinner.getSpinnerItem(spinKontrolaPrzewoznik);
        return przewoznik;
    }

    /**
     * A carrier id of 0 counts as none chosen. The carrier must also allow the card kind according
     * to PrzewoznikRodzajeKontroliDAL. Only after both checks pass are the carrier id and name
     * stored in kontrolaItem.
     */
    private void validateControlPrzewoznik() {

        Przewoznik przewoznik = getPrzewoznikFromSpinner();

        if (przewoznik.getPrzewoznkId().equals(0L))
            throw new UserNoDataException(ctx.getString(R.string.ek_field_przewoznik));

        String rodzajKarty = getArguments().getString(AppConstans.EK_KARTA_RODZAJ);
        if (!PrzewoznikRodzajeKontroliDAL.checkIsAllowed(przewoznik.getPrzewoznkId(), rodzajKarty)) {
            throw new UserBadDataException("", "", "", "Kontrola '" + rodzajKarty + "' jest niedozwolna dla wybranego przewoźnika");
        }

        kontrolaItem.setPrzewoznikId(przewoznik.getPrzewoznkId());
        kontrolaItem.setPrzewoznikNazwa(przewoznik.getNazwa());
    }

    /**
     * Joins the date text and the time text with a space and parses them as one timestamp. Both
     * the fee dialog and the date validation use this value.
     */
    private Date getControlDate() {
        Date value = HelperDate.HH_MMToDate(eData.getText().toString() + " "
                        + eGodz.getText().toString(),
                ctx.getString(R.string.ek_field_control_time));
        return value;
    }

    /**
     * The date is required and must parse. The time must be non-empty in its raw, unmasked form.
     * The combined date and time must not be in the future. When the configured value is above 0,
     * the date may be at most that many days in the past. For example, with a value of 7, a
     * control dated 8 days ago fails, since 7 days added to it is earlier than today.
     */
    private void validateControlDateAndTime() {
        if (eData.getText().toString().equals(""))
            throw new UserNoDataException(ctx.getString(R.string.ek_field_control_date));

        // The day-only date parsed here is used only for the days-backward limit below. The future
        // check uses the full timestamp.
        Date cardDate = HelperDate.YYYY_MM_DDToDate(eData.getText().toString(), ctx.getString(R.string.ek_field_control_date));

        // getRawText is the unmasked input, so a time field that shows only its mask counts as
        // empty.
        if (eGodz.getRawText().toString().trim().equals("")) {
            throw new UserNoDataException(ctx.getString(R.string.ek_field_control_time));
        }

        if (!HelperDate.validateDateAndTime(eData.getText().toString() + " "
                + eGodz.getText().toString())) {
            throw new UserBadDataException("Błędna data i czas kontroli");
        }

        Date kontrolaDate = getControlDate();
        if (kontrolaDate.getTime() > new Date().getTime()) {
            throw new UserBadDataException(HelperDate.DateToYYYY_MM_DD_HH_mm(kontrolaDate),
                    "Data i godzina kontroli", "DATE", "Nie może być datą przyszłą");
        }

        // The configured limit is read as text with a default of "0". Integer.valueOf throws on a
        // non-numeric value, and 0 or a negative number turns the limit off.
        int dayCanBeBackwardConfig = Integer.valueOf(
                ConfigDAL.getItemValueOrDefault(ConfigDAL.CONFIG_APP_EK_DATE_MAX_DAYS_AFTER, "0"));

        if (dayCanBeBackwardConfig > 0) {
            if (HelperDate.addDayToDate(cardDate, dayCanBeBackwardConfig).getTime() < HelperDate.removeTime(new Date()).getTime()) {
                throw new UserBadDataException(HelperDate.DateToYYYY_MM_DD(kontrolaDate),
                        "", "", "Data kontroli może być maksymalnie " + String.valueOf(dayCanBeBackwardConfig) + " dni wstecz od bieżącej");
            }
        }


        kontrolaItem.setKontrolaData(kontrolaDate);
    }

    /**
     * With the "no time" box checked, the course time is stored as null with flag 1. Otherwise the
     * text is required and is parsed on a fixed reference day, so only hour and minute carry
     * meaning, and it is stored with flag 0.
     */
    private void validateControlKursTime() {
        if (chckKursGodzinaBrak.isChecked()) {
            kontrolaItem.setKursGodzina(null);
            kontrolaItem.setKursGodzinaBrak(1);
        } else {
            if (eKursGodzina.getRawText().toString().trim().equals("")) {
                throw new UserNoDataException(ctx.getString(R.string.ek_field_kurs_time));
            }
            Date kontrolaDate = HelperDate.HH_MMToDate("2000-01-01 " +
                            eKursGodzina.getText().toString(),
                    ctx.getString(R.string.ek_field_kurs_time));

            if (!HelperDate.validateDateAndTime("2000-01-01 " + eKursGodzina.getText().toString())) {
                throw new UserBadDataException("Błędny czas kursu");
            }

            kontrolaItem.setKursGodzina(kontrolaDate);
            kontrolaItem.setKursGodzinaBrak(0);
        }
    }


    /**
     * All four line fields are reset before one mode fills them, so switching modes leaves no
     * stale value. Example: a control once saved with list line id 5, now typed by hand as "12",
     * stores id 0, number "12" and flag 1. List mode stores both id and name, and
     * compareCarrierWithLine later looks the name up again.
     */
    private void validateControlLineNo() {

        kontrolaItem.setLiniaZReki(0);
        kontrolaItem.setLiniaBrak(0);
        kontrolaItem.setLiniaNr("");
        kontrolaItem.setLiniaId(0L);

        if (chckNrLiniiBrak.isChecked())
            kontrolaItem.setLiniaBrak(1);
        else {
            if (chckNrLiniiZreki.isChecked()) {
                if (eNrLinii.getText().toString().trim().equals(""))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_line_no));
                kontrolaItem.setLiniaZReki(1);
                kontrolaItem.setLiniaNr(eNrLinii.getText().toString().trim());
            } else {
                PrzewoznikLinia liniaItem = (PrzewoznikLinia) HelperSpinner.getSpinnerItem(spinNrLinii);

                if (liniaItem == null || liniaItem.getLiniaId().equals(0L))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_line_no));

                kontrolaItem.setLiniaId(liniaItem.getLiniaId());
                kontrolaItem.setLiniaNr(liniaItem.getNazwa());
            }
        }
    }

    /**
     * Same reset-then-fill pattern as the line. In list mode both the course name and its id are
     * stored, and compareLineWithDirection later resolves the name again.
     */
    private void validateControlKursDo() {
        kontrolaItem.setKursDoZReki(0);
        kontrolaItem.setKursDoBrak(0);
        kontrolaItem.setKursDo("");
        kontrolaItem.setKursId(0L);

        if (chckKursDoBrak.isChecked())
            kontrolaItem.setKursDoBrak(1);
        else {
            if (chckKursDoZReki.isChecked()) {
                if (eKursDo.getText().toString().trim().equals(""))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_course_to));
                kontrolaItem.setKursDoZReki(1);
                kontrolaItem.setKursDo(eKursDo.getText().toString().trim());
            } else {
                PrzewoznikKurs przewoznikLiniaKurs = (PrzewoznikKurs) HelperSpinner.getSpinnerItem(spinKursDo);
                if (przewoznikLiniaKurs == null || przewoznikLiniaKurs.getKursId().equals(0L))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_course_to));

                kontrolaItem.setKursDo(przewoznikLiniaKurs.getKursNazwa());
                kontrolaItem.setKursId(przewoznikLiniaKurs.getKursId());
            }
        }
    }

    /**
     * Needs validateControlPlace to have run, because it reads the place flags and id already
     * copied into kontrolaItem. A required zone must be non-empty and is stored trimmed, with the
     * by-hand flag set from the checkbox. For a place picked from the list, the stop's declared
     * zone must match after trimming and upper-casing: stop zone " b" and entry "B" pass, while an
     * empty declared zone skips the check. When no zone is required, zone and flag are cleared.
     */
    private void validateZone() {
        if (zoneRequired) {
            if (HelperString.nulltoEmptyString(eStrefa.getText().toString()).trim().equals(""))
                throw new UserNoDataException(ctx.getString(R.string.ek_field_zone));
            if (chckStrefaZreki.isChecked()) {
                kontrolaItem.setStrefaZReki(1);
                kontrolaItem.setStrefa(HelperString.nulltoEmptyString(eStrefa.getText().toString()).trim());
            } else {
                kontrolaItem.setStrefaZReki(0);
                kontrolaItem.setStrefa(HelperString.nulltoEmptyString(eStrefa.getText().toString()).trim());
            }

            if (kontrolaItem.getMiejsceBrak().equals(0) && kontrolaItem.getMiejsceZReki().equals(0)) {
                if (kontrolaItem.getMiejsceId() > 0) {
                    PrzystanekSimpleInterface przystanek =
                            KontrolaListSource.getMiejsce(ctx, hasLines, kontrolaItem.getPrzewoznikId(), kontrolaItem.getMiejsceId());

                    if (przystanek != null) {
                        if (!HelperString.nulltoEmptyString(przystanek.getStrefa()).trim().equals("")) {
                            String przystanekStrefa = przystanek.getStrefa().trim().toUpperCase();
                            String enteredStrefa = HelperString.nulltoEmptyString(eStrefa.getText().toString()).trim().toUpperCase();
                            if (!przystanekStrefa.equals(enteredStrefa)) {
                                throw new UserBadDataException("", "", "", "Niezgodność wprowadzonej strefy '" + enteredStrefa
                                        + "' ze strefą zadeklarowaną w systemie przy przystanku: '" + przystanekStrefa + "'");
                            }
                        }
                    }
                }
            }

        } else {
            kontrolaItem.setStrefa("");
            kontrolaItem.setStrefaZReki(0);
        }
    }

    /**
     * Applies only to a place picked from the list. The stored place name is looked up among the
     * course's stops, and the id found replaces miejsceId, so a name that is not on that course is
     * rejected.
     */
    private void compareDirectionWithPlace(Long kursId) {
        if (kontrolaItem.getMiejsceZReki().equals(1) || kontrolaItem.getMiejsceBrak().equals(1))
            return;

        PrzystanekSimpleInterface itemModel = PrzewoznikPrzystanekDAL.getItemByKursIdAndName(kursId, kontrolaItem.getMiejsce());
        if (itemModel == null)
            throw new UserBadDataException("", "", "",
                    "Podana nazwa miejsca " + HelperString.nulltoEmptyString(kontrolaItem.getMiejsce()) + " nie istnieje na liście miejsc przypisanych do kursu ");

        kontrolaItem.setMiejsceId(itemModel.getPrzystanekId());
    }

    /**
     * Applies only to a course picked from the list. The course name is resolved under the line,
     * its id replaces kursId, and the place is then checked against that course.
     */
    private void compareLineWithDirection(Long liniaId) {
        if (kontrolaItem.getKursDoBrak().equals(1) || kontrolaItem.getKursDoZReki().equals(1))
            return;

        PrzewoznikKurs itemModel = PrzewoznikLiniaKursDAL.getItemByLiniaIdAndName(liniaId, kontrolaItem.getKursDo());
        if (itemModel == null)
            throw new UserBadDataException("", "", "",
                    "Podana nazwa kursu " + HelperString.nulltoEmptyString(kontrolaItem.getKursDo()) + " nie istnieje na liście kursów przypisanych do linii ");


        kontrolaItem.setKursId(itemModel.getKursId());

        compareDirectionWithPlace(itemModel.getKursId());
    }

    /**
     * Starts the carrier, line, course, place lookup chain. With lines, a line marked "none" or
     * "by hand" ends the chain at once, so course and place are not checked against the lists.
     * Without lines, only a place not typed by hand is resolved by carrier and name, and both its
     * id and its name are replaced with the stored ones.
     */
    private void compareCarrierWithLine() {
        Long przewoznikId = kontrolaItem.getPrzewoznikId();

        if (hasLines == true) {
            if (kontrolaItem.getLiniaBrak().equals(1))
                return;

            if (kontrolaItem.getLiniaZReki().equals(1))
                return;

            PrzewoznikLinia itemModel = PrzewoznikLiniaDAL.getItemByPrzewoznikIdAndName(przewoznikId, kontrolaItem.getLiniaNr());
            if (itemModel == null)
                throw new UserBadDataException("", "", "",
                        "Podana nazwa linii " + HelperString.nulltoEmptyString(kontrolaItem.getLiniaNr()) + " nie istnieje na liście linii przypisanych do przewoźnika ");

            kontrolaItem.setLiniaId(itemModel.getLiniaId());
            compareLineWithDirection(itemModel.getLiniaId());

        } else {
            if (!kontrolaItem.getMiejsceZReki().equals(0))
                return;

            PrzewoznikPrzystanekEx itemModel = PrzewoznikPrzystanekDALEx.getItemByPrzewoznikIdAndName(przewoznikId, kontrolaItem.getMiejsce());

            if (itemModel == null)
                throw new UserBadDataException("", "", "",
                        "Podana nazwa miejsca " + HelperString.nulltoEmptyString(kontrolaItem.getMiejsce()) + " nie istnieje na liście miejsc przypisanych do przewoźnika");

            kontrolaItem.setMiejsceId(itemModel.getPrzystanekId());
            kontrolaItem.setMiejsce(itemModel.getPrzystanekNazwa());
        }

    }


    /**
     * Reset-then-fill like the line and course. In list mode a selected stop with id 0 counts as
     * missing. Otherwise the stop's name and id are stored, and compareCarrierWithLine later
     * resolves them again.
     */
    private void validateControlPlace() {
        kontrolaItem.setMiejsceZReki(0);
        kontrolaItem.setMiejsceBrak(0);
        kontrolaItem.setMiejsce("");
        kontrolaItem.setMiejsceId(0L);

        if (chckMiejsceBrak.isChecked())
            kontrolaItem.setMiejsceBrak(1);
        else {
            if (chckMiejsceZReki.isChecked()) {
                if (eMiejsce.getText().toString().trim().equals(""))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_place));
                kontrolaItem.setMiejsceZReki(1);
                kontrolaItem.setMiejsce(eMiejsce.getText().toString().trim());
            } else {
                PrzystanekSimpleInterface przewoznikPrzystanek = (PrzystanekSimpleInterface) HelperSpinner.getSpinnerItem(spinMiejsce);
                if (przewoznikPrzystanek.getPrzystanekId().equals(0L))
                    throw new UserNoDataException(ctx.getString(R.string.ek_field_place));

                kontrolaItem.setMiejsce(przewoznikPrzystanek.getNazwa());
                kontrolaItem.setMiejsceId(przewoznikPrzystanek.getPrzystanekId());
            }
        }
    }

    /**
     * Only when the card does not exist yet: builds it with the kind, the number from
     * getLastEkCardNo, and the text number made of that number padded, a slash, and the current
     * user's employee number (empty when no employee row is found). The card is saved and its new
     * id is returned. An existing card is loaded instead and 0 is returned. Only a new control is
     * linked to the card.
     */
    private Long createCardIfNeeded() {
        Long ekCardId = 0L;
        EkKarta ekKarta;
        if (checkKartaIsNew()) {
            ekKarta = new EkKarta();

            ekKarta.setKartaRodzaj(getArguments().getString(AppConstans.EK_KARTA_RODZAJ));
            ekKarta.setKartaNrN(EkDAL.getLastEkCardNo());
            Pracownik pracownik = PracownikDAL.getItembyPracId(Long.valueOf(MeHolder.GetMeId().intValue()));
            String pracNr = "";
            if (pracownik != null)
                pracNr = pracownik.getPracNr();
            ekKarta.setKartaNr(HelperString.padString(ekKarta.getKartaNrN()) + "/" + HelperString.nulltoEmptyString(pracNr));
            ekKarta.setUwagi(getArguments().getString(AppConstans.EK_KARTA_UWAGI));

            ekCardId = ekKarta.save();
        } else {
            ekKarta = EkDAL.getItem(EkKarta.class, getArguments().getLong(AppConstans.EK_KARTA_ID));
        }

        if (checkKontrolaIsNew())
            kontrolaItem.setKartaEk(ekKarta);
        return ekCardId;
    }

    private void persistControlAndSubListsInternal() {
        // The control is saved first so it has a row id when the controllers and fees that
        // reference it are saved.
        kontrolaItem.save();
        persistSubListToDb(lsKontrolerzy);
        persistSubListToDb(lsOplaty);
    }

    /**
     * Returns the card id under "ek_card_id" with result code 123, then finishes the host
     * activity. The id is 0 unless save has just created a card.
     */
    private void closeActivity(boolean backward, Long ekCardId) {
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("ek_card_id", ekCardId);

        activity.setResult(123, data);
        activity.finish();
    }

    /**
     * Each of these checkboxes is stored as 1 when checked and 0 otherwise. validateControllers
     * reads the training value through getControllersCount, so this must run before it.
     */
    private void setKontrolaPozostaleChecboxy() {
        kontrolaItem.setKontrOdblKas(chckKontrolaPrzyOblKas.isChecked() ? 1 : 0);
        kontrolaItem.setKontrolkaBrak(chckKontrolkaBrak.isChecked() ? 1 : 0);
        kontrolaItem.setKontrolkaWypisZReki(chckKontrolkaZReki.isChecked() ? 1 : 0);
        kontrolaItem.setZmianaKursu(chckZmianaKursu.isChecked() ? 1 : 0);
        kontrolaItem.setRaportKontrolera(chckRaportKontrolera.isChecked() ? 1 : 0);
        kontrolaItem.setCzySzkolenie(chckCzySzkolenie.isChecked() ? 1 : 0);
    }

    private void setKontrolaUwagi() {
        kontrolaItem.setUwagi(eUwagi.getText().toString());
    }

    //kierowca
    private void setKontrolaKierowca() {
        // May store 0 when no driver is chosen; validateKierowca rejects 0 only when the kind
        // requires a driver.
        Long value = (Long) HelperSpinner.getSpinnerValue(spinKierowca);
        kontrolaItem.setKierowcaId(value);
    }

    /**
     * Runs every validator in a fixed order, then persists. The first and last dates are read
     * before this control is validated, so they come only from the card's other saved controls.
     * Each validator copies form values into kontrolaItem, and later checks read those copied
     * values back, so the order matters. No card or control is written until every check has
     * passed; any exception from a validator stops the save before createCardIfNeeded runs.
     */
    private void validateAndSave() {
        Date firstDate = null;
        Date lastDate = null;
        // Check czy na karcie istnieje juz kontrola
        // jezeli tak, to sprawdzenie okreso i ze wszystkie kontrole introwane takie same
        EkKontrola firstControl = KontrolaDAL.getFirstItemByDate(getArguments().getLong(AppConstans.EK_KARTA_ID), getItemId());


        if (firstControl != null) {
            firstDate = HelperDate.removeTime(firstControl.getKontrolaData());
        }

        EkKontrola maxControl = KontrolaDAL.getLastItemByDate(getArguments().getLong(AppConstans.EK_KARTA_ID), getItemId());

        if (maxControl != null) {
            lastDate = HelperDate.removeTime(maxControl.getKontrolaData());
        }

        validateControlDateAndTime();
        validateControlPrzewoznik();
        validateControlLineNo();
        validateControlKursDo();
        validateControlPlace();
        validateControlKursTime();
        validateKierowca();


        // The zone is validated only for carriers with lines; for other carriers the stored zone
        // fields are left as they were.
        if (hasLines)
            validateZone();

        setKontrolaPozostaleChecboxy();
        setKontrolaUwagi();
        setKontrolaKierowca();
        validateControllers();
        validateMandates();
        // firstDate and lastDate are null when the card has no other saved controls;
        // checkControlType then takes the new control's date as both.
        checkControlType(firstDate, lastDate);

        // Runs after all field validators, because it looks up the line, course and place names
        // and flags they stored.
        compareCarrierWithLine();


        Long ekCardId = createCardIfNeeded();
        persistControlAndSubListsInternal();

        // Remembers this control's row id so that suggestLastEnteredData can prefill the next new
        // control on this card.
        saveLastEnteredData();
        closeActivity(false, ekCardId);
    }

    /**
     * Returns true as soon as any other saved control on the card has a different carrier from
     * przewoznikId.
     */
    private boolean checkManyCarters(Long przewoznikId) {

        List<EkKontrola> ekKontrolaList = KontrolaDAL.getList(
                getArguments().getLong(AppConstans.EK_KARTA_ID), getItemId());

        for (EkKontrola k : ekKontrolaList) {
            if (!k.getPrzewoznikId().equals(przewoznikId))
                return true;
        }

        return false;
    }

    /**
     * Does nothing for a new card. Otherwise it reads the card's stored kind. An "only one
     * carrier" flag of "T" rejects any other control with a different carrier. The first and last
     * days are widened with the new control's day, then checked against the period: "D" needs one
     * day, "W" checks week bounds and the same month and year, "M" needs the same month and year.
     * Example for "D": others on day X and the new control on day Y give first X and last Y, so it
     * fails.
     */
    private void checkControlType(Date firstDate, Date lastDate) {
        boolean new_card = false;
        String rodzaj_karty = "";

        if (!checkKartaIsNew()) {
            EkKarta ekKarta = EkDAL.getItem(EkKarta.class, getArguments().getLong(AppConstans.EK_KARTA_ID));
            rodzaj_karty = ekKarta.getKartaRodzaj();
        } else
            new_card = true;

        if (new_card == false) {
            // Update
            RodzajKontroli def = RodzajKontroliDAL.getItemBySymbol(rodzaj_karty);

            if (HelperString.
                    nulltoEmptyString(def.getTylkoJedenPrzewoznik()).equals("T")) {
                if (checkManyCarters(kontrolaItem.getPrzewoznikId()))
                    throw new UserBadDataException("", "", "", "Wszystkie kontrole na karcie muszą dotyczyć tego samego przewoźnika");
            }

            Date newDate = kontrolaItem.getKontrolaData();
            newDate = HelperDate.removeTime(newDate);

            // With no other controls, first and last both become this control's day, so every
            // period check passes.
            if (firstDate == null || newDate.getTime() < firstDate.getTime())
                firstDate = new Date(newDate.getTime());

            if (lastDate == null || newDate.getTime() > lastDate.getTime())
                lastDate = new Date(newDate.getTime());


            if (def != null) {

                if (HelperString.
                        nulltoEmptyString(def.getOkres()).equals("D")) {
                    if (firstDate.getTime() != lastDate.getTime())
                        throw new UserBadDataException("", "", "", "Wszystkie kontrole na karcie muszą dotyczyć tego samego dnia");
                } else {
                    if (HelperString.
                            nulltoEmptyString(def.getOkres()).equals("W")) {
                        Date firstWeekFirstDate = HelperDate.getFirstDayWeekDate(firstDate);
                        Date secondWeekDate = HelperDate.getLastDayWeekDate(lastDate);

                        if (firstWeekFirstDate.getTime() > firstDate.getTime() ||
                                secondWeekDate.getTime() < lastDate.getTime())
                            throw new UserBadDataException("", "", "", "Wszystkie kontrole na karcie muszą dotyczyć tego samego tygodnia");

                        int firstMonth = HelperDate.getMonthFromDate(firstDate);
                        int lastMonth = HelperDate.getMonthFromDate(lastDate);

                        int firstyear = HelperDate.getYearFromDate(firstDate);
                        int lastyear = HelperDate.getYearFromDate(lastDate);

                        if ((firstMonth != lastMonth) || (firstyear != lastyear)) {
                            throw new UserBadDataException("", "", "", "Wszystkie kontrole na karcie muszą dotyczyć tego samego miesiąca");
                        }
                    } else {
                        if (HelperString.
                                nulltoEmptyString(def.getOkres()).equals("M")) {
                            int firstMonth = HelperDate.getMonthFromDate(firstDate);
                            int lastMonth = HelperDate.getMonthFromDate(lastDate);

                            int firstyear = HelperDate.getYearFromDate(firstDate);
                            int lastyear = HelperDate.getYearFromDate(lastDate);

                            if ((firstMonth != lastMonth) || (firstyear != lastyear)) {
                                throw new UserBadDataException("", "", "", "Wszystkie kontrole na karcie muszą dotyczyć tego samego miesiąca");
                            }
                        }
                    }
                }

            }


        }
    }

    /**
     * Called after persist, so getId returns the row id that was just saved.
     */
    private void saveLastEnteredData() {
        HelperSharedPref.setConfigLong(ctx, EKConsts.EK_LAST_ENTERED_CONTROL_ID, kontrolaItem.getId());
    }


    /**
     * Builds a controller entry for the given control, flagged inserted, and appends it to
     * lsKontrolerzy without redrawing the list.
     */
    private void addMeAsController(EkKontrola itemKontrola, Long kontrolerId, Integer czySzkolenie) {
        EkKontroler ekKontroler = new EkKontroler();
        ekKontroler.setKontrolerId(kontrolerId);
        ekKontroler.setSzkolenie(czySzkolenie);
        ekKontroler.setKontrola(itemKontrola);
        ekKontroler.setInserted(1);
        lsKontrolerzy.add(ekKontroler);
    }

    /**
     * A stored id of 0 or a missing record means nothing is suggested, and so does a record whose
     * card was already sent. Values are copied only when the last control belongs to this same
     * card: date, carrier, line fields, training flag and the additional-controller answer. Its
     * controllers are copied as new inserted entries tied to the new control, so the saved
     * originals are untouched. Course, place, fees and the fee answer are not copied.
     */
    private void suggestLastEnteredData(Long ekKartaId) {
        Long lastEnteredId = HelperSharedPref.getConfigLong(ctx, EKConsts.EK_LAST_ENTERED_CONTROL_ID, 0L);
        EkKontrola lastEnteredKontrola = null;

        if (lastEnteredId > 0) {
            lastEnteredKontrola = KontrolaDAL.getItem(EkKontrola.class, lastEnteredId);
            if (lastEnteredKontrola == null)
                return;

            if (lastEnteredKontrola.getKartaEk().getDataWyslania() != null)
                return;

            if (lastEnteredKontrola.getKartaEk().getId().equals(ekKartaId)) {
                kontrolaItem.setKontrolaData(lastEnteredKontrola.getKontrolaData());
                kontrolaItem.setPrzewoznikId(lastEnteredKontrola.getPrzewoznikId());

                kontrolaItem.setLiniaId(lastEnteredKontrola.getLiniaId());
                kontrolaItem.setLiniaNr(lastEnteredKontrola.getLiniaNr());
                kontrolaItem.setLiniaBrak(lastEnteredKontrola.getLiniaBrak());
                kontrolaItem.setLiniaZReki(lastEnteredKontrola.getLiniaZReki());
                kontrolaItem.setCzySzkolenie(lastEnteredKontrola.getCzySzkolenie());

                kontrolaItem.setCzyDodatkowyKontroler(lastEnteredKontrola.getCzyDodatkowyKontroler());

                // Copy the controllers of the last entered control
                for (EkKontroler kontrolerItem : lastEnteredKontrola.getKontrolerzy()) {
                    EkKontroler ekKontroler = new EkKontroler();
                    ekKontroler.setKontrolerId(kontrolerItem.getKontrolerId());
                    ekKontroler.setSzkolenie(kontrolerItem.getSzkolenie());
                    ekKontroler.setKontrola(this.kontrolaItem);
                    ekKontroler.setInserted(1);
                    lsKontrolerzy.add(ekKontroler);
                }
            }
        }
    }

    /**
     * Counts additional controllers that are not soft-deleted; entries flagged deleted stay in the
     * list but are ignored here.
     */
    private int getAdditionalControlersCount() {
        int liczba = 0;
        for (EkKontroler ekKontroler : lsKontrolerzy) {
            if (ekKontroler.getDeleted().equals(0))
                liczba++;
        }

        return liczba;
    }

    /**
     * Counts fees that are not soft-deleted, for the yes and no consistency checks in
     * validateMandates.
     */
    private int getMandatesCount() {
        int liczba = 0;
        for (EkOplata ekOplata : lsOplaty) {
            if (ekOplata.getDeleted().equals(0))
                liczba++;
        }

        return liczba;
    }

    /**
     * Splits the non-deleted additional controllers by their training flag, then adds the current
     * user to one bucket according to the control's training checkbox. Example: two extras, one in
     * training, user not in training, gives controlerCount 2 and szkolControlerCount 1.
     */
    private EkControlerCounter getControllersCount() {
        EkControlerCounter controlerCounter = new EkControlerCounter();

        controlerCounter.controlerCount = 0;
        controlerCounter.szkolControlerCount = 0;

        for (EkKontroler ekKontroler : lsKontrolerzy) {
            if (ekKontroler.getDeleted().equals(0)) {
                if (ekKontroler.getSzkolenie().equals(1)) {
                    controlerCounter.szkolControlerCount++;
                } else
                    controlerCounter.controlerCount++;
            }

        }

        if (kontrolaItem.getCzySzkolenie().equals(1))
            controlerCounter.szkolControlerCount++;
        else
            controlerCounter.controlerCount++;

        return controlerCounter;
    }

    /**
     * The answer must be set (not 0), and "yes" (2) needs at least one extra while "no" (1) needs
     * none. A carrier whose active flag is "N" is rejected. The group, pair and single rules are
     * tested in that order and the first "T" applies; the counts include the user. Example: a pair
     * kind with user and one non-training extra passes, and a trainee added to it counts only
     * against the training maximum.
     */
    private void validateControllers() {
        if (kontrolaItem.getCzyDodatkowyKontroler().equals(0))
            throw new UserNoDataException(ctx.getString(R.string.ek_field_additional_controllers_exits));

        if (kontrolaItem.getCzyDodatkowyKontroler().equals(2)) {
            if (getAdditionalControlersCount() == 0)
                throw new UserBadDataException("", "", "", ctx.getString(R.string.ek_field_additional_controllers_list_empty));
        }

        if (kontrolaItem.getCzyDodatkowyKontroler().equals(1)) {
            if (getAdditionalControlersCount() > 0)
                throw new UserBadDataException("", "", "", ctx.getString(R.string.ek_field_additional_controllers_list_not_empty));
        }
        Przewoznik itemPrz = PrzewoznikDAL.getItem(Przewoznik.class, "przewoznkId", kontrolaItem.getPrzewoznikId().longValue());

        if (HelperString.nulltoEmptyString(itemPrz.getCzyCzynny()).equals("N"))
            throw new UserBadDataException("", "", "", "Przewoźnik jest nieaktywny");

        // Sprawdzanie minimum os
        RodzajKontroli rodzajKontroli = getRodzajKontroli();
        EkControlerCounter controlerCounter = getControllersCount();
        if (HelperString.nulltoEmptyString(rodzajKontroli.getKontrolaGrupowa()).equals("T")) {
            if (controlerCounter.controlerCount < 3) {
                throw new UserBadDataException("", "", "", "Ten rodzaj kontroli wymaga kontorli w minimum 3 osoby");
            }
        } else if (HelperString.nulltoEmptyString(rodzajKontroli.getKontrolaTylkoPara()).equals("T")) {
            if (controlerCounter.controlerCount != 2) {
                throw new UserBadDataException("", "", "", "Ten rodzaj kontroli wymaga kontroli w parach");
            }
        } else if (HelperString.nulltoEmptyString(rodzajKontroli.getKontrolaTylkoPojed()).equals("T")) {
            if (controlerCounter.controlerCount != 1) {
                throw new UserBadDataException("", "", "", "Ten rodzaj kontroli wymaga kontroli w pojedynkę");
            }
        }

        if (controlerCounter.szkolControlerCount > rodzajKontroli.getMaxLiczbOsobSzkol().intValue()) {
            throw new UserBadDataException("", "", "",
                    "Przekroczona liczba osób szkolących się - maksymalna to: " + rodzajKontroli.getMaxLiczbOsobSzkol());
        }
    }

    /**
     * Same answer rules as validateControllers: 0 is rejected, 2 needs at least one fee not
     * deleted, and 1 needs none.
     */
    private void validateMandates() {
        if (kontrolaItem.getCzyMandaty().equals(0))
            throw new UserNoDataException(ctx.getString(R.string.ek_field_additional_mandates_exits));

        if (kontrolaItem.getCzyMandaty().equals(2)) {
            if (getMandatesCount() == 0)
                throw new UserBadDataException("", "", "", ctx.getString(R.string.ek_field_additional_mandates_list_empty));
        }

        if (kontrolaItem.getCzyMandaty().equals(1)) {
            if (getMandatesCount() > 0)
                throw new UserBadDataException("", "", "", ctx.getString(R.string.ek_field_additional_mandates_list_not_empty));
        }
    }

    private void internalSaveWithWrapper() {
        FormSaveWrapper wrapper = new FormSaveWrapper(ctx) {
            @Override
            public boolean validate() {
                // validateAndSave reports failures by throwing, so this returns true only when the
                // save went through; exceptions propagate into wrapper.save().
                validateAndSave();
                return true;
            }
        };
        wrapper.save();
    }

    /**
     * When time comparison is enabled for this document type, the save waits for NetworkTimeTask
     * and runs in its callback only if the response succeeded and its status is true. Otherwise
     * the callback does nothing. Without the check, the save runs at once.
     */
    private void saveItem() {
        if (HelperTkBussines.checkTimeCompareEnabled(DocType.eek)) {
            NetworkTimeTask task = new NetworkTimeTask(ctx);
            task.listenWith((timeResponse) -> {
                if (timeResponse.getSuccess() == true) {
                    if (timeResponse.getData().isStatus() == true) {
                        internalSaveWithWrapper();
                    }
                }
            });
            task.execute("");
        } else {
            internalSaveWithWrapper();
        }
    }


    /**
     * itemId 0 opens a new control and cardId 0 means a card will be created on save. The card
     * kind, the remarks for a new card and the layout id go into the arguments read by the rest of
     * the fragment.
     */
    public static EkKontrolaItemFragment newInstance(long cardId, String ekKartaRodzaj, long itemId,
                                                     String uwagi) {
        EkKontrolaItemFragment fragment = new EkKontrolaItemFragment();
        Bundle args = new Bundle();
        args.putLong(AppConstans.ITEM_ID, itemId);
        args.putString(AppConstans.EK_KARTA_RODZAJ, ekKartaRodzaj);
        args.putLong(AppConstans.EK_KARTA_ID, cardId);
        args.putString(AppConstans.EK_KARTA_UWAGI, uwagi);
        args.putInt(AppConstans.LAYOUT_ID, R.layout.ek_control_item_base_data);
        preInstanceInternal(fragment, args);
        return fragment;
    }

    private void setLinieAdapter(Long przewoznikId) {
        // Recomputes hasLines as a side effect; the carrier listener and setMiejsceAdapter rely on
        // it being current.
        hasLines = PrzewoznikDAL.checkLinesDeclared(przewoznikId);
        List<PrzewoznikLinia> source = KontrolaListSource.getLinieList(ctx, przewoznikId);
        OneLineItemAdapter itemAdapter = new OneLineItemAdapter(this.getActivity(), source);
        spinNrLinii.setAdapter(itemAdapter);
    }

    private void setKursAdapter(Long liniaId) {
        List<PrzewoznikKurs> source = KontrolaListSource.getKursyList(ctx, liniaId);
        OneLineItemAdapter itemAdapter = new OneLineItemAdapter(this.getActivity(), source);
        spinKursDo.setAdapter(itemAdapter);

    }

    private void setMiejsceAdapter(Long przewoznikId, Long kursId) {
        // CommonUtils picks the place source according to hasLines, so hasLines must already match
        // the carrier passed in.
        List<? extends PrzystanekSimpleInterface> source = CommonUtils.getMiejsceList(ctx, hasLines, przewoznikId, kursId);
        OneLineItemAdapter itemAdapter = new OneLineItemAdapter(ctx, source);
        spinMiejsce.setAdapter(itemAdapter);
    }


    /**
     * List mode shows the spinner and hides the text, hand mode shows an enabled text field, and
     * none mode shows a disabled empty text field. Every mode clears the text, so callers restore
     * typed values only after calling this.
     */
    private void setDataUI(EkDataInputType dataInputType, Spinner spinner, EditText edit) {

        switch (dataInputType) {
            case DATA_FROM_LIST:
                spinner.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                edit.setText("");
                break;
            case DATA_FROM_HAND:
                spinner.setVisibility(View.GONE);
                edit.setEnabled(true);
                edit.setText("");
                edit.setVisibility(View.VISIBLE);
                break;
            case DATA_NONE:
                spinner.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                edit.setText("");
                edit.setEnabled(false);
                break;
        }
    }

    //*******************************LIST
    private void refreshMandatList() {
        // Redraws the fee list from lsOplaty without changing its visibility, unlike
        // loadMandatList.
        lvOplatyDodatkowe.clearList();

        EkKontrolaMandatListAdapter adapter = new EkKontrolaMandatListAdapter(ctx, (ArrayList<EkOplata>) lsOplaty);
        lvOplatyDodatkowe.setList(adapter);
    }

    /**
     * Flags deleted every non-deleted fee whose trimmed document number equals the given one, so
     * duplicate numbers are all removed together.
     */
    private void deleteFrinMandatList(String oplataNr) {
        for (EkOplata ekOplata : lsOplaty) {
            if (ekOplata.getDeleted().equals(0)) {
                if (ekOplata.getOplataDokNr().trim().equals(oplataNr.trim()))
                    ekOplata.setDeleted(1);
            }
        }
    }

    /**
     * Soft-deletes all fees. Fees that were only added in memory are then skipped by
     * persistSubListToDb, and saved ones are deleted from the database.
     */
    private void deleteAllMandatList() {
        for (EkOplata ekOplata : lsOplaty) {
            if (ekOplata.getDeleted().equals(0)) {
                ekOplata.setDeleted(1);
            }
        }
    }

    private void refreshKontrolerList() {
        lvInniKontrolerzy.clearList();

        EkKontrolaKontrolerListAdapter adapter = new EkKontrolaKontrolerListAdapter(ctx, (ArrayList<EkKontroler>) lsKontrolerzy);
        lvInniKontrolerzy.setList(adapter);
    }

    /**
     * Flags deleted every non-deleted entry with this controller id, including duplicates of the
     * same id.
     */
    private void deleteKontrolerFromList(Long kontrolerId) {
        for (EkKontroler ekKontroler : lsKontrolerzy) {
            if (ekKontroler.getDeleted().equals(0)) {
                if (ekKontroler.getKontrolerId().equals(kontrolerId))
                    ekKontroler.setDeleted(1);
            }
        }
    }

    private void deleteAllKontrolersFromList() {
        for (EkKontroler ekKontroler : lsKontrolerzy) {
            if (ekKontroler.getDeleted().equals(0))
                ekKontroler.setDeleted(1);
        }
    }

    /**
     * Shows the list and add button when the answer is 2 but never hides them; hiding is done by
     * the "no" button.
     */
    private void loadKontrolerList() {
        if (kontrolaItem.getCzyDodatkowyKontroler().equals(2)) {
            lvInniKontrolerzy.setVisibility(View.VISIBLE);
            btnDodajKontrolera.setVisibility(View.VISIBLE);
        }

        lvInniKontrolerzy.clearList();

        EkKontrolaKontrolerListAdapter adapter = new EkKontrolaKontrolerListAdapter(ctx, (ArrayList<EkKontroler>) lsKontrolerzy);
        lvInniKontrolerzy.setList(adapter);
    }

    private void loadMandatList() {
        if (kontrolaItem.getCzyMandaty().equals(2)) {
            lvOplatyDodatkowe.setVisibility(View.VISIBLE);
            btnDodajOplateDodatkowa.setVisibility(View.VISIBLE);
        }

        lvOplatyDodatkowe.clearList();

        EkKontrolaMandatListAdapter adapter = new EkKontrolaMandatListAdapter(ctx, (ArrayList<EkOplata>) lsOplaty);
        lvOplatyDodatkowe.setList(adapter);
    }

    /**
     * Turns the flags into writes: deleted and already saved (inserted 0) removes the row;
     * inserted and not deleted saves it once and clears the flag; inserted then deleted is never
     * written; rows with neither flag are left as they are.
     */
    private <T extends Model & InsertDeleteFlagInterface> void persistSubListToDb(List<T> subList) {
        for (T modelItem : subList) {
            if (modelItem.getDeleted().equals(1) && modelItem.getInserted().equals(0)) {
                modelItem.delete();
            } else if (modelItem.getDeleted().equals(0) && modelItem.getInserted().equals(1)) {
                modelItem.setInserted(0);
                modelItem.save();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started, so delete events from the list adapters reach onMessageEvent
        // only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        // The event's data carries the controller id as text, and Long.valueOf throws on a
        // non-numeric value. Fee events carry the document number instead.
        if (event.getEvent().equals(AppConstans.DELETE)
                && event.getSource().equals(AppConstans.EVENT_SOURCE_CONTROLLER_LIST)) {

            deleteKontrolerFromList(Long.valueOf(event.getData()));
            refreshKontrolerList();

        }

        if (event.getEvent().equals(AppConstans.DELETE)
                && event.getSource().equals(AppConstans.EVENT_SOURCE_MANDATE_LIST)) {
            deleteFrinMandatList(event.getData());
            refreshMandatList();

        }
    }

    /**
     * Without lines, line and course are forced to typed-by-hand; with lines, both go back to list
     * mode. In both cases zone, course time and place are reset and the place list is reloaded for
     * the current carrier and course id.
     */
    private void setUIWhenNoLines(boolean hasLines_) {
        if (hasLines_ == false) {
            chckNrLiniiBrak.setChecked(false);
            chckNrLiniiZreki.setChecked(true);
            setDataUI(EkDataInputType.DATA_FROM_HAND, spinNrLinii, eNrLinii);

            chckKursDoBrak.setChecked(false);
            chckKursDoZReki.setChecked(true);
            setDataUI(EkDataInputType.DATA_FROM_HAND, spinKursDo, eKursDo);
        } else {
            chckNrLiniiZreki.setChecked(false);
            chckNrLiniiBrak.setChecked(false);
            setDataUI(EkDataInputType.DATA_FROM_LIST, spinNrLinii, eNrLinii);

            chckKursDoZReki.setChecked(false);
            chckKursDoBrak.setChecked(false);
            setDataUI(EkDataInputType.DATA_FROM_LIST, spinKursDo, eKursDo);

        }

        chckStrefaZreki.setChecked(false);
        eStrefa.setText("");

        chckKursGodzinaBrak.setChecked(false);
        eKursGodzina.setText("");

        chckMiejsceBrak.setChecked(false);
        chckMiejsceZReki.setChecked(false);
        setDataUI(EkDataInputType.DATA_FROM_LIST, spinMiejsce, eMiejsce);

        setMiejsceAdapter(currentPrzewoznikId, currentKursId);
    }

    /**
     * Shows the zone label and row only when the carrier requires a zone, which matches the check
     * validateZone makes.
     */
    private void prepareUIForZone(boolean zoneRequired_) {
        if (zoneRequired_) {
            labStrefa.setVisibility(View.VISIBLE);
            llStrefa.setVisibility(View.VISIBLE);
        } else {
            labStrefa.setVisibility(View.GONE);
            llStrefa.setVisibility(View.GONE);
        }
    }

    /**
     * For carriers without lines, the "none" boxes for line and place are disabled and hidden, so
     * those fields must be typed or picked. The course "none" box is not affected.
     */
    private void noLinesPrepareUI(boolean hasLines_) {
        int visibility = View.VISIBLE;
        if (hasLines_ == false) {
            chckNrLiniiBrak.setEnabled(false);
            chckMiejsceBrak.setEnabled(false);
            visibility = View.GONE;
        } else {
            chckNrLiniiBrak.setEnabled(true);
            chckMiejsceBrak.setEnabled(true);
        }

        chckNrLiniiBrak.setVisibility(visibility);
        chckMiejsceBrak.setVisibility(visibility);

    }

    /**
     * The driver list is always filled, so setKontrolaKierowca can read it, but label and spinner
     * are hidden unless the kind requires a driver ("T").
     */
    private void prepareKierowcaSpinner() {
        OneLineItemAdapter kierowcaAdapter = new OneLineItemAdapter(this.getActivity(), KontrolaListSource.getKierowcaList(ctx));
        spinKierowca.setAdapter(kierowcaAdapter);
        RodzajKontroli rodzaj = getRodzajKontroli();
        if (!rodzaj.getWymaganyKierowca().equals("T")) {
            tvKierowca.setVisibility(View.GONE);
            spinKierowca.setVisibility(View.GONE);
        }
    }
}
