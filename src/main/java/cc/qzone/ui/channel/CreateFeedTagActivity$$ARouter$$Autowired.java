/*
 * Copies the "feedTagName" string extra from the activity's launching intent into its feedTagName
 * field when ARouter injects the target. The target must be a CreateFeedTagActivity or the cast
 * fails.
 */
package cc.qzone.ui.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateFeedTagActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateFeedTagActivity substitute = (CreateFeedTagActivity)target;
    substitute.feedTagName = substitute.getIntent().getStringExtra("feedTagName");
  }
}
