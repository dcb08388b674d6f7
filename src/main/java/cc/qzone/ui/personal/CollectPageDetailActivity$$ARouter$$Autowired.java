/*
 * Fills a CollectPageDetailActivity's uid, collectId and collectName from its launching intent's
 * string extras. Missing extras set the field to null in place of its default.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectPageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws for any target that is not this activity.
    CollectPageDetailActivity substitute = (CollectPageDetailActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.collectId = substitute.getIntent().getStringExtra("collectId");
    substitute.collectName = substitute.getIntent().getStringExtra("collectName");
  }
}
