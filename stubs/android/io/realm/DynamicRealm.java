// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.io.Closeable;

/** Schema-only view of a Realm, as handed to {@link RealmMigration#migrate}. */
public class DynamicRealm implements Closeable {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    /** A name not opened before starts with an empty schema at version 0 (like an old, empty file). */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(InMemoryStore.schemaFor(configuration.getRealmFileName()));
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public long getVersion() {
        return schema.version;
    }

    @Override
    public void close() {
    }
}
