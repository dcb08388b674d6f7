/*
 * Copies the phone and areaCode string extras from the launching intent into a ValidCodeActivity's
 * fields when ARouter injection runs. The target is cast directly, so it must be that activity.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ValidCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ValidCodeActivity substitute = (ValidCodeActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.areaCode = substitute.getIntent().getStringExtra("areaCode");
    
  }
}
