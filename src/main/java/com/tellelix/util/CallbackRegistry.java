package com.tellelix.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Callbacks registered per owner, held only as long as the owner is.
 */
public class CallbackRegistry {

    /**
     * Something that wants to be called back for its owner.
     */
    public interface Callback {
    }

    private static final Map<Object, List<WeakReference<Callback>>> CALLBACKS = new WeakHashMap<>();

    public static synchronized void register(Object owner, Callback callback) {
        List<WeakReference<Callback>> list = CALLBACKS.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            CALLBACKS.put(owner, list);
        }
        for (WeakReference<Callback> held : list) {
            if (callback.equals(held.get())) {
                return;
            }
        }
        list.add(new WeakReference<>(callback));
    }
}
