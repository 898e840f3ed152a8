// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

import java.util.Map;

public abstract class RealmObject {
    /** Table holding this object; null while unmanaged. */
    transient Map<Object, RealmObject> realmTable;
    transient Object realmKey;
    transient boolean realmDeleted;

    public final void deleteFromRealm() {
        if (realmTable == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        synchronized (Realm.STORES) {
            if (realmDeleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            if (realmTable.get(realmKey) == this) {
                realmTable.remove(realmKey);
            }
            realmDeleted = true;
        }
    }

    /** Queries run at once, so there is nothing left to wait for. */
    public final boolean load() {
        return true;
    }

    public final boolean isLoaded() {
        return true;
    }

    public final boolean isValid() {
        return !realmDeleted;
    }
}
