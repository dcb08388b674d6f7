// Stand-in for vivo push (com.vivo.push.IPushActionListener): an action's result state, 0 for
// success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
