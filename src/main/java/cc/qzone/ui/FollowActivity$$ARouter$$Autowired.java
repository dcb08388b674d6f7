/*
 * Copies launch extras into a FollowActivity when inject is called: type is read as an int and
 * keeps the field's current value when the extra is absent, and uid is read as a string and is
 * left null when absent.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowActivity substitute = (FollowActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
