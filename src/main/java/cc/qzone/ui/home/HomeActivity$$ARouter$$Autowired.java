/*
 * Copies the "index" int extra from the launching intent into the HomeActivity passed to inject.
 * When the extra is absent, the field keeps its current value.
 */
package cc.qzone.ui.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
