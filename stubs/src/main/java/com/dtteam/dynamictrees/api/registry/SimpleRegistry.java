// Stand-in for Dynamic Trees: a registry whose work waits for its lock.
package com.dtteam.dynamictrees.api.registry;

import java.util.ArrayList;
import java.util.List;

public class SimpleRegistry<V> {
    private final List<V> entries = new ArrayList<>();
    private final List<Runnable> onNextLock = new ArrayList<>();

    public V register(V entry) {
        entries.add(entry);
        return entry;
    }

    public List<V> getAll() {
        return entries;
    }

    public void runOnNextLock(Runnable task) {
        onNextLock.add(task);
    }

    public void lock() {
        onNextLock.forEach(Runnable::run);
        onNextLock.clear();
    }
}
