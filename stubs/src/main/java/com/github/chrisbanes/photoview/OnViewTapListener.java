// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), not served: told of a tap on a PhotoView, at view
// coordinates.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
