/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Internal part: the one in-memory store shared by every Realm handle, the write lock, field
 * access by reflection and the change watchers behind listeners and observables.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

final class RealmStore {

    /** Guards the tables. */
    static final Object LOCK = new Object();
    /** One write transaction at a time, owned by a thread (a nested begin on it throws). */
    static final ReentrantLock WRITE = new ReentrantLock();
    static final OrderedCollectionChangeSet NO_CHANGE_SET = new OrderedCollectionChangeSet() {
    };

    private static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();
    private static final List<Watcher> WATCHERS = new CopyOnWriteArrayList<>();
    /** Bumped by every create, delete, commit and cancel; live results re-run when it moves. */
    private static volatile long sVersion;
    /** Depth of links followed when deciding whether a collection or object changed. */
    private static final int CHANGE_DEPTH = 4;

    private RealmStore() {
    }

    static long version() {
        return sVersion;
    }

    static void bump() {
        synchronized (LOCK) {
            sVersion++;
        }
    }

    static boolean inTransaction() {
        return WRITE.isHeldByCurrentThread();
    }

    static void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- tables ----

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }
    }

    static void insert(RealmObject object, Field pk, Object pkValue) {
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            if (pk != null) {
                for (RealmObject row : table) {
                    Object other = get(row, pk);
                    if (other == null ? pkValue == null : other.equals(pkValue)) {
                        throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                                "Primary key value already exists: " + pkValue + " ('"
                                        + object.getClass().getSimpleName() + "')");
                    }
                }
            }
            table.add(object);
            object.mManaged = true;
            sVersion++;
        }
    }

    /** Deletes without cascade: unlinks the object from every RealmList and to-one field. */
    static void delete(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> table = TABLES.get(object.getClass());
            if (table == null || !removeIdentity(table, object)) {
                throw new IllegalStateException("Object is not managed by Realm or was already deleted.");
            }
            object.mDeleted = true;
            for (List<RealmObject> rows : TABLES.values()) {
                for (RealmObject row : rows) {
                    for (Field field : fields(row.getClass()).values()) {
                        Object value = get(row, field);
                        if (value == object) {
                            set(row, field, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).unlink(object);
                        }
                    }
                }
            }
            sVersion++;
        }
    }

    private static boolean removeIdentity(List<RealmObject> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---- reflection ----

    /** Instance fields of an entity class (and its entity superclasses), by Java name. */
    static Map<String, Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            Map<String, Field> result = FIELDS.get(clazz);
            if (result == null) {
                result = new LinkedHashMap<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                     c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                                || result.containsKey(f.getName())) {
                            continue;
                        }
                        f.setAccessible(true);
                        result.put(f.getName(), f);
                    }
                }
                FIELDS.put(clazz, result);
            }
            return result;
        }
    }

    static Field field(Class<?> clazz, String name) {
        Field f = fields(clazz).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in class '"
                    + clazz.getSimpleName() + "'.");
        }
        return f;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    // ---- change detection and delivery ----

    /** A value snapshot of an object/collection, following links, used to skip unchanged ones. */
    static List<Object> fingerprint(Iterable<?> items) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) {
            fingerprint(item, out, CHANGE_DEPTH);
        }
        return out;
    }

    static List<Object> fingerprint(RealmObject object) {
        List<Object> out = new ArrayList<>();
        fingerprint(object, out, CHANGE_DEPTH);
        return out;
    }

    private static void fingerprint(Object value, List<Object> out, int depth) {
        if (value instanceof RealmObject) {
            RealmObject object = (RealmObject) value;
            out.add(new Identity(object));
            out.add(object.isValid());
            if (depth > 0) {
                for (Field f : fields(object.getClass()).values()) {
                    fingerprint(get(object, f), out, depth - 1);
                }
            }
        } else if (value instanceof RealmList) {
            RealmList<?> list = (RealmList<?>) value;
            out.add(new Identity(list));
            List<?> items = list.snapshot();
            out.add(items.size());
            if (depth > 0) {
                for (Object item : items) {
                    fingerprint(item, out, depth - 1);
                }
            }
        } else {
            out.add(value);
        }
    }

    /** Compares by reference, so one row is one identity whatever its equals says. */
    private static final class Identity {
        private final Object ref;

        Identity(Object ref) {
            this.ref = ref;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Identity && ((Identity) o).ref == ref;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(ref);
        }
    }

    /**
     * A listener bound to the looper of the thread that registered it. After a commit it is posted
     * to that looper, recomputes its fingerprint and fires only when something changed.
     */
    static final class Watcher {
        final Object source;
        final Object key;
        private final Handler handler;
        private final Supplier<Object> snapshot;
        private final Runnable onChange;
        private volatile boolean active = true;
        private Object last;

        Watcher(Object source, Object key, Looper looper, Supplier<Object> snapshot, Runnable onChange) {
            this.source = source;
            this.key = key;
            this.handler = new Handler(looper);
            this.snapshot = snapshot;
            this.onChange = onChange;
            this.last = snapshot.get();
        }

        void schedule() {
            // post fails once the looper has quit (e.g. a finished IntentService thread)
            if (!handler.post(this::check)) {
                cancel();
            }
        }

        private void check() {
            if (!active) {
                return;
            }
            Object now = snapshot.get();
            if (!now.equals(last)) {
                last = now;
                onChange.run();
            }
        }

        void cancel() {
            active = false;
            WATCHERS.remove(this);
        }
    }

    static Looper requireLooper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm change listeners can only be added on a thread with a Looper.");
        }
        return looper;
    }

    /** Registers a watcher; the same (source, key) pair is registered once. */
    static Watcher watch(Object source, Object key, Looper looper, Supplier<Object> snapshot, Runnable onChange) {
        synchronized (WATCHERS) {
            for (Watcher w : WATCHERS) {
                if (w.source == source && w.key == key) {
                    return w;
                }
            }
            Watcher watcher = new Watcher(source, key, looper, snapshot, onChange);
            WATCHERS.add(watcher);
            return watcher;
        }
    }

    static void unwatch(Object source, Object key) {
        for (Watcher w : WATCHERS) {
            if (w.source == source && w.key == key) {
                w.cancel();
            }
        }
    }

    /**
     * A new application object means a new process: listeners of the old one are dropped, and a
     * transaction the current thread left open is ended (nothing is stored on disk to roll back).
     */
    static void restartProcess() {
        for (Watcher w : WATCHERS) {
            w.cancel();
        }
        while (WRITE.isHeldByCurrentThread()) {
            WRITE.unlock();
        }
    }

    static void notifyWatchers() {
        for (Watcher w : WATCHERS) {
            w.schedule();
        }
    }
}
