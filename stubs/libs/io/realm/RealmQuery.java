/*
 * Stand-in for Realm Java 3.x (not served by any registry; Realm's native library does not run on a
 * JVM). Conditions are checked against the entities' Java fields (query field names equal the field
 * names); all conditions are ANDed. Unknown fields and mismatched value types throw
 * IllegalArgumentException, as Realm does. Async variants run at once and are always loaded.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field f = typed(fieldName, "String", String.class == fieldType(fieldName));
        return add(o -> eq(RealmStore.get(o, f), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field f = typed(fieldName, "Integer", RealmStore.isIntegral(fieldType(fieldName)));
        nullable(f, value);
        return add(o -> eq(RealmStore.get(o, f), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field f = typed(fieldName, "Boolean", RealmStore.isBoolean(fieldType(fieldName)));
        nullable(f, value);
        return add(o -> eq(RealmStore.get(o, f), value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        Field f = typed(fieldName, "String", String.class == fieldType(fieldName));
        List<String> list = new ArrayList<>(Arrays.asList(values));
        return add(o -> list.contains(RealmStore.get(o, f)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field f = RealmStore.field(clazz, fieldName);
        if (f.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
        }
        return add(o -> RealmStore.get(o, f) == null);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        Field f = typed(fieldName, "String", String.class == fieldType(fieldName));
        return add(o -> {
            Object v = RealmStore.get(o, f);
            return v != null && value != null && ((String) v).startsWith(value);
        });
    }

    // ---- aggregates ----

    /** The largest value, or null when no row has one. Integral fields give a Long. */
    public Number max(String fieldName) {
        realm.checkOpen();
        Field f = RealmStore.field(clazz, fieldName);
        Number max = null;
        for (E row : evaluate(null)) {
            Object v = RealmStore.get(row, f);
            if (!(v instanceof Number)) {
                if (v != null) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
                }
                continue;
            }
            Number n = (Number) v;
            if (v instanceof Double || v instanceof Float) {
                if (max == null || n.doubleValue() > max.doubleValue()) {
                    max = n.doubleValue();
                }
            } else if (max == null || n.longValue() > max.longValue()) {
                max = n.longValue();
            }
        }
        return max;
    }

    public long count() {
        realm.checkOpen();
        return evaluate(null).size();
    }

    // ---- results ----

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, null);
    }

    public RealmResults<E> findAllAsync() {
        // Runs the query at once on the calling thread and needs no looper, unlike Realm, whose
        // async query runs in the background, starts unloaded and throws IllegalStateException on
        // a thread without a looper.
        return findAll();
    }

    /** Ascending by the field; nulls first, strings in natural (case-sensitive) order. */
    public RealmResults<E> findAllSorted(String fieldName) {
        realm.checkOpen();
        RealmStore.field(clazz, fieldName);
        return new RealmResults<>(realm, this, fieldName);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName) {
        // Sorts at once on the calling thread and needs no looper, unlike Realm, which sorts in
        // the background and rejects a thread without a looper.
        return findAllSorted(fieldName);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> rows = evaluate(null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- internals ----

    @SuppressWarnings("unchecked")
    List<E> evaluate(String sortField) {
        List<E> result = new ArrayList<>();
        for (RealmObject row : RealmStore.rows(clazz)) {
            boolean match = true;
            for (Predicate<Object> c : conditions) {
                if (!c.test(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add((E) row);
            }
        }
        if (sortField != null) {
            Field f = RealmStore.field(clazz, sortField);
            result.sort(Comparator.comparing(o -> (Comparable<Object>) RealmStore.get(o, f),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return result;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        conditions.add(condition);
        return this;
    }

    private Class<?> fieldType(String fieldName) {
        return RealmStore.field(clazz, fieldName).getType();
    }

    private Field typed(String fieldName, String valueType, boolean ok) {
        Field f = RealmStore.field(clazz, fieldName);
        if (!ok) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type "
                    + f.getType().getSimpleName() + " cannot be compared with a " + valueType + " value.");
        }
        return f;
    }

    private static void nullable(Field f, Object value) {
        if (value == null && f.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + f.getName() + "' is not nullable.");
        }
    }

    private static boolean eq(Object fieldValue, Object value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        return fieldValue.equals(value);
    }
}
