// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** Recorded classes of one Realm name, plus its schema version. Not thread-safe by itself. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    long version;

    RealmSchema(long version) {
        this.version = version;
    }

    public RealmObjectSchema create(String className) {
        checkName(className);
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema s = new RealmObjectSchema(className);
        classes.put(className, s);
        return s;
    }

    /** Returns null if the class does not exist. */
    public RealmObjectSchema get(String className) {
        checkName(className);
        return classes.get(className);
    }

    static void checkName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
    }
}
