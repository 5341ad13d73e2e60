/*
 * Base for fragments that read their layout resource ID and an item ID from the arguments bundle.
 * onCreateView inflates the layout, binds it with ButterKnife, and only then calls the subclass
 * hook, so bound fields are ready when the hook runs.
 */
package pl.brarozo.tkmobile.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import pl.brarozo.tkmobile.application.AppConstans;

public abstract class BaseFragment extends Fragment {

    protected Context ctx;

    public long getItemId() {
        return getArguments().getLong(AppConstans.ITEM_ID);
    }

    protected static void preInstanceInternal(BaseFragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        // Arguments must be set before the view is created, for example through
        // preInstanceInternal. Without them getArguments() returns null and this line throws.
        View fragmentView = inflater.inflate(getArguments().getInt(AppConstans.LAYOUT_ID), container, false);
        ButterKnife.bind(this, fragmentView);
        onCreateViewCustom(fragmentView, savedInstanceState);
        return fragmentView;
    }


    public abstract void onCreateViewCustom(View fragmentView, Bundle savedInstanceState);
}
