// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

/** Marker for storable model classes. */
public interface RealmModel {
}
