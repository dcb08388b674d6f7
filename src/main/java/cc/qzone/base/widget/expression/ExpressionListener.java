/*
 * Callbacks through which a host handles blur, image and send clicks, and supplies its focused
 * EditText.
 */
package cc.qzone.base.widget.expression;

import android.widget.EditText;

public interface ExpressionListener {
  public void talkTxtOnBlur();

  public void imageClick();

  public void sendClick(EditText editText);

  public EditText getFocusEditText();
}
