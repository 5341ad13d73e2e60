/*
 * Hosts the eODK list screen: getFragment reads the mode extra from the launching intent and
 * returns a new list fragment built for that mode.
 */
package pl.brarozo.tkmobile.modules.eodk.druk.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.component.BaseActivity;

public class EOdkListActivity extends BaseActivity {

    /**
     * These three strings are the mode values carried in the ITEM_MODE extra; the list fragment
     * compares against them to choose which list to load and which controls to hide.
     */
    public static String LIST_TO_ACCEPT = "to_accept";
    public static String LIST_PRINTED = "printed";
    public static String LIST_SENDED = "sended";



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    private Fragment prepareFragment() {
        String mode = getIntent().getStringExtra(AppConstans.ITEM_MODE);
        return EOdkListFragment.newInstance(mode);
    }

    @Override
    public Fragment getFragment() {
        return prepareFragment();
    }

}
