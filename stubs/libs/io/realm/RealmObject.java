/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Base class of the entities. An instance made by Realm.createObject is the row itself
 * ("managed"): setters write its Java fields directly. Deleting it makes it invalid; its fields
 * stay readable here, where real Realm would throw.
 */
package io.realm;

import android.os.Looper;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public abstract class RealmObject implements RealmModel {

    // transient: skipped by the store's field scan and by Gson
    transient volatile boolean mManaged;
    transient volatile boolean mDeleted;

    /** True unless the object was deleted from the Realm (an unmanaged object is valid too). */
    public final boolean isValid() {
        return !mDeleted;
    }

    /** Queries run synchronously here, so an object is always loaded. */
    public final boolean isLoaded() {
        return true;
    }

    /** Deletes the row; it is removed from every RealmList and to-one links to it become null. */
    public final void deleteFromRealm() {
        if (!mManaged) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmStore.checkInTransaction();
        RealmStore.delete(this);
    }

    /**
     * Emits this object at once, then again (on the subscribing thread's looper) after each commit
     * that changed it or an object it links to, including its deletion. Never completes. On a
     * thread without a looper it emits once.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        // The managed flag is not checked, so an unmanaged object can be observed here; Realm
        // throws IllegalArgumentException for one.
        final E self = (E) this;
        return Observable.unsafeCreate(subscriber -> {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                final Object key = new Object();
                RealmStore.watch(this, key, looper, () -> RealmStore.fingerprint(this), () -> {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(self);
                    }
                });
                subscriber.add(Subscriptions.create(() -> RealmStore.unwatch(this, key)));
            }
            subscriber.onNext(self);
        });
    }
}
