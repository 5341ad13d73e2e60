/*
 * Formats numbers as two-decimal strings with a dot and parses text back into Float or BigDecimal.
 * Null becomes zero except in decimalToString(BigDecimal).
 */
package pl.brarozo.tkmobile.helper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class HelperNumeric {


    public static String formatMoney2Digit(Object value ){

        if(value==null)
            value = Float.valueOf(0);

        // DecimalFormat uses the default locale's separator; the replace turns e.g. 3,50 into
        // 3.50. value must be a Number.
        return  new DecimalFormat("0.00").format(value).replace(',', '.');
    }

    public static String decimalToString(Float value ){

        if(value==null){
            value =0.0f;
        }


        return  new DecimalFormat("###0.00").format(value).replace(',', '.');
    }

    public static String decimalToString(BigDecimal value ){

        return  new DecimalFormat("###0.00").format(value).replace(',', '.');
    }

    public static Float stringToFloat(String val ){

        if(val == null || (val!=null && val.trim().equals("")))
            return 0f;

        // Accepts a comma or a dot, e.g. "3,5" becomes 3.5; other non-numeric text throws
        // NumberFormatException.
        return  Float.parseFloat(val.replace(',', '.'));
    }

    public static BigDecimal stringToBigdecimal(String val ) throws ParseException {

        if(val == null)
            return BigDecimal.ZERO;

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("###0.00", symbols);
        df.setParseBigDecimal(true);
        // parse reads the leading number and ignores the rest, e.g. "12.5kg" gives 12.5;
        // ParseException comes only when no number starts the text.
        BigDecimal bg = (BigDecimal) df.parse(val);

        return  bg;
    }

    public static Float asFloat(Float val){
        if(val==null)
            return 0f;

        return val;
    }

}
