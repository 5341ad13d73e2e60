package pl.brarozo.tkmobile.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Obsługa picker Date Dialog
 */

public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mDateSetListener;

    /**
     * The no-argument constructor leaves the listener null; a fragment recreated this way closes
     * itself, as a picked date could not be reported.
     */
    public DatePickerDialogFragment() {
    }

    public DatePickerDialogFragment(DatePickerDialog.OnDateSetListener dateSetListener) {
        mDateSetListener = dateSetListener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The picker opens on today's date in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        if (mDateSetListener == null)
            dismiss();
        DatePickerDialog dp = new DatePickerDialog(this.getActivity(), mDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return dp;
    }

}
