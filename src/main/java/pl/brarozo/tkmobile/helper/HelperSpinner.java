/*
 * Helpers for filling Spinner widgets and reading or setting their selection. The value helpers
 * work on items implementing SpinnerValueInterface and compare values by their string form.
 */
package pl.brarozo.tkmobile.helper;

import android.content.Context;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import pl.brarozo.tkmobile.adapter.OneLineItemAdapter;
import pl.brarozo.tkmobile.model.SpinnerValueInterface;
import pl.brarozo.tkmobile.model.slowniki.Kod;

public class HelperSpinner {

    public static List<Kod> getYesNoList()
    {
        // A new list is built on each call, with the "-" placeholder first so that position 0
        // means nothing chosen yet.
        List<Kod> yesNoList = new ArrayList<>();
        yesNoList.add(new Kod("-", "- ? -"));
        yesNoList.add(new Kod("T", "Tak"));
        yesNoList.add(new Kod("N", "Nie"));
        return yesNoList;
    }

    public static <T> T getSpinnerItem(Spinner spinner)
    {
        // The unchecked cast never fails here; a wrong T surfaces as ClassCastException where the
        // caller assigns the result.
        T spinnerSelectedItem = (T) spinner.getSelectedItem();
        return spinnerSelectedItem;
    }

    public static <T extends SpinnerValueInterface, V> V getSpinnerValue(Spinner spinner)
    {
        // A null selection throws NullPointerException on the getValue call.
        T  sp = getSpinnerItem(spinner);
        V v = (V) sp.getValue();
        return v;
    }

    /**
     * Scans items in order, and the first one whose value's toString matches value.toString() is
     * selected. For example, Integer 5 matches an item valued "5". With no match the selection is
     * unchanged, and a null value throws.
     */
    public static void setSpinnerValue(Spinner spinner, Object value)
    {
        for(int i = 0; i<spinner.getCount();i++)
        {
            Object itemObj = spinner.getItemAtPosition(i);

            if (itemObj!=null && itemObj instanceof SpinnerValueInterface)
            {
                SpinnerValueInterface item = (SpinnerValueInterface) itemObj;
                if (item.getValue().toString().equals(value.toString())) {
                    // false turns off the selection animation.
                    spinner.setSelection(i, false);
                    break;
                }
            }
        }
    }

    public static void setSpinnerSource(Context context, Spinner spinner, List<Kod> items)
    {
        spinner.setAdapter(new OneLineItemAdapter(context, items));
    }

    public static void setSpinnerSource(Context context, Spinner spinner, List<Kod> items, boolean allOption)
    {
    }

}
