/*
 * Lets ARouter inject LeaveMsgActivity. inject casts the target, fetches SerializationService into
 * a field and copies the launching intent's "uid" string extra into the activity's uid field.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LeaveMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LeaveMsgActivity substitute = (LeaveMsgActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
  }
}
