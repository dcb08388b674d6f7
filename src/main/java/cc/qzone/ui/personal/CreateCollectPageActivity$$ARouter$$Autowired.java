/*
 * Fills a CreateCollectPageActivity's feedId from the intent's string extra. It fills isDetail
 * from the intent's boolean extra, keeping the field's current value when that extra is absent. A
 * missing feedId extra sets the field to null.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateCollectPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws for any target that is not this activity.
    CreateCollectPageActivity substitute = (CreateCollectPageActivity)target;
    substitute.feedId = substitute.getIntent().getStringExtra("feedId");
    substitute.isDetail = substitute.getIntent().getBooleanExtra("isDetail", substitute.isDetail);
  }
}
