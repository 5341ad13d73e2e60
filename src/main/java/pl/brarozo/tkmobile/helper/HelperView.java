/*
 * Small view utilities: checkbox and button state, a counter badge, dp/px conversion, recursive
 * font resizing, and scrolling a ScrollView to a given child view. They work directly on the
 * passed views and keep no state.
 */
package pl.brarozo.tkmobile.helper;

import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.brarozo.tkmobile.R;

public class HelperView {

    public static void setChecbox(CheckBox checkBox, String value)
    {
        // Only the exact string "1" checks the box, and a null value throws.
        checkBox.setChecked((value.equals("1")));
    }

    /**
     * The background and the enabled flag change together, so the look always matches whether the
     * button can be clicked.
     */
    public static void setButtonInactive(Button button)
    {
        button.setBackgroundResource(R.drawable.btn_inactive);
        button.setEnabled(false);
    }

    public static void setButtonActive(Button button)
    {
        button.setBackgroundResource(R.drawable.btn_std_blue);
        button.setEnabled(true);
    }

    public static void setCounterValue(TextView counterView, int counterVal)
    {
        // A zero count hides the badge entirely; other values, negatives included, are shown.
        if (counterVal==0)
            counterView.setVisibility(View.GONE);
        else {
            counterView.setText(String.valueOf(counterVal));
            counterView.setVisibility(View.VISIBLE);
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates: 10 dp at density 2.75 gives 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Walks the tree depth-first. getTextSize returns pixels, so the size is set back in
     * COMPLEX_UNIT_PX to keep the units the same. Each call adds the increment again, so repeated
     * calls add up.
     */
    public static void changeFontSizeOnView(ViewGroup root, int sizeIncrement) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ViewGroup) changeFontSizeOnView((ViewGroup) v, sizeIncrement);
            else if (v!=null && v instanceof TextView) {
                 TextView tv = (TextView) v;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() + sizeIncrement);
            }
        }
    }

    public static void scrollToInvalidInputView(ScrollView scrollView, View view)
    {
        int top = view.getTop();
        // Adds each ancestor's top offset until reaching the direct child of a ScrollView, giving
        // the view's y position inside the scroll content. The view must have a ScrollView
        // ancestor.
        while (!(view.getParent() instanceof ScrollView))
        {
            view = (View) view.getParent();
             top +=view.getTop();
        }
        final int targetTop = top;
        // The scroll is posted to the current thread's Looper, so it runs after the current
        // message finishes rather than at once.
        Handler handler = new Handler();
        handler.post(() -> scrollView.smoothScrollTo(0, targetTop));
    }

}
