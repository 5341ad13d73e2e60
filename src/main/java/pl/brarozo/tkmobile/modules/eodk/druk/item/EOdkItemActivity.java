/*
 * Drives the screen for one eODK record: it shows a summary of the record, ticks each of the five
 * steps (time and place, payments, punished person, comments, print) whose data is filled in, and
 * opens each step as a sub-form. The record id and input mode come from the launching intent and
 * are forwarded to every sub-form through one result launcher. When a sub-form returns OK, its
 * form_type extra picks the next step, so the steps can run as a chain. The record is re-read from
 * the DAL on every resume and click, so what is shown follows the stored state. Before printing,
 * the whole record is checked by the step validators. Deleting a record also removes its
 * person-data lists and its signature file.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dal.EOdkPersonDataSourceDAL;
import pl.brarozo.tkmobile.dal.EOdkPersonNoDataReasonDAL;
import pl.brarozo.tkmobile.dal.EodkDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperGps;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.HelperTkBussines;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkCommentsValidator;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPaymentsValidator;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkPersonDataValidator;
import pl.brarozo.tkmobile.modules.eodk.druk.EOdkTimeAndPlaceValidator;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;
import pl.brarozo.tkmobile.util.DialogCallback;
import pl.brarozo.tkmobile.util.FormSaveWrapper;

public class EOdkItemActivity extends AppCompatActivity {

    /**
     * Every sub-form is launched through this launcher, so its result comes back here. The step
     * that just finished decides what opens next: time and place leads to payments, payments to
     * person, person to comments, and comments to print.
     */
    ActivityResultLauncher<Intent> startActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        // The chained steps go through the same methods as the card clicks. That
                        // means the next step still runs its own guards, such as showOdkPayments
                        // needing a date and a carrier.
                        String sFormType = data.getStringExtra("form_type");
                        if (sFormType.equals("EOdkFormTimeAndPlaceFragment")) {
                            showOdkPayments();
                        } else if (sFormType.equals("EOdkFormPaymentFragment")) {
                            showPunishedPerson();
                        } else if (sFormType.equals("EOdkFormPersonFragment")) {
                            showComments();
                        } else if (sFormType.equals("EOdkFormCommentsFragment")) {
                            print();
                        } else if (sFormType.equals("EOdkFormPrintFragment")) {
                        }
                    }
                }
            });

    private boolean checkFormCompleted(String sFormType) {
        return false;
    }

    /**
     * This is the id of the record shown on this screen. It is read from the intent in onCreate
     * and used on every lookup.
     */
    private long eodkId;
    /**
     * The input mode is passed through unchanged to each sub-form. This activity does not read it
     * in any other way.
     */
    private String eOdkInputMode;

    /**
     * The view fields are package-private and not private because EOdkItemActivity_ViewBinding
     * assigns them directly when ButterKnife.bind runs.
     */
    @BindView(R.id.cvEOdkTimeAndPlace)
    CardView cvEOdkTimeAndPlace;
    @BindView(R.id.cvEOdkPayments)
    CardView cvEOdkPayments;
    @BindView(R.id.cvEOdkPunishedPerson)
    CardView cvEOdkPunishedPerson;
    @BindView(R.id.cvEOdkComments)
    CardView cvEOdkComments;
    @BindView(R.id.cvEOdkPrint)
    CardView cvEOdkPrint;
    @BindView(R.id.txtControlTime)
    TextView txtControlTime;
    @BindView(R.id.txtCarrier)
    TextView txtCarrier;
    @BindView(R.id.txtEOdkNr)
    TextView txtEOdkNr;
    @BindView(R.id.txtPerson)
    TextView txtPerson;
    @BindView(R.id.btnNegative)
    Button btnNegative;
    @BindView(R.id.btnDeleteEOdk)
    Button btnDeleteEOdk;
    @BindView(R.id.imgEOdkTimeAndPlaceAccept)
    ImageView imgEOdkTimeAndPlaceAccept;
    @BindView(R.id.imgEOdkPaymentsAccept)
    ImageView imgEOdkPaymentsAccept;
    @BindView(R.id.imgEOdkPunishedPersonAccept)
    ImageView imgEOdkPunishedPersonAccept;
    @BindView(R.id.imgEOdkCommentsAccept)
    ImageView imgEOdkCommentsAccept;
    @BindView(R.id.imgEOdkPrintAccept)
    ImageView imgEOdkPrintAccept;
    /**
     * This holds the activity itself. It is used for the dialogs and toasts inside lambdas and
     * anonymous callbacks, where this would refer to the inner object instead.
     */
    private Context ctx;

    /**
     * Each call is a fresh read through EodkDAL. Callers therefore see changes that a sub-form
     * saved after this screen loaded.
     */
    private EOdkItem getEOdkById(long eodkId) {
        return EodkDAL.getItem(EOdkItem.class, eodkId);
    }

    /**
     * Shows a tick for each step whose required data is present. Given a null record, every tick
     * stays hidden.
     */
    private void setAcceptIcons(EOdkItem od) {

        // All ticks are hidden first, so a tick from an earlier resume disappears if its condition
        // no longer holds.
        imgEOdkTimeAndPlaceAccept.setVisibility(View.GONE);
        imgEOdkPaymentsAccept.setVisibility(View.GONE);
        imgEOdkPunishedPersonAccept.setVisibility(View.GONE);
        imgEOdkCommentsAccept.setVisibility(View.GONE);
        imgEOdkPrintAccept.setVisibility(View.GONE);

        if (od != null) {
            if (od.getKontrolaData() != null && HelperInteger.asInteger(od.getPrzewoznikId()) > 0) {
                // With GpsNoCoor 1 (no coordinates declared), the tick needs only the date and the
                // carrier. With 0, the stored latitude and longitude must also be non-empty.
                if (od.getGpsNoCoor().equals(1) || (od.getGpsNoCoor().equals(0) && !HelperTkBussines.checkGPSCoordinatesEmpty(od.getGpsLatitude(), od.getGpsLongitude())))
                    imgEOdkTimeAndPlaceAccept.setVisibility(View.VISIBLE);
            }

            if (HelperInteger.asInteger(od.getPrzyczynaId()) > 0)
                imgEOdkPaymentsAccept.setVisibility(View.VISIBLE);

            // The person step needs a document type id above 0 and a WszystkieDaneZDok value of at
            // least 0, so a value of 0 still counts as answered.
            if (HelperInteger.asInteger(od.getTypDokumentuId()) > 0 && HelperInteger.asInteger(od.getWszystkieDaneZDok()) >= 0) {
                imgEOdkPunishedPersonAccept.setVisibility(View.VISIBLE);
            }

            // Both comment flags are read with -1 as the default, and the tick needs both to be 0
            // or above. So an explicit 0 answer counts, while a missing flag does not.
            Integer kontrolerUwagi = HelperInteger.asIntegerWithDefault(od.getCzyKontrolerUwagi(), -1);
            Integer ukaranyUwagi = HelperInteger.asIntegerWithDefault(od.getCzyUkaranyUwagi(), -1);
            if (kontrolerUwagi >= 0 && ukaranyUwagi >= 0) {
                imgEOdkCommentsAccept.setVisibility(View.VISIBLE);
            }

            // The print tick needs both the original and the copy to be marked printed (1). One of
            // them alone is not enough.
            if (HelperInteger.asInteger(od.getWydrukOryginal()).equals(1) && HelperInteger.asInteger(od.getWydrukKopia()).equals(1)) {
                imgEOdkPrintAccept.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_eodk_item);

        // The bind call must come after setContentView, since the binder looks the views up in the
        // window content that was just set.
        ButterKnife.bind(this);

        // sprawdza i ustawia tryb NOWY=new lub EDYCJA=edit
        eodkId = getIntent().getLongExtra(AppConstans.ITEM_ID, 0);
        // Both values are passed on to every sub-form by showSubForm. With no ITEM_ID extra,
        // eodkId is 0.
        eOdkInputMode = getIntent().getStringExtra(AppConstans.ITEM_MODE);

        // Opening time and place checks GPS only when the record needs coordinates: GpsNoCoor is 0
        // and the coordinates are still empty. Otherwise the sub-form opens even with location
        // turned off.
        cvEOdkTimeAndPlace.setOnClickListener(view -> {

            EOdkItem od = getEOdkById(eodkId);
            boolean bShow = false;
            if (od.getGpsNoCoor().equals(0) && HelperTkBussines.checkGPSCoordinatesEmpty(od.getGpsLatitude(), od.getGpsLongitude())) {
                bShow = true;
            }

            // The dialog asks the user to turn GPS location on, and the method returns without
            // opening the sub-form.
            if (bShow && !HelperGps.isGpsEnabled()) {
                HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), "Włącz lokalizację GPS", null);
                return;
            }
            showTimeAndPlace();
        });

        cvEOdkPayments.setOnClickListener(view -> {
            showOdkPayments();
        });

        cvEOdkPunishedPerson.setOnClickListener(view -> {
            showPunishedPerson();
        });

        cvEOdkComments.setOnClickListener(view -> {
            showComments();

        });

        cvEOdkPrint.setOnClickListener(view -> {
            print();
        });

        btnNegative.setOnClickListener(view -> {
            finish();
        });

        btnDeleteEOdk.setOnClickListener(view -> {
            askAnddeleteEOdk();
        });

        // The negative button only closes this screen, through the finish call set above.
        btnNegative.setText("Zamknij");
    }

    /*
   -----------------------------------
   onResume load EODK summary and acceptance status
   -----------------------------------
    */
    @Override
    protected void onResume() {
        // The summary is refreshed on each resume and not only in onCreate. The labels and ticks
        // therefore reflect the stored record every time a sub-form returns.
        super.onResume();
        fillEodkSummary();
    }

    /**
     * The number is read before anything is deleted so the toast can still name it. The person
     * data source and no-data-reason lists are removed by the record id first, then the record
     * itself, and then its signature file.
     */
    private void doDeleteEOdk(EOdkItem od) {
        String sEOdkNr = od.getEodkNr();

        EOdkPersonDataSourceDAL.deleteList(od.getId());
        EOdkPersonNoDataReasonDAL.deleteList(od.getId());

        od.delete();
        HelperTkBussines.deleteEodkSignatureFile(ctx, od);


        HelperMessageDlg.showToast(ctx, "eODK nr " + sEOdkNr + " został usunięty", false);
        finish();
    }

    /**
     * A record with Akceptacja equal to 1 cannot be deleted. Any other value goes to a yes/no
     * confirmation, and only yes reaches doDeleteEOdk.
     */
    private void askAnddeleteEOdk() {
        final EOdkItem od = getEOdkById(eodkId);
        if (od.getAkceptacja().equals(1)) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), "Nie można usunąć - opłata jest już zaakceptowana", null);
            return;
        }

        HelperMessageDlg.showDialogOKCANCEL(ctx, getString(R.string.confirmation), "Czy napewno usunąć?",
                getString(R.string.yes_label), getString(R.string.no_label), new DialogCallback() {
                    @Override
                    public void ProcessCallback(boolean bOkYes) {
                        if (bOkYes) {
                            doDeleteEOdk(od);
                        } else {
                            HelperMessageDlg.showToast(ctx, getString(R.string.canceled), false);
                        }
                    }
                });
    }

    /**
     * Packs the step name, record id and input mode into an intent for EOdkSubFormActivity. It
     * launches through startActivityIntent so that the result reaches the chaining callback.
     */
    private void showSubForm(String sSubForm) {
        Intent intent = new Intent(this, EOdkSubFormActivity.class);
        intent.putExtra("form_type", sSubForm);
        intent.putExtra(AppConstans.ITEM_ID, eodkId);
        intent.putExtra(AppConstans.ITEM_MODE, eOdkInputMode);
        startActivityIntent.launch(intent);

    }


    /*
    -----------------------
    fill EODK summary info
    -----------------------
     */
    private void fillEodkSummary() {
        // Each label keeps its prefix. When the record is missing, the labels show only the
        // prefixes. A missing control date leaves "Data: " empty, and null carrier or name parts
        // become empty strings.
        EOdkItem od = getEOdkById(eodkId);
        String sEodkNr = "EODK: ";
        String sControlTime = "Data: ";
        String sCarrier = "Przewoźnik: ";
        String sPerson = "Osoba: ";

        if (od != null) {
            sEodkNr = "EODK: " + od.getEodkNr();
            if (od.getKontrolaData() != null) {
                sControlTime = "Data: " + HelperDate.DateToYYYY_MM_DD_HH_mm(od.getKontrolaData());
            }

            sCarrier = "Przewoźnik: " + HelperString.nulltoEmptyString(od.getPrzewoznikNazwa());
            sPerson = "Osoba: " + HelperString.nulltoEmptyString(od.getImie()) + " " + HelperString.nulltoEmptyString(od.getNazwisko());
        }
        this.txtEOdkNr.setText(sEodkNr);
        this.txtControlTime.setText(sControlTime);
        this.txtCarrier.setText(sCarrier);
        this.txtPerson.setText(sPerson);

        setAcceptIcons(od);
    }

    /*
   ------------------
   Subforms calls
    ------------------
    */
    private void showTimeAndPlace() {
        this.showSubForm("time_and_place");
    }

    /**
     * Payments can be opened only after the control date and the carrier are set. Each missing
     * value shows its own message, and the sub-form does not open.
     */
    private void showOdkPayments() {
        EOdkItem od = getEOdkById(eodkId);

        if (od.getKontrolaData() == null) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_date), null);
            return;
        }
        if (od.getPrzewoznikId() == 0) {
            HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.set_first_carrier), null);
            return;
        }

        this.showSubForm("payments");
    }

    private void showPunishedPerson() {
        this.showSubForm("person");
    }

    private void showComments() {
        this.showSubForm("comments");
    }

    /**
     * The validate override re-reads the record and looks up three carrier rules (zone required,
     * lines declared, line number entered by hand) only when a carrier id above 0 is set.
     * Otherwise all three stay false. It then runs each step validator in turn.
     */
    private void validateBeforePrint() {
        FormSaveWrapper fsw = new FormSaveWrapper(ctx) {
            @Override
            public boolean validate() {
                EOdkItem od = getEOdkById(eodkId);
                boolean bZoneRequired = false;
                boolean bCanEnterByHand = false;
                boolean bLineDeclared = false;
                if (HelperInteger.asInteger(od.getPrzewoznikId()) > 0) {
                    bZoneRequired = PrzewoznikDAL.checkZoneRequired(od.getPrzewoznikId().longValue());
                    bLineDeclared = PrzewoznikDAL.checkLinesDeclared(od.getPrzewoznikId().longValue());
                    bCanEnterByHand = PrzewoznikDAL.checkCanEnterLineNoByHand(od.getPrzewoznikId().longValue());
                }
                EOdkTimeAndPlaceValidator.validatePlaceAndTime(od, bLineDeclared, bZoneRequired, bCanEnterByHand);
                EOdkPaymentsValidator.validatePayments(od);
                EOdkPersonDataValidator.validatePerson(od);
                EOdkPersonDataValidator.validatePersonDataCompleted(od);
                EOdkCommentsValidator.validateComments(od);

                // The print sub-form opens only after every validator call has returned. If any of
                // them throws, this line is not reached.
                showSubForm("print");
                return true;
            }
        };
        fsw.save();
    }

    private void print() {
        validateBeforePrint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            String sMessage = data.getStringExtra("MESSAGE");

        }

    }
}
