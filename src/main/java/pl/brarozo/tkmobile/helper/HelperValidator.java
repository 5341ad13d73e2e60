/*
 * Turns an 11-character PESEL into a yyyy-MM-dd birth date. The month field also carries the
 * century, and any failure yields an empty string.
 */
package pl.brarozo.tkmobile.helper;

public class HelperValidator {
    //Zamiana PESEL na datę
    public static String PESELToDataUr(String pesel) {
        String dataUrStr = "";
        try {
            int iCC;
            int iMM;
            int iDD;
            int iYY;
            // Length is checked on the null-safe form, so null input skips parsing and returns "".
            if (HelperString.nulltoEmptyString(pesel).length() == 11) {
                iYY = Integer.valueOf(pesel.substring(0, 2));
                iMM = Integer.valueOf(pesel.substring(2, 4));
                iDD = Integer.valueOf(pesel.substring(4, 6));
                iCC = 0;
                // The month offset picks the century: 1–12 means 1900, +20 means 2000, +40 means
                // 2100, +60 means 2200, +80 means 1800. For "85031512345", month 03 gives
                // 1985-03-15. Month 25 gives 2000 and month 5.
                if (iMM >= 1 && iMM <= 12) {
                    iCC = 1900;
                } else if (iMM >= 21 && iMM <= 32) {
                    iCC = 2000;
                } else if (iMM >= 41 && iMM <= 52) {
                    iCC = 2100;
                } else if (iMM >= 61 && iMM <= 72) {
                    iCC = 2200;
                } else if (iMM >= 81 && iMM <= 92) {
                    iCC = 1800;
                }
                // Subtracts the century's offset to get the real month; 1900 has no offset.
                if (iCC >= 1800 && iCC <= 1899) {
                    iMM -= 80;
                }
                if (iCC >= 2000 && iCC <= 2099) {
                    iMM -= 20;
                }
                if (iCC >= 2100 && iCC <= 2199) {
                    iMM -= 40;
                }
                if (iCC >= 2200 && iCC <= 2299) {
                    iMM -= 60;
                }
                //W przypadku nie zidentyfikowania wieku zwracamy pusty string

                if (iCC > 0) {
                    iYY = iCC + iYY;
                    // The day is written as read, with no range check.
                    dataUrStr = String.format("%s-%s-%s", String.valueOf(iYY), String.format("%02d", iMM), String.format("%02d", iDD));
                }
            }
        }
        catch (Exception e) {
        }

        return dataUrStr;
    }

}
