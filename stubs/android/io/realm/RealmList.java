// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

import java.util.ArrayList;

/** A plain mutable list (Gson creates it through the public no-arg constructor). Never "managed". */
public class RealmList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    public RealmList() {
        super();
    }
}
