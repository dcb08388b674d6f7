/*
 * Copies route arguments from AddLabelActivity's launching Intent into its fields when
 * ARouter.inject runs: categoryId as a string, and navType as an int that keeps its current value
 * when the extra is absent.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddLabelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddLabelActivity substitute = (AddLabelActivity)target;
    substitute.categoryId = substitute.getIntent().getStringExtra("categoryId");
    substitute.navType = substitute.getIntent().getIntExtra("navType", substitute.navType);
  }
}
