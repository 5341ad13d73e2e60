/*
 * Verifies an EOdkItem's fees against the tariffs set for its carrier and stops at the first
 * problem. A carrier or reason id of 0 raises UserNoDataException, and any missing definition or
 * mismatch raises UserBadDataException. The fee definition is fetched for carrier, reason and
 * control date; the reduced fee and the basic fee must equal its first and second period amounts.
 * Only when the carrier requires a passenger ticket payment is the ticket fee checked against that
 * day's tariff.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

import pl.brarozo.tkmobile.dal.PrzewoznikDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikOplataDodDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikOplataPrzewozDAL;
import pl.brarozo.tkmobile.dal.PrzewoznikPrzyczynaSpisOplataPrzewozDAL;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperNumeric;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataDod;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikOplataPrzewoz;
import pl.brarozo.tkmobile.model.przewoznik.PrzewoznikPrzyczynaSpisOplataPrzewoz;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkPaymentsValidator {
    public static void validatePayments(EOdkItem odkItem) {
        // An id of 0 counts as not chosen; both ids must be set before any lookup.
        if (HelperInteger.asInteger(odkItem.getPrzewoznikId()).equals(0))
            throw new UserNoDataException("Przewoźnik");
        if (HelperInteger.asInteger(odkItem.getPrzyczynaId()).equals(0))
            throw new UserNoDataException("Przyczyna spisania");

        // Keyed by kontrolaData, so the fees compared are those in force on the control date.
        PrzewoznikOplataDod odkOplaty = PrzewoznikOplataDodDAL.getItemByPrzewoznikIdAndPrzyczynaIdNaDzien(
                odkItem.getPrzewoznikId(),
                odkItem.getPrzyczynaId(),
                odkItem.getKontrolaData()
        );

        if (odkOplaty == null)
            throw new UserBadDataException("Nie odnaleziono definicji opłat dla podanej przyczyny spisania i przewoźnika oraz dnia nałożenia opłaty");

        // Compared with equals, so the entered reduced fee must match the period-one amount
        // exactly; the message shows the entered value first and the defined one last.
        if (!odkOplaty.getOplataOkres1().equals(odkItem.getOplataObnizona()))
            throw new UserBadDataException(String.format("Niezgodność opłaty obniżonej %1$s z zadeklarowaną przy przewoźniku '%2$s' dla przczyny spisania '%3$s': %4$s",
                    HelperNumeric.decimalToString(odkItem.getOplataObnizona()),
                    odkItem.getPrzewoznikNazwa(),
                    odkItem.getPrzyczyna(),
                    HelperNumeric.decimalToString(odkOplaty.getOplataOkres1())

            ));
        if (!odkOplaty.getOplataOkres2().equals(odkItem.getOplataPodst()))
            throw new UserBadDataException(String.format("Niezgodność opłaty podstawowej %1$s z zadeklarowaną przy przewoźniku '%2$s' dla przczyny spisania '%3$s': %4$s",
                    HelperNumeric.decimalToString(odkItem.getOplataPodst()),
                    odkItem.getPrzewoznikNazwa(),
                    odkItem.getPrzyczyna(),
                    HelperNumeric.decimalToString(odkOplaty.getOplataOkres2())
            ));

        // The remaining checks run only for carriers flagged as needing a ticket payment; for
        // other carriers the method ends here.
        boolean needPassengerTicket = PrzewoznikDAL.checkPaymentTicketRequired(odkItem.getPrzewoznikId());
        if (needPassengerTicket) {
            PrzewoznikPrzyczynaSpisOplataPrzewoz przyczynaSpisOplataPrzewoz = PrzewoznikPrzyczynaSpisOplataPrzewozDAL.getItemByPrzewoznikIdAndPrzyczynaId(
                    odkItem.getPrzewoznikId(),
                    odkItem.getPrzyczynaId()
            );

            // A missing carrier/reason rule is an error rather than a reason to skip the ticket
            // check.
            if (przyczynaSpisOplataPrzewoz == null) {
                throw new UserBadDataException("Nie odnaleziono definicji czy jest opłata opłata przewozpwa dla podanej przyczyny spisania i przewoźnika");
            }

            // Only brakBiletu equal to "N" triggers the ticket-fee comparison; null or any other
            // value skips it.
            if (HelperString.nulltoEmptyString(przyczynaSpisOplataPrzewoz.getBrakBiletu()).equals("N")) {
                PrzewoznikOplataPrzewoz oplataPrzewoz = PrzewoznikOplataPrzewozDAL.getItemByPrzewoznikIdAndPrzyczynaIdAndDate(
                        odkItem.getPrzewoznikId(),
                        odkItem.getPrzyczynaId(),
                        odkItem.getKontrolaData()
                );
                if (oplataPrzewoz == null) {
                    throw new UserBadDataException("Nie odnaleziono definicji opłaty przewozowej dla podanej przyczyny spisania i przewoźnika i daty kontroli");
                }
                // All three amounts become Float so they compare on one type. The entered amount
                // passes if it equals either tariff, e.g. ulgowa 2.5 and normalna 5.0 accept 5.0
                // but reject 4.0.
                Float ulgowa = HelperNumeric.asFloat(oplataPrzewoz.getOplataUlgowa());
                Float normalna = HelperNumeric.asFloat(oplataPrzewoz.getOplataNormalna());
                Float inUserData = HelperNumeric.asFloat(odkItem.getOplataBilet());

                if (!inUserData.equals(ulgowa) && !inUserData.equals(normalna)) {
                    throw new UserBadDataException(String.format(
                            "Niezgodność opłaty za bilet '%1$s'  z zadeklarowaną przy przewoźniku:   ulgowa: %2$s normalna: %3$s",
                            HelperNumeric.decimalToString(odkItem.getOplataBilet()),
                            HelperNumeric.decimalToString(ulgowa),
                            HelperNumeric.decimalToString(normalna))
                    );
                }
            }
        }
    }
}
