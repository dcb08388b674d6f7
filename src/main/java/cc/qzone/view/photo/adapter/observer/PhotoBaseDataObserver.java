package cc.qzone.view.photo.adapter.observer;

/**
 * Watches a container adapter's data: onChanged when the items changed, onInvalidated when only a
 * redraw is needed.
 */
public abstract class PhotoBaseDataObserver {
    public void onChanged() {
    }

    public void onInvalidated() {
    }
}
