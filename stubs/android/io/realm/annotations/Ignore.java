// Stand-in for Realm Java's API, written for this project: in-memory, no native code, no persistence.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Field is not persisted: not queryable, not followed when storing. FIELD-only, like {@link PrimaryKey}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
