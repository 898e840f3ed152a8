// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Fields of other types are accepted but never equal the String, so the query matches nothing;
     * Realm rejects such a field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                fields.add(f);
                values.add(value);
                return this;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    public RealmResults<E> findAll() {
        synchronized (Realm.STORES) {
            List<E> found = new ArrayList<>();
            for (RealmObject o : realm.table(clazz).values()) {
                if (matches(o)) {
                    found.add(clazz.cast(o));
                }
            }
            // A snapshot of the matches at call time, so later writes never show up in it, unlike
            // Realm's live results.
            return new RealmResults<>(found);
        }
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Never null: when nothing matches, an invalid (isValid() == false) object is returned, as Realm does. */
    public E findFirstAsync() {
        E first = findFirst();
        if (first != null) {
            return first;
        }
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E empty = constructor.newInstance();
            empty.realmDeleted = true;
            return empty;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean matches(RealmObject o) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(o), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
