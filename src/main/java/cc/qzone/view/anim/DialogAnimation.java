package cc.qzone.view.anim;

import cc.qzone.view.dialog.CircularDialogAnim;

/**
 * The upload chooser's show and dismiss animation (the circular reveal of CircularDialogAnim).
 */
public class DialogAnimation extends CircularDialogAnim {
}
