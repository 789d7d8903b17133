// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** Read-only snapshot of a query result, in insertion order. Does not auto-update. */
public class RealmResults<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
