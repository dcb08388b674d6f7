package cc.qzone.view.photo.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.qzone.view.photo.adapter.observer.PhotoBaseDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a PhotoContents grid: it creates (or reuses) the image views and binds each picture.
 */
public abstract class PhotoContentsBaseAdapter {
    private final List<PhotoBaseDataObserver> observers = new ArrayList<>();
    private int lastCount;

    public abstract ImageView onCreateView(ImageView convertView, ViewGroup parent, int position);

    public abstract void onBindData(int position, @NonNull ImageView convertView);

    public abstract int getCount();

    public void registerDataSetObserver(PhotoBaseDataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDataSetObserver(PhotoBaseDataObserver observer) {
        observers.remove(observer);
    }

    /**
     * Remembers the item count the next data set will have, before it is swapped in.
     */
    public void recordCount(int count) {
        lastCount = count;
    }

    /**
     * The grid builds its children again from the adapter.
     */
    public void notifyDataChanged() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged();
        }
    }
}
