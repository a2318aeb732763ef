/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). A to-many link. Lists made by Realm.createObject are managed: changing them needs a write
 * transaction. add/remove/contains go by equals (as managed lists do in Realm 3.x), duplicates are
 * allowed, and changing the list while iterating it throws ConcurrentModificationException.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final List<E> items = new ArrayList<>();
    /** The managed object holding this list, or null for an unmanaged list. */
    private volatile RealmObject owner;

    public RealmList() {
    }

    void manage(RealmObject owner) {
        this.owner = owner;
    }

    private void checkWritable() {
        if (owner != null) {
            RealmStore.checkInTransaction();
        }
    }

    @Override
    public E get(int location) {
        synchronized (items) {
            return items.get(location);
        }
    }

    @Override
    public int size() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public void add(int location, E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        checkWritable();
        synchronized (items) {
            items.add(location, object);
            modCount++;
        }
    }

    @Override
    public E set(int location, E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        checkWritable();
        synchronized (items) {
            return items.set(location, object);
        }
    }

    @Override
    public E remove(int location) {
        checkWritable();
        synchronized (items) {
            modCount++;
            return items.remove(location);
        }
    }

    /** A managed list is valid while its owner is; an unmanaged one always is. */
    @Override
    public boolean isValid() {
        RealmObject o = owner;
        return o == null || o.isValid();
    }

    /** Called on this thread's looper after a commit that changed the list or its elements. */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        RealmStore.watch(this, listener, RealmStore.requireLooper(),
                () -> RealmStore.fingerprint(snapshot()),
                () -> listener.onChange(this, RealmStore.NO_CHANGE_SET));
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        RealmStore.unwatch(this, listener);
    }

    List<E> snapshot() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** Drops every link to a deleted object (by identity), without a transaction check. */
    void unlink(Object deleted) {
        synchronized (items) {
            if (items.removeIf(item -> item == deleted)) {
                modCount++;
            }
        }
    }
}
