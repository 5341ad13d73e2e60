/*
 * Checks a control form item's personal, residence address and identity document data, throwing
 * UserBadDataException for malformed values and UserNoDataException for missing required fields.
 * The first failed check ends validation. validatePersonDataCompleted only checks that a data
 * source was chosen. validatePerson runs in a fixed order: names and residence address, then the
 * document type loaded through TypDokumentuDAL, whose flags decide the number, issuer and PESEL
 * rules, then the optional address on the document. Postal lookups through PnaAddressDAL use
 * trimmed, lower-cased values; for the document address they run only for non-foreigners.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

import pl.brarozo.tkmobile.dal.PnaAddressDAL;
import pl.brarozo.tkmobile.dal.TypDokumentuDAL;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperInteger;
import pl.brarozo.tkmobile.helper.HelperRegex;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.helper.validator.IdValidator;
import pl.brarozo.tkmobile.helper.validator.PeselValidator;
import pl.brarozo.tkmobile.model.slowniki.TypDokumentu;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkPersonDataValidator {

	/**
	 * Compared exactly, with no trimming or case folding, against the document type's system group
	 * to decide whether the document number goes through IdValidator.
	 */
	public static String grupaDowodOsSymbol = "DOWÓD OSOBISTY";
	public static String grupaOUSymbol = "OU";

	/**
	 * Rejects only the value -1, which marks the data source as not chosen; any other value
	 * passes, including 0.
	 */
	public static void validatePersonDataCompleted(EOdkItem item) {
		if (item.getWszystkieDaneZDok().equals(-1)) {
			throw new UserBadDataException(
					"Uzupełnij źródło pochodzenia danych osobowych");
		}
	}

	/**
	 * Called from validatePerson after the postal code and city have matched the database. A blank
	 * street skips the lookup, and an unknown street is accepted only when
	 * getAdresBrakUlicyWBazie() is non-zero.
	 */
	private static void validateAdressStreet(EOdkItem item) {
		if (!HelperString.nulltoEmptyString(item.getMiejscowosc()).trim()
				.equals("")
				&& HelperString.nulltoEmptyString(item.getKodPoczt()).trim()
						.length() != 0) {
			if (!HelperString.nulltoEmptyString(item.getUlica()).trim().equals("")
				&& !PnaAddressDAL.checkExistsStreetWithZipCode(item
					.getKodPoczt().trim().toLowerCase(), item.getUlica()
					.trim().toLowerCase())){
				if (item.getAdresBrakUlicyWBazie().equals(0)) {
					throw new UserBadDataException(
							"Nie odnaleziono ulicy dla podanego kodu pocztowego. Zaznacz czy brak ulicy w bazie lub podaj poprawną nazwę ulicy");
				}
			}


		}
	}

	/**
	 * Checks run top to bottom and the first failure throws, so a form with several problems
	 * reports only the earliest one; reordering checks changes which message the user sees.
	 */
	public static void validatePerson(EOdkItem item) {
		if (!HelperString.nulltoEmptyString(item.getImie()).trim().equals("")
				&& HelperRegex.hasNumbers(item.getImie()))
			throw new UserBadDataException("Imię nie może zawierać cyfr");
		if (!HelperString.nulltoEmptyString(item.getNazwisko()).trim()
				.equals("")
				&& HelperRegex.hasNumbers(item.getNazwisko()))
			throw new UserBadDataException("Nazwisko nie może zawierać cyfr");

		// 5 digits plus a separator
		if (HelperInteger.asInteger(item.getObcokrajowiec()).equals(0)){
			// Only the length is checked. '00-950' (6 characters) passes and '00950' (5) fails. A
			// blank code skips the check, and foreigners may enter any length.
			if (HelperString.nulltoEmptyString(item.getKodPoczt()).trim()
					.length() != 0 && HelperString.nulltoEmptyString(item.getKodPoczt()).trim()
					.length() != 6){
				throw new UserBadDataException("Kod pocztowy musi zawierać 5 cyfr");
			}
		}
		if (!HelperString.nulltoEmptyString(item.getMiejscowosc()).trim()
				.equals("")
				&& HelperRegex.hasNumbers(item.getMiejscowosc())) {
			throw new UserBadDataException("Miejscowość nie może zawierać cyfr");
		}
		// Lookups run only when both city and code are filled: the code must exist, then the city
		// must belong to it, then the street is checked. Unlike the document address, this block
		// also runs for foreigners.
		if (!HelperString.nulltoEmptyString(item.getMiejscowosc()).trim()
				.equals("")
				&& HelperString.nulltoEmptyString(item.getKodPoczt()).trim()
						.length() != 0) {
			if (!PnaAddressDAL.checkExistsWithZipCode(item.getKodPoczt().trim()
					.toLowerCase()))
				throw new UserBadDataException(
						"Nie odnaleziono adresu dla podanego kodu pocztowego!");

			if (!PnaAddressDAL.checkExistsCityNameWithZipCode(item
					.getMiejscowosc().trim().toLowerCase(), item.getKodPoczt()
					.trim().toLowerCase())) {
				throw new UserBadDataException(
						"Nie odnaleziono adresu dla podanego kodu pocztowego i miejscowości!");
			}

			validateAdressStreet(item);

		}

		// A type id of 0 is reported as missing before the database lookup below, so it gives a
		// 'missing' message rather than 'not found'.
		if (HelperInteger.asInteger(item.getTypDokumentuId()).equals(0)) {
			throw new UserNoDataException("Typ dokumentu");
		}
		if (!HelperString.nulltoEmptyString(item.getUlica()).trim().equals("")
				&& HelperString.nulltoEmptyString(item.getUlicaPrefiks())
						.trim().equals("")) {
			throw new UserNoDataException("Prefiks ulicy");
		}
		// A house number needs either a flat number or a non-zero getBrakNrLokalu() flag.
		if (!HelperString.nulltoEmptyString(item.getNrDomu()).trim().equals("")
				&& HelperInteger.asInteger(item.getBrakNrLokalu()).equals(0)
				&& HelperString.nulltoEmptyString(item.getNrLokalu()).trim()
						.equals(""))
			throw new UserBadDataException(
					"Uzupełnij nr lokalu lub zaznacz 'brak nr lokalu'");

		TypDokumentu typDokumentu = TypDokumentuDAL.getItemById(item
				.getTypDokumentuId());
		if (typDokumentu == null) {
			throw new UserBadDataException(
					"Nie odnaleziono typu dokumentu dla poodanego identyfikatora: "
							+ item.getTypDokumentuId());
		}
		// A getNieWymagajNrDok() value of 0 means the type requires a number. Passing this check
		// guarantees a non-blank number, which the IdValidator call below relies on when it trims
		// getNrDokumentu().
		if (HelperInteger.asInteger(typDokumentu.getNieWymagajNrDok()).equals(
				0)
				&& HelperString.nulltoEmptyString(item.getNrDokumentu()).trim()
						.equals("")) {
			throw new UserNoDataException("Nr dokumentu");
		}
		// The number's format is validated only for non-foreigners with a type in the
		// grupaDowodOsSymbol group that requires a number; the validator's own error text is
		// shown.
		if (HelperInteger.asInteger(item.getObcokrajowiec()).equals(0)
				&& HelperString.nulltoEmptyString(typDokumentu.getGrupaSys())
						.equals(grupaDowodOsSymbol)
				&& HelperInteger.asInteger(typDokumentu.getNieWymagajNrDok())
						.equals(0)) {
			IdValidator validator = new IdValidator(item.getNrDokumentu()
					.trim());

			if (!validator.validate()) {
				throw new UserBadDataException(validator.getError());
			}
		}

		if (HelperInteger.asInteger(typDokumentu.getCzyWymWystawcaDok())
				.equals(1)
				&& HelperString.nulltoEmptyString(item.getDokumentWystawca())
						.trim().equals("")) {
			throw new UserNoDataException("Wystawca dokumentu");
		}

		// A getDokPESEL() value of 1 makes PESEL mandatory. Separately, any PESEL that is entered
		// is checked, even when the type does not require one.
		if (HelperInteger.asInteger(typDokumentu.getDokPESEL()).equals(1)
				&& HelperString.nulltoEmptyString(item.getPesel()).trim()
						.equals("")) {
			throw new UserNoDataException("PESEL");
		}

		if (!HelperString.nulltoEmptyString(item.getPesel()).trim().equals("")) {
			PeselValidator peselVlaidator = new PeselValidator(item.getPesel()
					.trim());
			if(!peselVlaidator.isValid())
				throw new UserBadDataException("PESEL jest nieprawidłowy");
		}
		// getDokumentMaAdres() works as three states: negative means unanswered and is rejected, 1
		// turns on the document address checks, and any other value skips them.
		if (HelperInteger.asInteger(item.getDokumentMaAdres()).intValue() < 0)
			throw new UserBadDataException(
					"Podaj informację czy dokument posiada adres");

		if (HelperInteger.asInteger(item.getDokumentMaAdres()).equals(1)) {
			// The prefix check only fires for a non-blank street, so a blank street falls through
			// to the 'Ulica na dokumencie' message.
			if (!HelperString.nulltoEmptyString(item.getDokumentUlica()).trim()
					.equals("")
					&& HelperString
							.nulltoEmptyString(item.getDokumentUlicaPrefiks())
							.trim().equals("")) {
				throw new UserNoDataException("Prefiks ulicy na dokumencie");
			}
			if (HelperString.nulltoEmptyString(item.getDokumentUlica()).trim()
					.equals("")) {
				throw new UserNoDataException("Ulica na dokumencie");
			}

			if (HelperString.nulltoEmptyString(item.getDokumentNrDomu()).trim()
					.equals("")) {
				throw new UserNoDataException("Nr domu na dokumencie");
			}

			// The house number is already required above, so only the flat number or
			// getBrakDokumentNrLokalu() decides this check.
			if (!HelperString.nulltoEmptyString(item.getDokumentNrDomu())
					.trim().equals("")
					&& HelperInteger
							.asInteger(item.getBrakDokumentNrLokalu()).equals(0)
					&& HelperString
							.nulltoEmptyString(item.getDokumentNrLokalu())
							.trim().equals(""))
				throw new UserBadDataException(
						"Uzupełnij nr lokalu na dokumencie lub zaznacz 'brak nr lokalu'");

			if (HelperString.nulltoEmptyString(item.getDokumentKodPoczt())
					.trim().equals("")) {
				throw new UserNoDataException("Kod pocztowy na dokumencie");
			}
			if (HelperInteger.asInteger(item.getObcokrajowiec()).equals(0)){
				if (HelperString.nulltoEmptyString(item.getDokumentKodPoczt()).trim()
						.length() != 0 && HelperString.nulltoEmptyString(item.getDokumentKodPoczt()).trim()
						.length() != 6){
					throw new UserBadDataException("Kod pocztowy na dokumencie musi zawierać 5 cyfr");
				}
			}

			if (HelperString.nulltoEmptyString(item.getDokumentMiejscowosc())
					.trim().equals("")) {
				throw new UserNoDataException("Miejscowość na dokumencie");
			}
			if (!HelperString.nulltoEmptyString(item.getDokumentMiejscowosc())
					.trim().equals("")
					&& HelperRegex
							.hasNumbers(item.getDokumentMiejscowosc())) {
				throw new UserBadDataException(
						"Miejscowość na dokumencie nie może zawierać cyfr");
			}

			// A null getObcokrajowiec() counts as a non-foreigner, as above; for foreigners the
			// postal database checks are skipped.
			if (HelperInteger.asInteger(item.getObcokrajowiec()).equals(0)) {
				// Unlike the residence address, an unknown street on the document cannot be
				// accepted through a flag; any failed lookup throws.
				if (!HelperString
						.nulltoEmptyString(item.getDokumentMiejscowosc())
						.trim().equals("")
						&& HelperString.nulltoEmptyString(
								item.getDokumentKodPoczt()).trim().length() != 0) {
					if (!PnaAddressDAL.checkExistsWithZipCode(item
							.getDokumentKodPoczt().trim().toLowerCase()))
						throw new UserBadDataException(
								"Nie odnaleziono adresu dla podanego kodu pocztowego na dokumencie!");

					if (!PnaAddressDAL.checkExistsCityNameWithZipCode(item
							.getDokumentMiejscowosc().trim().toLowerCase(),
							item.getDokumentKodPoczt().trim().toLowerCase())) {

						throw new UserBadDataException(
								"Nie odnaleziono adresu dla podanego kodu pocztowego i miejscowości na dokumencie!");
					}

					if (!HelperString
							.nulltoEmptyString(item.getDokumentUlica()).trim()
							.equals("")) {
						if (!PnaAddressDAL.checkExistsStreetWithZipCode(item
								.getDokumentKodPoczt().trim().toLowerCase(),
								item.getDokumentUlica().trim().toLowerCase()))
							throw new UserBadDataException(
									"Nie odnaleziono ulicy dla podanego kodu pocztowego!");
					}
				}
			}

		}
	}

}
