/*
 * Builds the screen for one control item: the activity's getFragment reads four values from the
 * launching intent and passes them to EkKontrolaItemFragment.newInstance, which creates the
 * fragment.
 */
package pl.brarozo.tkmobile.modules.ek.kontrola;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;

public class EkKontrolaItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        // A missing long extra becomes 0 through the given default, and a missing string extra
        // comes back null.
        Long ekKartaId = getIntent().getLongExtra(AppConstans.EK_KARTA_ID,0L);
        String ekKartaRodzaj = getIntent().getStringExtra(AppConstans.EK_KARTA_RODZAJ);
        Long itemId = getIntent().getLongExtra(AppConstans.ITEM_ID,0L);
        String ekKartaUwagi = getIntent().getStringExtra(AppConstans.EK_KARTA_UWAGI);
        return EkKontrolaItemFragment.newInstance(ekKartaId,ekKartaRodzaj,itemId,ekKartaUwagi);
    }

}
