/*
 * Opens a list selection dialog from a fragment and routes its result to the caller's listener.
 */
package pl.brarozo.tkmobile.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import java.util.List;

import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.dialogs.ListSelectDialog;

public class HelperListDialog {


    public static <T> void showListDialog(Fragment frgm,
                                          FragmentResultListener listener,
                                          String title,
                                          List<T> listSource){

        FragmentManager fm = frgm.getChildFragmentManager();

        // Registered on the child manager under REQUEST_KEY with the fragment as lifecycle owner,
        // so results arrive only while it is started. A later call replaces this listener for that
        // key.
        fm.setFragmentResultListener(AppConstans.REQUEST_KEY, frgm, listener);

        OneLineItemAdapter adpt = new OneLineItemAdapter(frgm.getContext(), listSource);

        ListSelectDialog listFragment = ListSelectDialog.newInstance(frgm.getContext(), adpt, title);
        listFragment.show(fm, ListSelectDialog.class.toString());


    }

}
