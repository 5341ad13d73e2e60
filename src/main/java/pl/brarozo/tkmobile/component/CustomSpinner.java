/*
 * Reports the opening and closing of the dropdown to one listener. A click marks the spinner
 * opened and notifies the listener, and the next regain of window focus while it is marked reports
 * the close.
 */
package pl.brarozo.tkmobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner that tells when its list opens and closes.
 */
public class CustomSpinner extends Spinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private OnSpinnerEventsListener listener;
    private boolean opened;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Set before the click opens the list, so the focus change that follows can be matched to
        // this click.
        opened = true;
        if (listener != null)
            listener.onSpinnerOpened(this);
        return super.performClick();
    }

    /**
     * The window gets its focus back when the list closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Without the flag, any return of focus, such as after another dialog, would be reported
        // as a close.
        if (opened && hasWindowFocus) {
            opened = false;
            if (listener != null)
                listener.onSpinnerClosed(this);
        }
    }
}
