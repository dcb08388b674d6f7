/*
 * Fills VideoBrowseActivity.videoPath from the launching intent's "videoPath" string extra when
 * ARouter injects the activity.
 */
package cc.qzone.ui.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoBrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoBrowseActivity substitute = (VideoBrowseActivity)target;
    // An absent extra gives null, replacing the "" initializer.
    substitute.videoPath = substitute.getIntent().getStringExtra("videoPath");
  }
}
