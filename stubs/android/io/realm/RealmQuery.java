// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/** Conditions are ANDed and evaluated on each findFirst/findAll against the current store contents. */
public class RealmQuery<E> {
    private static final Set<Class<?>> INTEGRAL = Set.of(Byte.class, byte.class, Short.class, short.class,
            Integer.class, int.class, Long.class, long.class);

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = InMemoryStore.field(clazz, fieldName);
        if (f.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field.");
        }
        conditions.add(row -> Objects.equals(InMemoryStore.read(f, row), value));
        return this;
    }

    /** A null value matches rows whose field is null. */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field f = InMemoryStore.field(clazz, fieldName);
        if (!INTEGRAL.contains(f.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field.");
        }
        conditions.add(row -> {
            Object v = InMemoryStore.read(f, row);
            return value == null ? v == null : v != null && ((Number) v).longValue() == value.longValue();
        });
        return this;
    }

    /** The first matching row in insertion order, or null. */
    public E findFirst() {
        List<E> rows = run(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(run(Integer.MAX_VALUE));
    }

    private List<E> run(int limit) {
        realm.checkOpen();
        return InMemoryStore.select(clazz, row -> {
            for (Predicate<Object> c : conditions) {
                if (!c.test(row)) return false;
            }
            return true;
        }, limit);
    }
}
