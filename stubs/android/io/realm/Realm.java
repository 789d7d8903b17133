// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A handle on the process-wide {@link InMemoryStore}. Instances are cheap; all share the same data.
 * Stored objects are the objects passed in (not copies), so queries return those same instances.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile RealmConfiguration defaultConfiguration;

    private volatile boolean closed;

    private Realm() {
    }

    /** Only checks the context; calling it is optional here. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Uses a default configuration if none was set; runs the migration if the configured version is newer. */
    public static Realm getDefaultInstance() {
        RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            config = new RealmConfiguration.Builder().build();
        }
        InMemoryStore.open(config);
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the block holding the store lock; if it throws, the added/removed rows are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        InMemoryStore.begin();
        boolean ok = false;
        try {
            transaction.execute(this);
            ok = true;
        } finally {
            InMemoryStore.end(ok);
        }
    }

    /** Upserts by the @PrimaryKey field (appends if the class has none), following links and lists. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        InMemoryStore.upsert(object, newVisitedSet());
        return object;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkOpen();
        if (objects == null) {
            return new ArrayList<>();
        }
        Set<Object> visited = newVisitedSet();
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            InMemoryStore.upsert(object, visited);
            out.add(object);
        }
        return out;
    }

    /** Inserts; the app calls it for classes without a @PrimaryKey, which are appended. */
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyToRealmOrUpdate(objects);
    }

    /** Stored objects are plain objects, never tied to an instance, so each is already detached. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        InMemoryStore.delete(clazz);
    }

    public void deleteAll() {
        checkOpen();
        InMemoryStore.deleteAll();
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static Set<Object> newVisitedSet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
