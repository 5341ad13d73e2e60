/*
 * Checks the date, carrier, line, course, place, zone and GPS fields of a control item and throws
 * on the first missing or invalid one. Caller flags decide whether line, course and zone are
 * required. Two ConfigDAL entries decide whether the control date must be close to the current
 * time, and by how much.
 */
package pl.brarozo.tkmobile.modules.eodk.druk;

import java.util.Date;

import pl.brarozo.tkmobile.dal.ConfigDAL;
import pl.brarozo.tkmobile.exceptions.UserBadDataException;
import pl.brarozo.tkmobile.exceptions.UserNoDataException;
import pl.brarozo.tkmobile.helper.HelperDate;
import pl.brarozo.tkmobile.helper.HelperString;
import pl.brarozo.tkmobile.modules.eodk.model.EOdkItem;

public class EOdkTimeAndPlaceValidator {

	/**
	 * hasLines requires a line and a route; canEnterLineNoByHand without lines still requires a
	 * line name; hasZones requires a zone.
	 */
	public static void validatePlaceAndTime(EOdkItem item, Boolean hasLines,
			Boolean hasZones, Boolean canEnterLineNoByHand) {

		if (item.getKontrolaData() == null)
			throw new UserNoDataException("Data kontoli");

		if (item.getKontrolaData().getTime() > new Date().getTime()) {
			throw new UserBadDataException(
					"Data kontoli nie może być datą przyszłą");
		}

		// The closeness check applies only when getAkceptacja() is 0 and
		// CONFIG_APP_EODK_INPUT_DATE parses as 0 (the default is '0' when unset). A non-numeric
		// config value makes parseInt throw NumberFormatException.
		if (item.getAkceptacja().equals(0)
				&& Integer.parseInt(ConfigDAL
						.getItemValueOrDefault(
								ConfigDAL.CONFIG_APP_EODK_INPUT_DATE, "0")) == 0) {
			Integer czasTolerancji = Integer
					.parseInt(ConfigDAL
							.getItemValueOrDefault(
									ConfigDAL.CONFIG_APP_EODK_INPUT_TIME_TOLERATION,
									"0"));
			// With a tolerance of 15 and a control at 10:00, 10:10 passes and 10:20 fails because
			// 10:15 is earlier. With the default of 0, any earlier date fails.
			if (HelperDate.addMinutesToDate(item.getKontrolaData(),
					czasTolerancji).getTime() < new Date().getTime())
				throw new UserBadDataException(
						"Przekroczona dopuszczalna wartość " + czasTolerancji
								+ " minut tolerancji daty kontroli w stosunku do daty aktualnej");

		}

		if (item.getPrzewoznikId() == null
				|| item.getPrzewoznikId().equals(0))
			throw new UserNoDataException("Przewoźnik");

		if (hasLines) {
			// With getNrLiniZReki() at 0 the line must be picked by id; otherwise the typed name
			// must be non-blank. A course is required in both cases.
			if (item.getNrLiniZReki().equals(0)) {
				if (item.getLiniaId() == null
						|| item.getLiniaId().equals(0))
					throw new UserNoDataException("Nr linii");
			} else if (item.getLiniaNazwa().trim().equals("")) {
				throw new UserNoDataException("Nr linii");
			}

			if (item.getKursId() == null || item.getKursId().equals(0))
				throw new UserNoDataException("Kurs");
		}
		if (canEnterLineNoByHand && !hasLines) {

			if (item.getLiniaNazwa().trim().equals("")) {
				throw new UserNoDataException("Nr linii");
			}

		}
		if (item.getMiejsceId() == null
				|| item.getMiejsceId().equals(0))
			throw new UserNoDataException("Miejsce");

		if (hasZones
				&& HelperString.nulltoEmptyString(item.getStrefa()).equals(""))
			throw new UserNoDataException("Strefa");

		// Fails only when the no-coordinates flag is 0 and both coordinates are empty; one
		// coordinate is enough.
		if (item.getGpsNoCoor().equals(0)
				&& HelperString.nulltoEmptyString(item.getGpsLongitude())
						.equals("")
				&& HelperString.nulltoEmptyString(item.getGpsLatitude()).equals(
						""))
			throw new UserBadDataException(
					"Nie pobrano współrzędnych GPS. Jeżeli nie można ich pobrać zaznacz opcję 'Nie można pobrać współrzędnych GPS'");

	}
}
