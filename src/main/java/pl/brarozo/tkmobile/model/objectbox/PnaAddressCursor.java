/*
 * Writes PnaAddress entities to the store in two native calls. put reads seven string getters and
 * sends the first four with PUT_FLAG_FIRST. The remaining three go with PUT_FLAG_COMPLETE and the
 * entity's current id, and the id returned by that second call is written back into the entity.
 * Property ids are copied once from PnaAddress_ into static fields, and PnaAddress_ exposes the
 * nested Factory that creates these cursors.
 */
package pl.brarozo.tkmobile.model.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor writing PnaAddress entities through the native collect calls.
 */
public final class PnaAddressCursor extends Cursor<PnaAddress> {

	/**
	 * These statics are read from PnaAddress_ during class initialization, so they hold the
	 * property ids 2 to 8 declared there.
	 */
	private static final PnaAddress_.PnaAddressIdGetter ID_GETTER = PnaAddress_.__ID_GETTER;
	private final static int __ID_city = PnaAddress_.city.id;
	private final static int __ID_zipCode = PnaAddress_.zipCode.id;
	private final static int __ID_street = PnaAddress_.street.id;
	private final static int __ID_gmina = PnaAddress_.gmina.id;
	private final static int __ID_powiat = PnaAddress_.powiat.id;
	private final static int __ID_wojewodztwo = PnaAddress_.wojewodztwo.id;
	private final static int __ID_numery = PnaAddress_.numery.id;

	public PnaAddressCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, PnaAddress_.__INSTANCE, boxStore);
	}

	/**
	 * object Entity key getter
	 */
	@Override
	public long getId(PnaAddress entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * Writes the entity in two native calls (first and completing part) and assigns the resulting id.
	 * Properties with null values are passed with property id 0.
	 */
	@Override
	public long put(final PnaAddress entity) {
		String cityStr = entity.getCity();
		// A null string is sent with property id 0 so its slot is skipped; for example, a null
		// city gives __id1 = 0 and no city value is written.
		int __id1 = cityStr != null ? __ID_city : 0;
		String zipCodeStr = entity.getZipCode();
		int __id2 = zipCodeStr != null ? __ID_zipCode : 0;
		String streetStr = entity.getStreet();
		int __id3 = streetStr != null ? __ID_street : 0;
		String gminaStr = entity.getGmina();
		int __id4 = gminaStr != null ? __ID_gmina : 0;

		// The entity id is 0 in this first call and only the completing call below carries the
		// real id, so the two calls must stay in this order.
		collect400000(
				cursor, 0, PUT_FLAG_FIRST,
				__id1, cityStr,
				__id2, zipCodeStr,
				__id3, streetStr,
				__id4, gminaStr
		);

		String powiatStr = entity.getPowiat();
		int __id5 = powiatStr != null ? __ID_powiat : 0;
		String wojewodztwoStr = entity.getWojewodztwo();
		int __id6 = wojewodztwoStr != null ? __ID_wojewodztwo : 0;
		String numeryStr = entity.getNumery();
		int __id7 = numeryStr != null ? __ID_numery : 0;

		// The unused string, numeric and flag slots are filled with 0 or null; with entity id 0
		// the store assigns a new id, otherwise the existing record is written.
		long __assignedId = collect313311(
				cursor, entity.getId(), PUT_FLAG_COMPLETE,
				__id5, powiatStr,
				__id6, wojewodztwoStr,
				__id7, numeryStr,
				0, null, 0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0,
				0, 0
		);

		// Writing the assigned id back means a later put of the same object updates that record.
		entity.setId(__assignedId);
		return __assignedId;
	}

	/**
	 * Returned by PnaAddress_.getCursorFactory so the store can open a PnaAddressCursor for a
	 * transaction.
	 */
	static final class Factory implements CursorFactory<PnaAddress> {
		@Override
		public Cursor<PnaAddress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new PnaAddressCursor(tx, cursor, boxStore);
		}
	}

}
