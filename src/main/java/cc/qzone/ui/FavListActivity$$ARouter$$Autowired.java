/*
 * When ARouter.inject is called, copies the "elementType" int extra from the launching intent into
 * FavListActivity.elementType.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FavListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FavListActivity substitute = (FavListActivity)target;
    // The fallback is the field's current value, so a missing extra leaves elementType unchanged.
    substitute.elementType = substitute.getIntent().getIntExtra("elementType", substitute.elementType);
  }
}
