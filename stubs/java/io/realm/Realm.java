// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Realm {
    /** realm name -> model class -> primary key -> stored object; all access under this lock. */
    static final Map<String, Map<Class<?>, Map<Object, RealmObject>>> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Only checks the context here, whereas Realm also loads its native library at this point.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    /**
     * Returns a new instance on every call, unlike Realm, which hands back a reference-counted
     * instance per thread. Instances share data only through STORES, keyed by the configuration
     * name.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /** Runs the transaction at once on the caller's thread; the callbacks are posted to the caller's looper. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable error = null;
        try {
            synchronized (STORES) {
                transaction.execute(this);
            }
        } catch (Throwable e) {
            error = e;
        }
        final Throwable failure = error;
        Runnable callback = () -> {
            if (failure == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(failure);
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
        return new RealmAsyncTask() {
            private volatile boolean cancelled;

            // Only sets the flag here: the transaction has already run, and the posted callback
            // still fires.
            @Override
            public void cancel() {
                cancelled = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    /** Stores a copy keyed by the @PrimaryKey field (updating the stored object in place) and returns it. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No write transaction is needed here, unlike Realm, which throws IllegalStateException
        // when this is called outside one.
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        try {
            Class<?> clazz = object.getClass();
            Field pk = primaryKey(clazz);
            if (pk == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            }
            synchronized (STORES) {
                Map<Object, RealmObject> table = table(clazz);
                Object key = pk.get(object);
                RealmObject stored = table.get(key);
                if (stored == object) {
                    return object;
                }
                if (stored == null) {
                    Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    stored = (RealmObject) constructor.newInstance();
                    stored.realmTable = table;
                    stored.realmKey = key;
                    table.put(key, stored);
                }
                for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            // A shallow copy: referenced objects and lists stay shared with the
                            // argument, whereas Realm copies related objects into the store as
                            // well.
                            f.set(stored, f.get(object));
                        }
                    }
                }
                return (E) stored;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Class<?>, Map<Object, RealmObject>> store = STORES.get(configuration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration.name, store);
        }
        Map<Object, RealmObject> table = store.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            store.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
