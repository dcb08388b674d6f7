/*
 * Copies the "feedTagId" string extra from the launching intent into a FeedTagDetailActivity's
 * feedTagId field when ARouter.inject is called on it; the target must be that activity, or the
 * cast fails.
 */
package cc.qzone.ui.channel;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedTagDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedTagDetailActivity substitute = (FeedTagDetailActivity)target;
    substitute.feedTagId = substitute.getIntent().getStringExtra("feedTagId");
  }
}
