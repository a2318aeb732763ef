/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Live query results: the query re-runs on access whenever the store changed (and on every
 * access inside a write transaction). Iterators walk a snapshot, so deleting or changing rows in a
 * for-each loop is safe. Read-only as a List. Invalid (and frozen) once the handle that made it is
 * closed.
 */
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.rows = query.evaluate(sortField);
        this.version = RealmStore.version();
    }

    private synchronized List<E> rows() {
        long now = RealmStore.version();
        // Results of a closed handle stay frozen (real Realm would throw on access).
        if (realm.isClosed()) {
            return rows;
        }
        if (now != version || RealmStore.inTransaction()) {
            rows = query.evaluate(sortField);
            version = now;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Async queries run at once here, so results are always loaded. */
    public boolean isLoaded() {
        return true;
    }

    /** Deletes every row in the results (in a write transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        RealmStore.checkInTransaction();
        List<E> snapshot = new ArrayList<>(rows());
        for (E row : snapshot) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !snapshot.isEmpty();
    }

    /** Called on this thread's looper after a commit that changed the results or their rows. */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        // Listeners always get the shared NO_CHANGE_SET, never the index ranges Realm reports.
        RealmStore.watch(this, listener, RealmStore.requireLooper(), this::snapshot,
                () -> listener.onChange(this, RealmStore.NO_CHANGE_SET));
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        RealmStore.unwatch(this, listener);
    }

    /**
     * Emits these results at once, then again (on the subscribing thread's looper) after each
     * commit that changed them. Never completes. On a thread without a looper it emits once.
     */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.unsafeCreate(subscriber -> {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                final Object key = new Object();
                RealmStore.watch(this, key, looper, this::snapshot, () -> {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(this);
                    }
                });
                subscriber.add(Subscriptions.create(() -> RealmStore.unwatch(this, key)));
            }
            subscriber.onNext(this);
        });
    }

    private Object snapshot() {
        return RealmStore.fingerprint(new ArrayList<>(rows()));
    }
}
