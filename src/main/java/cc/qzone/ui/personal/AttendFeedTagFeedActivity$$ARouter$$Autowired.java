/*
 * Fills an AttendFeedTagFeedActivity's uid, feedTagId and feedTagName from the string extras of
 * its launching intent. Missing extras set the field to null, replacing its "" default.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AttendFeedTagFeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws for any target that is not this activity.
    AttendFeedTagFeedActivity substitute = (AttendFeedTagFeedActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    substitute.feedTagId = substitute.getIntent().getStringExtra("feedTagId");
    substitute.feedTagName = substitute.getIntent().getStringExtra("feedTagName");
  }
}
