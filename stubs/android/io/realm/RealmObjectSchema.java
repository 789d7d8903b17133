// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Recorded fields of one class. Builder methods return this; misuse throws like Realm does. */
public class RealmObjectSchema {
    private static final Set<Class<?>> VALUE_TYPES = Set.of(String.class, Boolean.class, boolean.class,
            Byte.class, byte.class, Short.class, short.class, Integer.class, int.class, Long.class, long.class,
            Float.class, float.class, Double.class, double.class, Date.class, byte[].class);
    private static final Set<Class<?>> KEY_TYPES = Set.of(String.class, Byte.class, byte.class,
            Short.class, short.class, Integer.class, int.class, Long.class, long.class);

    /** type is set for value fields, target (with list) for link fields. */
    private record Property(Class<?> type, RealmObjectSchema target, boolean list, List<FieldAttribute> attributes) {
    }

    private final String className;
    private final Map<String, Property> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        if (fieldType == null || !VALUE_TYPES.contains(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        List<FieldAttribute> attrs = attributes == null ? List.of() : Arrays.asList(attributes);
        if (attrs.contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) {
                throw new IllegalStateException("A primary key is already defined: " + className + "." + primaryKey);
            }
            if (!KEY_TYPES.contains(fieldType)) {
                throw new IllegalArgumentException("Invalid primary key type for " + fieldName + ": " + fieldType);
            }
            primaryKey = fieldName;
        }
        // Only the recorded description changes and no stored object gains the field, whereas in
        // Realm the new column appears on every existing object.
        fields.put(fieldName, new Property(fieldType, null, false, List.copyOf(attrs)));
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addLink(fieldName, objectSchema, false);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addLink(fieldName, objectSchema, true);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException(fieldName + " does not exist.");
        }
        // Stored objects keep their data here, whereas Realm drops the column from every object.
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmFieldType getFieldType(String fieldName) {
        Property p = property(fieldName);
        if (p.target() != null) {
            return p.list() ? RealmFieldType.LIST : RealmFieldType.OBJECT;
        }
        Class<?> t = p.type();
        if (t == String.class) return RealmFieldType.STRING;
        if (t == Boolean.class || t == boolean.class) return RealmFieldType.BOOLEAN;
        if (t == Float.class || t == float.class) return RealmFieldType.FLOAT;
        if (t == Double.class || t == double.class) return RealmFieldType.DOUBLE;
        if (t == Date.class) return RealmFieldType.DATE;
        if (t == byte[].class) return RealmFieldType.BINARY;
        return RealmFieldType.INTEGER;
    }

    /** Boxed and String fields are nullable unless REQUIRED; primitives and lists are not. */
    public boolean isNullable(String fieldName) {
        Property p = property(fieldName);
        if (p.target() != null) {
            return !p.list();
        }
        return !p.type().isPrimitive() && !p.attributes().contains(FieldAttribute.REQUIRED);
    }

    private Property property(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException(fieldName + " does not exist.");
        }
        return fields.get(fieldName);
    }

    private RealmObjectSchema addLink(String fieldName, RealmObjectSchema target, boolean list) {
        checkNewField(fieldName);
        if (target == null) {
            throw new IllegalArgumentException("A non-null RealmObjectSchema must be provided for " + fieldName);
        }
        fields.put(fieldName, new Property(null, target, list, List.of()));
        return this;
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fieldName.contains(".")) {
            throw new IllegalArgumentException("Field name can not contain '.': " + fieldName);
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
