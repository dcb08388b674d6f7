/*
 * Describes one favourites collection: its id, name, cover and item count. Equality and hashing
 * use only the id, so a collection reloaded with a new name or count still matches in lists and
 * sets.
 */
package cc.qzone.bean.config;

import android.text.TextUtils;

/**
 * A collection page of the user's favourites. Two are equal when their user_fav_id is.
 */
public class CollectPage {
    /**
     * The identity of the page. equals and hashCode look at nothing else.
     */
    private String user_fav_id;
    private String name;
    private String image_url;
    /**
     * Kept as a string, not a number.
     */
    private String item_total_count;

    public String getUser_fav_id() {
        return user_fav_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getItem_total_count() {
        return item_total_count;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals is null-safe, so two pages that both lack an id compare equal.
        return o instanceof CollectPage && TextUtils.equals(user_fav_id, ((CollectPage) o).user_fav_id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return user_fav_id == null ? 0 : user_fav_id.hashCode();
    }
}
