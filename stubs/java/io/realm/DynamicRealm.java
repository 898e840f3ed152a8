// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

/** Schema-level view handed to RealmMigration; an in-memory store has no schema, so it is never created. */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
