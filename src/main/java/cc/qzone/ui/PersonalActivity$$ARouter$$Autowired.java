/*
 * Copies the "uid" and "avatarUrl" string extras from a PersonalActivity's launching intent into
 * that activity's fields when ARouter injection runs.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalActivity substitute = (PersonalActivity) target;
    // Both values are read as string extras, and an absent extra leaves the field null.
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.avatarUrl = substitute.getIntent().getStringExtra("avatarUrl");
  }
}
