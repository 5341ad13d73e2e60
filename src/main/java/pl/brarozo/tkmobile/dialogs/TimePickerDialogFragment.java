/*
 * Shows the platform time picker preset to the current hour and minute, and hands the chosen time
 * to the listener given at construction.
 */
package pl.brarozo.tkmobile.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialogFragment  extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener mTimeSetListener;

    /**
     * Empty constructor the fragment framework uses when it re-creates the fragment, so the
     * listener then stays null.
     */
    public TimePickerDialogFragment(){}

    @SuppressLint("ValidFragment")
    public TimePickerDialogFragment(TimePickerDialog.OnTimeSetListener timeSetListener) {
        mTimeSetListener = timeSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar c = Calendar.getInstance();
        // recreated without its listener (rotation, restore): closed, a picked time would be lost
        if (mTimeSetListener == null)
            dismiss();
        // The final true selects 24-hour display.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), mTimeSetListener,  c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        return timePickerDialog;

    }

}
