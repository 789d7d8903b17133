// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * The one process-wide store shared by every Realm: exact model class -> rows in insertion order.
 * Rows are the caller's objects themselves (no copies). Every access holds LOCK; a write transaction
 * holds it for its whole block, and rolls back the row lists (not field changes) if the block throws.
 */
final class InMemoryStore {
    /**
     * Queries in select take this lock too, so a read on another thread waits until an open write
     * transaction ends; Realm lets other threads read the last committed state during a write.
     */
    static final ReentrantLock LOCK = new ReentrantLock();

    private static final class Table {
        final ArrayList<Object> rows = new ArrayList<>();
        final Set<Object> identity = Collections.newSetFromMap(new IdentityHashMap<>());
        final Map<Object, Integer> byKey = new HashMap<>();

        Table copy() {
            Table t = new Table();
            t.rows.addAll(rows);
            t.identity.addAll(identity);
            t.byKey.putAll(byKey);
            return t;
        }
    }

    private static final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private static final Map<String, RealmSchema> schemas = new HashMap<>();
    /** Non-null while a write transaction is open: tables as they were before their first change. */
    private static Map<Class<?>, Table> backup;

    private static final Map<Class<?>, List<Field>> PERSISTED = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Optional<Field>> KEYS = new ConcurrentHashMap<>();

    private InMemoryStore() {
    }

    // ---- transactions ----

    static void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        LOCK.lock();
        backup = new HashMap<>();
    }

    static void end(boolean commit) {
        try {
            if (!commit) {
                backup.forEach((c, t) -> {
                    if (t == null) tables.remove(c); else tables.put(c, t);
                });
            }
        } finally {
            backup = null;
            LOCK.unlock();
        }
    }

    static boolean inTransaction() {
        return LOCK.isHeldByCurrentThread() && backup != null;
    }

    private static void checkWrite() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void saveForRollback(Class<?> c) {
        if (backup != null && !backup.containsKey(c)) {
            Table t = tables.get(c);
            backup.put(c, t == null ? null : t.copy());
        }
    }

    // ---- writes (caller is inside executeTransaction) ----

    /** Upserts o by its @PrimaryKey (appends if none), then its linked objects and list elements. */
    static void upsert(Object o, Set<Object> visited) {
        checkWrite();
        if (!visited.add(o)) {
            return;
        }
        Class<?> c = o.getClass();
        saveForRollback(c);
        Table t = tables.computeIfAbsent(c, k -> new Table());
        if (!t.identity.contains(o)) {
            // A class with no @PrimaryKey is appended, whereas Realm's copyToRealmOrUpdate rejects
            // such classes with an IllegalArgumentException.
            Field pk = primaryKey(c);
            Object key = pk == null ? null : read(pk, o);
            Integer index = pk == null ? null : t.byKey.get(key);
            if (index != null) {
                // The earlier instance with the same key leaves the store and keeps its old field
                // values, while Realm updates the existing row in place, so objects already read
                // from it see the new values.
                t.identity.remove(t.rows.get(index));
                t.rows.set(index, o);
            } else {
                if (pk != null) t.byKey.put(key, t.rows.size());
                t.rows.add(o);
            }
            t.identity.add(o);
        }
        for (Field f : persistedFields(c)) {
            Object v = read(f, o);
            if (v instanceof RealmModel) {
                upsert(v, visited);
            } else if (v instanceof Collection<?> list) {
                for (Object e : list) {
                    if (e instanceof RealmModel) upsert(e, visited);
                }
            }
        }
    }

    static void delete(Class<?> c) {
        checkWrite();
        saveForRollback(c);
        tables.remove(c);
    }

    static void deleteAll() {
        checkWrite();
        clearTables();
    }

    private static void clearTables() {
        for (Class<?> c : new ArrayList<>(tables.keySet())) saveForRollback(c);
        tables.clear();
    }

    // ---- reads ----

    @SuppressWarnings("unchecked")
    static <E> List<E> select(Class<E> c, Predicate<Object> filter, int limit) {
        LOCK.lock();
        try {
            List<E> out = new ArrayList<>();
            Table t = tables.get(c);
            if (t != null) {
                for (Object row : t.rows) {
                    if (out.size() >= limit) break;
                    if (filter.test(row)) out.add((E) row);
                }
            }
            return out;
        } finally {
            LOCK.unlock();
        }
    }

    // ---- schema / opening ----

    /** A name opened the first time starts at the configured version (a new file needs no migration). */
    static void open(RealmConfiguration config) {
        LOCK.lock();
        try {
            String name = config.getRealmFileName();
            long wanted = config.getSchemaVersion();
            RealmSchema schema = schemas.get(name);
            if (schema == null) {
                schemas.put(name, new RealmSchema(wanted));
            } else if (schema.version > wanted) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + schema.version + ".");
            } else if (schema.version < wanted) {
                if (config.getMigration() != null) {
                    // The migration sees only the recorded schema and no rows, unlike Realm's
                    // DynamicRealm, which can query and edit stored objects during a migration.
                    config.getMigration().migrate(new DynamicRealm(schema), schema.version, wanted);
                    schema.version = wanted;
                } else {
                    // Realm reports this case with RealmMigrationNeededException, so code that
                    // catches that type will not catch this IllegalStateException.
                    throw new IllegalStateException("Migration is required: " + name + " is at version "
                            + schema.version + ", the configuration asks for " + wanted + ".");
                }
            }
        } finally {
            LOCK.unlock();
        }
    }

    // ---- reflection ----

    /** The declared field of c or a superclass; IllegalArgumentException if missing or @Ignore. */
    static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                if (f.isAnnotationPresent(Ignore.class) || Modifier.isStatic(f.getModifiers())) break;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + c.getSimpleName() + "'.");
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> c) {
        return KEYS.computeIfAbsent(c, k -> persistedFields(k).stream()
                .filter(f -> f.isAnnotationPresent(PrimaryKey.class)).findFirst()).orElse(null);
    }

    private static List<Field> persistedFields(Class<?> c) {
        return PERSISTED.computeIfAbsent(c, k -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> s = k; s != null && s != Object.class; s = s.getSuperclass()) {
                for (Field f : s.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return out;
        });
    }
}
