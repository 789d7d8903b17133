// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.io.Closeable;

/** Schema-only view of a Realm, as handed to {@link RealmMigration#migrate}. */
public class DynamicRealm implements Closeable {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    @Override
    public void close() {
    }
}
