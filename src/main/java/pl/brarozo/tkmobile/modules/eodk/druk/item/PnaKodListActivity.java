/*
 * Lets the user search postal addresses by city, zip code and street, pick one from a list, and
 * send the result back as a JSON MessageEvent on the default EventBus before closing. onCreate
 * reads the caller's entered address from the intent as JSON into pnaEnteredData and pre-fills the
 * search fields. A search then fills the list, and tapping a row runs confirmSaveDialog, then
 * checkAndAskStreetSave, then assignAndFinishDialog. pnaEnteredData supplies the home and flat
 * numbers and the typed street used when building the result. streetPrefix is set as a side effect
 * of clearStreetPrefix and sent along with the result.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.adapter.PnaCodeListAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.maskededit.MaskedEditText;
import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.helper.HelperJson;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.MessageEvent;
import pl.brarozo.tkmobile.model.objectbox.PnaAddress;
import pl.brarozo.tkmobile.util.DialogCallback;

public class PnaKodListActivity extends AppCompatActivity {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.lvPnaCodeList)
    ListView lvPnaCodeList;
    @BindView(R.id.labInfoNoListEmpty)
    TextView labInfoNoListEmpty;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.eCity)
    EditText eCity;
    @BindView(R.id.eZipCodeMasked)
    MaskedEditText eZipCodeMasked;
    @BindView(R.id.eStreet)
    EditText eStreet;
    @BindView(R.id.btnNegative)
    Button btnNegative;

    /**
     * Stays null unless a selected street began with one of the stripped prefixes.
     */
    private String streetPrefix = null;

    private Context ctx;
    private PnaCustomDataModel pnaEnteredData;

    private void showResults() {
        String city = HelperString.nulltoEmptyString(eCity.getText().toString()).trim();
        // Whether a zip code was entered is judged on getRawText, but when one was, the displayed
        // text from getText is what gets searched.
        String zippCode = HelperString.nulltoEmptyString(eZipCodeMasked.getRawText()).trim();

        if (!zippCode.equals("")) {
            zippCode = HelperString.nulltoEmptyString(eZipCodeMasked.getText().toString()).trim();
        }

        if (zippCode.equals("") && city.equals("")) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.address_search_form_enter_city_or_zipcode), null);
            return;
        }

        // An empty city is allowed when a zip code is given, but a non-empty city must have at
        // least three characters: "Ło" is rejected, "Łódź" passes.
        if (!city.equals("") && city.length() < 3) {
            HelperMessageDlg.showDialog(ctx, ctx.getString(R.string.information), ctx.getString(R.string.address_search_form_city_name_length), null);
            return;
        }

        List<PnaAddress> list = PnaAddressDAL.getList(city, zippCode, eStreet.getText().toString());

        // When the search including the street finds nothing, it is repeated with city and zip
        // code only, and the user is told when that fallback produces results.
        if (list.size() == 0) {
            //jeśli nie wyszukało z ulicą, to spróbuj bez ulicy
            list = PnaAddressDAL.getList(city, zippCode);
            if (list.size() > 0) {
                HelperMessageDlg.showDialog(ctx, getString(R.string.information), getString(R.string.address_search_result_by_city_and_street_info), null);
            }
        }

        // The cast requires PnaAddressDAL.getList to return an ArrayList.
        PnaCodeListAdapter adapter = new PnaCodeListAdapter(ctx, (ArrayList<PnaAddress>) list);
        lvPnaCodeList.setAdapter(adapter);

        labInfoNoListEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        // The click listener is set again on every search, so a tap always confirms the row from
        // the current result list.
        lvPnaCodeList.setOnItemClickListener((adapterView, view, i, id) -> {
            PnaAddress item = (PnaAddress) adapterView.getItemAtPosition(i);
            confirmSaveDialog(item);

        });
    }

    private void assignAndFinishDialog(PnaCustomDataModel item) {
        // The model is serialised with the shared JSON parser and posted as a
        // "pna_fill"/"pna_list" event; the activity then closes whether or not anything is
        // subscribed.
        String jsonRes = HelperJson.getParser().toJson(item, PnaCustomDataModel.class);
        MessageEvent me = new MessageEvent("pna_fill", "pna_list", jsonRes);
        EventBus.getDefault().post(me);
        finish();
    }

    private void clearStreetPrefix(PnaAddress item, String prefix) {
        // Each prefix checked is three characters, so substring(3) removes exactly the prefix:
        // "Al. Jana" matches "al." case-insensitively and becomes "Jana", with streetPrefix set to
        // "al.".
        if (item.getStreet().toLowerCase().startsWith(prefix)) {
            item.setStreet(item.getStreet().substring(3).trim());
            streetPrefix = prefix;
        }
    }

    private void checkAndAskStreetSave(PnaAddress item) {
        // Taken before the prefixes are stripped, so a street that was only "os." still counts as
        // entered even though it becomes empty.
        boolean isStreetEntered = !HelperString.nulltoEmptyString(item.getStreet()).equals("");

        if (!HelperString.nulltoEmptyString(item.getStreet()).equals("")) {
            clearStreetPrefix(item, "os.");
            clearStreetPrefix(item, "al.");
            clearStreetPrefix(item, "pl.");
        }

        if (isStreetEntered) {
            // The chosen address has a street, so that street is used together with the home and
            // flat numbers the user entered.
            assignAndFinishDialog(new PnaCustomDataModel(item.getZipCode(), item.getCity(), item.getStreet(), pnaEnteredData.getHomeNo(), pnaEnteredData.getFlatNo(), streetPrefix));
            return;
        }

        if (HelperString.nulltoEmptyString(pnaEnteredData.getStreet()).equals("")) {
            // Neither the chosen address nor the user's input has a street, so the address is used
            // as found.
            assignAndFinishDialog(new PnaCustomDataModel(item.getZipCode(), item.getCity(), item.getStreet(), pnaEnteredData.getHomeNo(), pnaEnteredData.getFlatNo(), streetPrefix));
            return;
        }

        // Reached only when the chosen locality has no street but the user typed one, so the user
        // decides whether to keep the typed street.
        String pyt = "Wybrana miejscowość nie posiada ulic. Wpisałeś ulicę "+pnaEnteredData.getStreet()+", nr domu/miekszania "+pnaEnteredData.getHomeNo();
        // A null flatNo counts as empty, as the street does.
        if (!HelperString.nulltoEmptyString(pnaEnteredData.getFlatNo()).equals(""))
            pyt += "/" + pnaEnteredData.getFlatNo();
        pyt += " Czy chcesz ją zachować?";

        HelperMessageDlg.showDialogOKCANCEL(ctx,
                ctx.getString(R.string.confirmation),
                pyt,
                ctx.getString(R.string.yes_label),
                ctx.getString(R.string.no_label),
                new DialogCallback() {
                    @Override
                    public void ProcessCallback(boolean isPositive) {
                        if (!isPositive) {
                            //save only city
                            assignAndFinishDialog(new PnaCustomDataModel(item.getZipCode(), item.getCity(), "", "", "", null));
                        } else {
                            assignAndFinishDialog(new PnaCustomDataModel(item.getZipCode(), item.getCity(), pnaEnteredData.getStreet(), pnaEnteredData.getHomeNo(), pnaEnteredData.getFlatNo(), streetPrefix));
                        }
                    }

                });
    }

    /**
     * Ask user if adress is correct. If user says: YES then finish this dialog and sending MessageEvent
     * with address and then closing dialog
     *
     * @param item - selected item from list
     */
    private void confirmSaveDialog(PnaAddress item) {
        // City and street are null-safe and capitalised word by word; the trim below removes the
        // trailing spaces left when the street is empty.
        String pyt = "Dodać adres " + item.getZipCode() + " " +
                WordUtils.capitalize(HelperString.nulltoEmptyString(item.getCity())) + " " +
                WordUtils.capitalize(HelperString.nulltoEmptyString(item.getStreet())) +
                " ?";

        HelperMessageDlg.showDialogOKCANCEL(ctx,
                ctx.getString(R.string.confirmation),
                pyt.trim(),
                ctx.getString(R.string.btn_add),
                ctx.getString(R.string.btn_cancel),
                new DialogCallback() {
                    @Override
                    public void ProcessCallback(boolean isPositive) {
                        if (!isPositive) {
                            HelperMessageDlg.showToast(ctx, ctx.getString(R.string.canceled), true);
                        } else {
                            // Only a confirmed row goes on to the street check; cancelling just
                            // shows a toast and the list stays open.
                            checkAndAskStreetSave(item);
                        }
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pna_kod_list);
        ButterKnife.bind(this);
        ctx = this;

        txtTitle.setText(getString(R.string.address_searching));
        btnNegative.setText(R.string.app_close);
        String jsonIn = getIntent().getStringExtra(AppConstans.CUSTOM_DATA);
        // pnaEnteredData has to be set here because checkAndAskStreetSave later reads its street,
        // home and flat numbers.
        pnaEnteredData = HelperJson.getParser().fromJson(jsonIn, PnaCustomDataModel.class);

        // Only non-empty values are copied, so an empty field keeps its layout default.
        if (!HelperString.nulltoEmptyString(pnaEnteredData.getCity()).equals("")) {
            eCity.setText(pnaEnteredData.getCity());
        }

        if (!HelperString.nulltoEmptyString(pnaEnteredData.getStreet()).equals("")) {
            eStreet.setText(pnaEnteredData.getStreet());
        }

        if (!HelperString.nulltoEmptyString(pnaEnteredData.getZipCode()).equals("")) {
            eZipCodeMasked.setText(pnaEnteredData.getZipCode());
        }

        btnSearch.setOnClickListener(view -> {
            showResults();
        });

        btnNegative.setOnClickListener(view -> {
            finish();
        });
    }
}
