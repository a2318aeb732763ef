/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). An ordered live collection: RealmResults or a RealmList.
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {

    /** False once the collection can no longer be used (its Realm closed or its owner deleted). */
    boolean isValid();
}
