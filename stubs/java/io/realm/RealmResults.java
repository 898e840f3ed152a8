// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** Snapshot of the matching objects (not live). */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.STORES) {
            for (E e : this) {
                if (e.isValid()) {
                    e.deleteFromRealm();
                }
            }
            boolean deleted = !isEmpty();
            clear();
            return deleted;
        }
    }
}
