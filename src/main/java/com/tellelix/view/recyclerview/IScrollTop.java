/*
 * Contract for a view that can return its content to the top.
 */
package com.tellelix.view.recyclerview;

public interface IScrollTop {
    /**
     * 返回置顶
     */
    void scrollTop();
}
