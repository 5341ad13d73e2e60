/*
 * Hosts the card screens in one container and switches between them with a spinner. Each spinner
 * entry carries one of three codes. getFragment maps the code to a card list fragment in unsent or
 * sent mode, or to the report list, and showView places that fragment in the container. onCreate
 * starts in the unsent view, and only after that does a spinner selection change the view.
 */
package pl.brarozo.tkmobile.modules.ek.karta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.model.slowniki.Kod;
import pl.brarozo.tkmobile.modules.common.report.ReportListFragment;

public class EkKartyActivity extends FragmentActivity {

    @BindView(R.id.spinWidok)
    Spinner spinWidok;
    @BindView(R.id.txtTitle)
    TextView txtTitle;



    private String currentMode;
    private Context ctx;
    /**
     * Stays false until onCreate has shown the first view; selection callbacks that arrive before
     * that are ignored.
     */
    private boolean initDone = false;


    public static final String VIEW_NOT_SENT = "NOT_SENT";
    public static final String VIEW_SENT = "SENT";
    public static final String VIEW_REPORTS = "REPORTS";



    private   List<Kod> getListaEkWidokItems(){
        List<Kod> result = new ArrayList<>();
        result.add(new Kod(VIEW_NOT_SENT, getString(R.string.ek_card_list_view_not_sent)));
        result.add(new Kod(VIEW_SENT, getString(R.string.ek_card_list_view_sent)));
        result.add(new Kod(VIEW_REPORTS, getString(R.string.ek_card_list_view_reports)));
        return result;
    }



    /**
     * Returns null for any code other than the three known ones.
     */
    private Fragment getFragment(String code){
        switch (code){
            case VIEW_NOT_SENT:
                // Mode 1 makes the list fragment set its unsent flag, while 0 leaves it false.
                return EkKartaListFragment.newInstance(1);
            case VIEW_SENT:
                return EkKartaListFragment.newInstance(0);
            case VIEW_REPORTS:
                return ReportListFragment.newInstance(ReportListFragment.reportTypeEK);
        }

        return null;
    }



     private void showView(){
       FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = getFragment(currentMode);

        // Without a fragment, the container keeps what it already shows and only an error is
        // logged.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace removes the fragment already in the container, so one view is shown at a
            // time.
            transaction.replace(R.id.view_frame_container, fragment);
            transaction.commit();
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }

     }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ctx = this;
        setContentView(R.layout.activity_ek_karty);
        ButterKnife.bind(this);

        // The mode and the spinner value start on the same code, so the first fragment matches the
        // entry the spinner shows.
        currentMode = VIEW_NOT_SENT;
        txtTitle.setText(getResources().getString(R.string.ek_lista_kart));

        HelperSpinner.setSpinnerSource(this, spinWidok, getListaEkWidokItems());
        HelperSpinner.setSpinnerValue(spinWidok, VIEW_NOT_SENT);
        spinWidok.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (!initDone)
                    return;

                // The selected item is a Kod from getListaEkWidokItems, and its symbol becomes the
                // new mode.
                Kod kod = (Kod) spinWidok.getAdapter().getItem(position);
                currentMode = kod.getKodSymbol();
                showView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        showView();
        initDone = true;
    }
}
