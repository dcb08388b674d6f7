/*
 * Fills a PersonalFollowUserActivity's fields from its launching intent. uid comes from the "uid"
 * extra and stays null when that extra is absent. type comes from the "type" extra and keeps the
 * field's current value (TYPE_FOLLOW, 0) when that extra is missing.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalFollowUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalFollowUserActivity substitute = (PersonalFollowUserActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
