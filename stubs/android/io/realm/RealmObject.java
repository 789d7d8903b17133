// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm;

/** Base class of the models. Deliberately has no fields and no methods: Gson reflects over model fields. */
public abstract class RealmObject implements RealmModel {
}
