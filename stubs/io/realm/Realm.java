/*
 * Stand-in for the Realm database (io.realm), which the registry does not serve: a small working
 * replacement that keeps objects in memory, one row per model class, with only the calls the app
 * makes.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, Object> rows = new HashMap<>();
    private static final Realm instance = new Realm();
    private static boolean initialized;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static class RealmQuery<E> {
        private final Class<E> cls;

        RealmQuery(Class<E> cls) {
            this.cls = cls;
        }

        public E findFirst() {
            synchronized (rows) {
                return cls.cast(rows.get(cls));
            }
        }
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return instance;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (rows) {
            transaction.execute(this);
        }
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(cls);
    }

    /**
     * Stores the object as its class's row; a row already stored takes the object's values in
     * place, so every reference to it sees them, as a managed object does.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (rows) {
            Object row = rows.get(object.getClass());
            if (row == null) {
                rows.put(object.getClass(), object);
                return object;
            }
            try {
                for (Field field : object.getClass().getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(row, field.get(object));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return (E) row;
        }
    }

    public void deleteAll() {
        synchronized (rows) {
            rows.clear();
        }
    }
}
