/*
 * Wires the fragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor fails fast through findRequiredViewAsType if a view is
 * absent or has another type. unbind may run only once, because it nulls its target and throws if
 * called a second time.
 */
package cc.qzone.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MentionEditText;

public class UploadNameFragment_ViewBinding implements Unbinder {
  private UploadNameFragment target;

  @UiThread
  public UploadNameFragment_ViewBinding(UploadNameFragment target, View source) {
    this.target = target;

    target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
    target.etName1 = Utils.findRequiredViewAsType(source, R.id.et_name1, "field 'etName1'", MentionEditText.class);
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.et_name2, "field 'etName2'", MentionEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLove = null;
    target.etName1 = null;
    target.etName2 = null;
  }
}
