// Stand-in for io.realm (Realm database), which needs a native library and a bytecode plugin that can't run here: keeps objects in memory.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
