/*
 * Fills FindFriendActivity's type field from the launching intent's "type" int extra, keeping the
 * field's current value when the extra is absent; it also looks up ARouter's serialization
 * service.
 */
package cc.qzone.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindFriendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindFriendActivity substitute = (FindFriendActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
