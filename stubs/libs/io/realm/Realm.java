/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Every handle looks at one in-memory store shared by the whole process: entities are the
 * app's own POJOs, one Java instance per row, read and written by reflection on their fields. Write
 * transactions are serialised by a lock held by the writing thread; writes are not journaled, so
 * cancelTransaction only ends the transaction. A commit makes live results re-run their query and
 * posts change notifications to each listener's looper.
 */
package io.realm;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class Realm {
    private static final String TAG = "Realm";

    public interface Transaction {
        void execute(Realm realm);
    }

    private static volatile Context sContext;
    private static volatile RealmConfiguration sDefaultConfiguration;
    /** The handle whose beginTransaction holds the write lock (meaningful to the lock's thread). */
    private static volatile Realm sTransactionOwner;

    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Called by the application once per process. Under Robolectric every test brings a new
     * application object: listeners left by the previous one are dropped and a transaction this
     * thread left open is ended. Stored objects are kept (the store lives as long as the JVM).
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext != null && sContext != app) {
            RealmStore.restartProcess();
            sTransactionOwner = null;
        }
        sContext = app;
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    /** A new handle on the shared store; close it when done (closing affects only this handle). */
    public static Realm getDefaultInstance() {
        // Before any default configuration is set this hands out a handle with a null
        // configuration, unlike Realm, which throws IllegalStateException; Realm also gives one
        // thread the same reference-counted instance on each call.
        return new Realm(sDefaultConfiguration);
    }

    public void close() {
        if (closed) {
            return;
        }
        if (RealmStore.inTransaction() && sTransactionOwner == this) {
            Log.w(TAG, "Realm closed inside a write transaction; the transaction is cancelled.");
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return RealmStore.inTransaction();
    }

    /**
     * Only closing is checked, not the calling thread, unlike Realm, which throws
     * IllegalStateException when a handle is used from a thread other than its own.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkOpen();
        if (RealmStore.inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        RealmStore.WRITE.lock();
        sTransactionOwner = this;
    }

    public void commitTransaction() {
        endTransaction("commit");
    }

    public void cancelTransaction() {
        endTransaction("cancel");
    }

    private void endTransaction(String what) {
        checkOpen();
        if (!RealmStore.inTransaction()) {
            throw new IllegalStateException("Can't " + what + " a non-existing write transaction");
        }
        sTransactionOwner = null;
        RealmStore.bump();
        RealmStore.WRITE.unlock();
        // No rollback on cancel, so listeners are told about whatever was written either way.
        RealmStore.notifyWatchers();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (RealmStore.inTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- objects ----

    /** For classes without a primary key. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        if (RealmStore.primaryKey(clazz) != null) {
            throw new IllegalStateException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return create(clazz, null, null);
    }

    /** Throws RealmPrimaryKeyConstraintException when the key is already stored. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field pk = RealmStore.primaryKey(clazz);
        if (pk == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        return create(clazz, pk, primaryKeyValue);
    }

    private <E extends RealmModel> E create(Class<E> clazz, Field pk, Object pkValue) {
        checkOpen();
        RealmStore.checkInTransaction();
        // Classes that only implement RealmModel are refused here, unlike Realm, which accepts
        // them when annotated with @RealmClass.
        if (!RealmObject.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " must extend io.realm.RealmObject");
        }
        E object;
        try {
            Constructor<E> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            object = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
        RealmObject row = (RealmObject) object;
        if (pk != null) {
            pkValue = toFieldType(pk, pkValue);
            RealmStore.set(row, pk, pkValue);
        }
        for (Field f : RealmStore.fields(clazz).values()) {
            if (f.getType() == RealmList.class) {
                RealmList<?> list = (RealmList<?>) RealmStore.get(row, f);
                if (list == null) {
                    list = new RealmList<>();
                    RealmStore.set(row, f, list);
                }
                list.manage(row);
            }
        }
        RealmStore.insert(row, pk, pkValue);
        return object;
    }

    private static Object toFieldType(Field field, Object value) {
        Class<?> type = field.getType();
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Primary key field '" + field.getName() + "' cannot be null.");
            }
            return null;
        }
        if (value instanceof Number && RealmStore.isIntegral(type)) {
            long v = ((Number) value).longValue();
            if (type == int.class || type == Integer.class) {
                return (int) v;
            } else if (type == short.class || type == Short.class) {
                return (short) v;
            } else if (type == byte.class || type == Byte.class) {
                return (byte) v;
            }
            return v;
        }
        if (type == String.class) {
            return value.toString();
        }
        throw new IllegalArgumentException("Primary key field '" + field.getName() + "' of type "
                + type.getSimpleName() + " cannot take " + value.getClass().getSimpleName());
    }
}
