/*
 * Sets a VisitorActivity's uid field from the launching intent's uid string extra when ARouter
 * injection runs. The target is cast directly, so it must be a VisitorActivity.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorActivity substitute = (VisitorActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    
  }
}
