// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

/** Attributes accepted by {@link RealmObjectSchema#addField}. */
public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
