/*
 * Describes the PnaAddress entity to ObjectBox: table and entity name, entity id 2, the Java
 * class, eight Property descriptors, the id property, a cursor factory and an id getter. Each
 * EntityInfo method returns one of these static fields unchanged. MyObjectBox registers __INSTANCE
 * on the store builder, and PnaAddressCursor reads the property ids and __ID_GETTER from here.
 */
package pl.brarozo.tkmobile.model.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity metadata for PnaAddress: properties, id handling and cursor factory.
 */
public final class PnaAddress_ implements EntityInfo<PnaAddress> {
	// table name following class name
	public static final String __DB_NAME = "PnaAddress";

	/**
	 * Must equal the entity id given in MyObjectBox.getModel and buildEntityPnaAddress.
	 */
	public static final int __ENTITY_ID = 2;
	public static final String __ENTITY_NAME = "PnaAddress";

	public static final Class<PnaAddress> __ENTITY_CLASS = PnaAddress.class;

	/**
	 * Created while this class initializes; the factory builds PnaAddressCursor, whose own statics
	 * read fields of this class.
	 */
	public static final CursorFactory<PnaAddress> __CURSOR_FACTORY = new PnaAddressCursor.Factory();

	static final PnaAddressIdGetter __ID_GETTER = new PnaAddressIdGetter();

	/**
	 * __INSTANCE is declared before the Property fields because each of them is built with it;
	 * Java runs static initializers in textual order, so moving this line below them would hand
	 * them null.
	 */
	public final static PnaAddress_ __INSTANCE = new PnaAddress_();

	/**
	 * The second and third arguments are the ordinal (0 to 7, matching the position in
	 * __ALL_PROPERTIES) and the property id (1 to 8, matching MyObjectBox); id alone gets the
	 * extra arguments marking it as the id property.
	 */
	public final static Property<PnaAddress> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
	public final static Property<PnaAddress> city = new Property<>(__INSTANCE, 1, 2, String.class, "city");
	public final static Property<PnaAddress> zipCode = new Property<>(__INSTANCE, 2, 3, String.class, "zipCode");
	public final static Property<PnaAddress> street = new Property<>(__INSTANCE, 3, 4, String.class, "street");
	public final static Property<PnaAddress> gmina = new Property<>(__INSTANCE, 4, 5, String.class, "gmina");
	public final static Property<PnaAddress> powiat = new Property<>(__INSTANCE, 5, 6, String.class, "powiat");
	public final static Property<PnaAddress> wojewodztwo = new Property<>(__INSTANCE, 6, 7, String.class, "wojewodztwo");
	public final static Property<PnaAddress> numery = new Property<>(__INSTANCE, 7, 8, String.class, "numery");

	/**
	 * Array order follows the ordinals 0 to 7 given to each Property.
	 */
	@SuppressWarnings("unchecked")
	public final static Property<PnaAddress>[] __ALL_PROPERTIES = new Property[]{
			id, city, zipCode, street, gmina, powiat, wojewodztwo, numery
	};

	public final static Property<PnaAddress> __ID_PROPERTY = id;

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<PnaAddress> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	@Override
	public Property<PnaAddress>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<PnaAddress> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public CursorFactory<PnaAddress> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public IdGetter<PnaAddress> getIdGetter() {
		return __ID_GETTER;
	}

	/**
	 * Identify ID attrib.
	 */
	static final class PnaAddressIdGetter implements IdGetter<PnaAddress> {
		@Override
		public long getId(PnaAddress object) {
			return object.getId();
		}
	}

}
