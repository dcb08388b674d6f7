// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves with the content. */
    Translate,
    /** Moves with the content (its height follows the pull). */
    Scale,
    /** Stays behind the content, which slides away from it. */
    FixedBehind,
    /** Slides over the content, which stays. */
    FixedFront
}
