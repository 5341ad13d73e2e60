/*
 * Checks the remarks section of an EOdkItem and throws UserNoDataException naming the first
 * missing answer. The controller is checked first, then the passenger. Each yes/no flag must be
 * set, meaning neither null nor -1, and a flag equal to 1 also needs non-empty remarks text.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkCommentsValidator {
    /**
     * Null text is first turned into a string through nulltoEmptyString, so it is compared rather
     * than dereferenced.
     */
    final private static boolean czyUwagiOk(String uwagi) {
        return !HelperString.nulltoEmptyString(uwagi).equals("");
    }

    public static void validateComments(EOdkItem odkItem) {
        if (odkItem.getCzyKontrolerUwagi() == null || HelperInteger.asInteger(odkItem.getCzyKontrolerUwagi()).equals(-1))
            throw new UserNoDataException("Czy kontroler wnosi uwagi");

        // Flag values other than 1, such as 0, skip the text check entirely.
        if (HelperInteger.asInteger(odkItem.getCzyKontrolerUwagi()).equals(1) && !czyUwagiOk(odkItem.getKontrolerUwagi()))
            throw new UserNoDataException("Podaj uwagi kontrolera");

        if (odkItem.getCzyUkaranyUwagi() == null || HelperInteger.asInteger(odkItem.getCzyUkaranyUwagi()).equals(-1))
            throw new UserNoDataException("Czy pasażer wnosi uwagi");

        if (HelperInteger.asInteger(odkItem.getCzyUkaranyUwagi()).equals(1) && !czyUwagiOk(odkItem.getUkaranyUwagi()))
            throw new UserNoDataException("Podaj uwagi pasażera");
    }

}
