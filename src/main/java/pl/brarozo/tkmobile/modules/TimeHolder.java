/*
 * Holds an hour and minute parsed from "hh:mm" text and moves them one minute forward or back,
 * wrapping around midnight. Text that is not five characters long leaves both values null. In that
 * case getTimeStr returns "", addMinute shows a toast and minusMinute does nothing. Non-numeric
 * five-character text falls back to the current time.
 */
package pl.brarozo.tkmobile.modules;

import android.content.Context;

import java.util.Date;

import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperMessageDlg;
import pl.brarozo.tkmobile.helper.HelperString;

/**
 * Obsługa czasu w EditText
 */
public class TimeHolder {

    /**
     * The two values are either both null or both set, because parseTime and clearValues always
     * change them together.
     */
    private Integer currentHour = null;
    private Integer currentMinutes;
    private Context ctx;

    public TimeHolder(Context context, String time)
    {
        this.ctx = context;
        parseTime(time);
    }

    /**
     * Wyczyść wartości czasu
     */
    private void clearValues(){
        this.currentHour = null;
        this.currentMinutes = null;
    }

    private void parseTime(String time){
        // akceptowany tylko format hh:mm
        clearValues();
        // A null time throws from length() here. Only the first two and last two characters are
        // parsed: "07:45" gives hour 7 and minutes 45.
        if( time.length() != 5 )
            return;
        try{
            this.currentHour = Integer.parseInt(time.substring(0,2));
            this.currentMinutes = Integer.parseInt(time.substring(3,5));
        }catch(Exception e)
        {
            // jeśli podsunięto niewłaściwy czas, to ustaw na teraz
            clearValues();
            // The current time is formatted by HelperDate and parsed again through this same
            // method.
            parseTime(HelperDate.DateToHH_mm(new Date()));
        }
    }

    public String getTimeStr(){
        if( currentHour == null || currentMinutes == null )
            return "";
        return HelperString.padString(currentHour)+":"+HelperString.padString(currentMinutes);
    }

    public void addMinute(){
        if( currentHour == null || currentMinutes == null )
        {
            HelperMessageDlg.showToast(ctx, "Podaj najpierw godzinę", true);
            return;
        }
        // Example: "23:59" becomes minute 60, which resets to 0 and moves the hour to 24. The hour
        // wraps to 0, giving "00:00".
        currentMinutes++;
        if( currentMinutes > 59 || currentHour > 23 )
        {
            currentMinutes = 0;
            currentHour++;
            if( currentHour > 23 )
                currentHour = 0;
        }
    }

    public void minusMinute(){
        if( currentHour == null || currentMinutes == null )
            return;
        // Example: "00:00" becomes minute -1, which resets to 59 and moves the hour to -1. The
        // hour wraps to 23, giving "23:59".
        currentMinutes--;
        if( currentMinutes < 0 || currentHour < 0 )
        {
            currentMinutes = 59;
            currentHour--;
            if( currentHour < 0 )
                currentHour = 23;
        }
    }
}
