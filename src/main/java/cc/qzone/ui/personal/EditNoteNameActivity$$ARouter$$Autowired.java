/*
 * When ARouter injects the target, copies the "noteName" and "uid" string extras of its launch
 * intent into its public fields. A target that is not an EditNoteNameActivity fails at the cast.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditNoteNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditNoteNameActivity substitute = (EditNoteNameActivity)target;
    substitute.noteName = substitute.getIntent().getStringExtra("noteName");
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
