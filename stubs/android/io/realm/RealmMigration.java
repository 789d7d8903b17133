// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

/** Run by {@link Realm#getDefaultInstance()} when the recorded schema version is below the configured one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
