/*
 * Reads the texts a test can see in an activity's window or in the latest Robolectric dialog. Both
 * public methods pass a decor view to the private texts. That method gathers visible TextViews
 * through collect, sorts them by the top edge that top reports, and keeps each non-empty text,
 * taking the hint of an empty EditText instead.
 */
package pl.brarozo.tkmobile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What a screen shows: the visible texts of its views, top to bottom.
 */
public final class Screen {

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the dialog shown last, or an empty list.
     */
    public static List<String> dialog() {
        // Stays empty when no dialog was shown or the latest one is dismissed; an older dialog
        // that is still showing is never read.
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out = texts(dialog.getWindow().getDecorView());
        }
        return out;
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        // The sort is stable, so views sharing a top, such as the cells of one row, keep their
        // depth-first tree order.
        views.sort(Comparator.comparingInt(Screen::top));
        List<String> out = new ArrayList<>();
        for (TextView tv : views) {
            CharSequence text = tv.getText();
            if ((text == null || text.length() == 0) && tv instanceof EditText) {
                text = tv.getHint();
            }
            // Views with neither text nor hint are dropped, so the list holds only non-empty
            // strings.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        return out;
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private static void collect(View view, List<TextView> out) {
        // Returning here skips the whole subtree, so a VISIBLE child of a GONE or INVISIBLE parent
        // is not collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
