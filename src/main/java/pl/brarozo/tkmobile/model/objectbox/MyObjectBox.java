/*
 * Builds the ObjectBox model for the PnaAddress entity and returns a BoxStoreBuilder set up for
 * it. builder() calls getModel(), which records the last used entity, index and relation ids, adds
 * PnaAddress through buildEntityPnaAddress, and serializes the result to bytes. The PnaAddress_
 * metadata instance is then registered on the same builder, so both must agree on entity and
 * property ids.
 */
package pl.brarozo.tkmobile.model.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds information about your entities, their relations and how they relate to the native library.
 * Also provides a helper function create a {@link BoxStoreBuilder} configured for these entities.
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registration has to name the same entity that getModel() put into the model bytes, or
        // the builder has metadata for an entity it has no schema for.
        builder.entity(PnaAddress_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid repeat the values given to PnaAddress below; index and
        // relation ids are 0 because this model defines none.
        modelBuilder.lastEntityId(2, 7130337634166885626L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityPnaAddress(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityPnaAddress(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PnaAddress");
        // lastPropertyId takes the id and uid of numery, the highest of the eight property ids.
        entityBuilder.id(2, 7130337634166885626L).lastPropertyId(8, 6099676374425041180L);
        entityBuilder.flags(1);
        // Property ids 1 to 8 here must equal the ids passed to the Property fields in
        // PnaAddress_, which PnaAddressCursor reads when writing.
        entityBuilder.property("id", 6).id(1, 8483154901194888461L).flags(1);
        entityBuilder.property("city", 9).id(2, 6636327113914150644L);
        entityBuilder.property("zipCode", 9).id(3, 6566759193948358740L);
        entityBuilder.property("street", 9).id(4, 2687806881677419952L);
        entityBuilder.property("gmina", 9).id(5, 3685450662828983680L);
        entityBuilder.property("powiat", 9).id(6, 8243795363310535042L);
        entityBuilder.property("wojewodztwo", 9).id(7, 2405826616587948048L);
        entityBuilder.property("numery", 9).id(8, 6099676374425041180L);
        entityBuilder.entityDone();
    }
}
