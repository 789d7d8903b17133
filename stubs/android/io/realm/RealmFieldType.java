// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

/** Column types as {@link RealmObjectSchema#getFieldType} reports them. */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    BINARY,
    DATE,
    FLOAT,
    DOUBLE,
    OBJECT,
    LIST
}
