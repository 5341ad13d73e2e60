/*
 * Lets the user pick a whole calendar month: the previous one, the current one, or a year and
 * month chosen from two spinners. newInstance packs the title and layout into the arguments for
 * the base dialog. onCreateViewInternal fills the spinners, checks the current month and hides the
 * spinners, and the radio listener shows them again only for the chosen-month option.
 * handleSaveClick turns the checked option into the month's first instant and its last second, and
 * writes both as milliseconds into the bundle.
 */
package pl.brarozo.tkmobile.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppConstans;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperSpinner;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.slowniki.Kod;

public class YearMonthDialog extends CustomGenericDialog {

    /**
     * Bundle key for the month's start in milliseconds, written by handleSaveClick; DATE_TO holds
     * the end.
     */
    public static String DATE_FROM="date_from";
    public static String DATE_TO="date_to";


    @BindView(R.id.spinYear)
    public Spinner spinYear;

    @BindView(R.id.spinMonth)
    public Spinner spinMonth;


    @BindView(R.id.rdYearMonthGroup)
    public RadioGroup rdYearMonthGroup;

    @BindView(R.id.rdPrevMonth)
    public RadioButton rdPrevMonth;

    @BindView(R.id.rdCurrentMonth)
    public RadioButton rdCurrentMonth;

    @BindView(R.id.rdSelectedMonth)
    public RadioButton rdSelectedMonth;



    /**
     * The layout given here must contain every bound view, since binding fails on a missing id.
     */
    public static YearMonthDialog newInstance(Context ctx){
        YearMonthDialog dialog=new YearMonthDialog();
        Bundle args=new Bundle();
        args.putString(AppConstans.VIEW_ARGUMENT_TITLE_KEY, ctx.getString(R.string.dlg_select_year_month));
        CustomGenericDialog.addLayout(args, R.layout.dialog_select_year_month);
        CustomGenericDialog.preInstanceInternal(dialog, args);
        return dialog;
    }


    /**
     * Twenty years, 2022 to 2041, each with the same text as code and label.
     */
    private List<Kod> getYearListItems(){
        List<Kod> retList=new ArrayList<>();

        for(int yr=2022;yr<2042;yr++){
            retList.add(new Kod(String.valueOf(yr), String.valueOf(yr)));
        }

        return retList;
    }

    /**
     * Codes come from padString of the month numbers 1 to 12, and labels from the months array at
     * number minus one, so that array needs at least twelve items.
     */
    private  List<Kod> getMonthListItems(){
        List<Kod> retList=new ArrayList<>();

        String[] monthList=getResources().getStringArray(R.array.months);

        for(int lp=1;lp<=12;lp++){
            retList.add(new Kod(HelperString.padString(lp), monthList[lp-1]));
        }

        return retList;
    }



    /**
     * Only a checked rdSelectedMonth shows the spinners. The other cases show nothing, whether
     * they break or fall through, because checked is false on fall-through.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        spinYear.setVisibility(Spinner.INVISIBLE);
        spinMonth.setVisibility(Spinner.INVISIBLE);

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rdPrevMonth:
                if (checked)
                    break;
            case R.id.rdCurrentMonth:
                if (checked)
                    break;
            case R.id.rdSelectedMonth:
                if (checked){
                    spinYear.setVisibility(Spinner.VISIBLE);
                    spinMonth.setVisibility(Spinner.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCreateViewInternal(@NonNull View fragmentView, Bundle savedInstanceState) {
        super.onCreateViewInternal(fragmentView, savedInstanceState);

        //---------------------------------------------------------------
        HelperSpinner.setSpinnerSource(ctx, spinYear,
                        getYearListItems());
        //---------------------------------------------------------------
        HelperSpinner.setSpinnerSource(ctx, spinMonth,
                        getMonthListItems());

        //---------------------------------------------------------------
        btnPositive.setText(ctx.getString(R.string.ok_label));
        //---------------
        rdYearMonthGroup.check(R.id.rdCurrentMonth);

        // Hidden to match the current-month option checked just above.
        spinYear.setVisibility(Spinner.INVISIBLE);
        spinMonth.setVisibility(Spinner.INVISIBLE);

        // Click listeners fire on every tap, even on a button that is already checked.
        rdPrevMonth.setOnClickListener(this::onRadioButtonClicked);
        rdCurrentMonth.setOnClickListener(this::onRadioButtonClicked);
        rdSelectedMonth.setOnClickListener(this::onRadioButtonClicked);


        //-----------------------------------------------------------------------------------------
        int yearSelected=HelperDate.getYearFromDate(new Date());
        int monthSelected=HelperDate.getMonthFromDate(new Date());

        // Preselects today's year and month. The month goes through the same padString as the
        // spinner codes, so the keys can match.
        HelperSpinner.setSpinnerValue(spinYear, String.valueOf(yearSelected));
        String monthSelectedString=HelperString.padString(monthSelected);
        HelperSpinner.setSpinnerValue(spinMonth, monthSelectedString);

    }

    @Override
    public boolean handleSaveClick(Bundle args) {


        Date dateFrom = null;
        //-----------------------------------------------------------------------------------------
        if(rdCurrentMonth.isChecked()){
            dateFrom= HelperDate.removeTime(new Date());
            dateFrom = HelperDate.getFirtDayOfMonthDate(dateFrom);
        }

        //-----------------------------------------------------------------------------------------
        if(rdPrevMonth.isChecked() )
        {
            // Stepping one day back from a month's first day lands in the previous month, e.g. 1
            // March becomes the last day of February, whose first day is then taken.
            dateFrom= HelperDate.removeTime(new Date());
            dateFrom = HelperDate.getFirtDayOfMonthDate(dateFrom);
            dateFrom = HelperDate.addDayToDate(dateFrom, -1);
            dateFrom = HelperDate.getFirtDayOfMonthDate(dateFrom);
        }
        //-----------------------------------------------------------------------------------------
        if(rdSelectedMonth.isChecked() )
        {
            // Year and month codes are joined with a fixed day 01, so the parsed date is the first
            // of the chosen month.
            String dateSelected = (String)HelperSpinner.getSpinnerValue(spinYear);
            dateSelected+="-";
            dateSelected += (String)HelperSpinner.getSpinnerValue(spinMonth);
            dateSelected+="-01";

            dateFrom = HelperDate.YYYY_MM_DDToDate(dateSelected, "dateFrom");
        }

        //-----------------------------------------------------------------------------------------
        Date dateTo = HelperDate.getLastDayOfMonthDate(dateFrom);
        // The end is the last day of the same month at 23:59:59, so the range covers the whole
        // final day.
        dateTo = HelperDate.setTime(dateTo, 23, 59, 59);
        //-----------------------------------------------------------------------------------------
        args.putLong(DATE_FROM, dateFrom.getTime());
        args.putLong(DATE_TO, dateTo.getTime());

        return true;
    }
}
