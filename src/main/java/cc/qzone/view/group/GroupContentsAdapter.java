/*
 * Base of an adapter that makes and binds item views by position and tells its registered
 * observers when its data changes; a container registers itself and rebuilds on onChanged.
 */
package cc.qzone.view.group;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.view.photo.adapter.observer.PhotoBaseDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a GroupContents container: it creates (or reuses) the item views and binds each one.
 */
public abstract class GroupContentsAdapter {
    private final List<PhotoBaseDataObserver> observers = new ArrayList<>();

    public abstract View onCreateView(View convertView, ViewGroup parent, int position);

    public abstract void onBindData(int position, @NonNull View convertView);

    public abstract int getCount();

    public void registerDataSetObserver(PhotoBaseDataObserver observer) {
        // Null and an observer already registered are ignored, so one notify reaches each observer
        // once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDataSetObserver(PhotoBaseDataObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChanged() {
        // Walking backwards lets an observer unregister itself inside onChanged without another
        // observer being skipped.
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged();
        }
    }
}
