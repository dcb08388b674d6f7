/*
 * Multi-type list item that also reports how many spans wide it is.
 */
package com.tellelix.view.recyclerview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IRecyclerItem extends MultiItemEntity {
    /**
     * 适配宽度
     */
    int getSpanSize();
}
