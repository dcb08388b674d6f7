/*
 * Sets VideoPlayDetailActivity.videoPath from the "videoPath" intent extra when ARouter injects
 * the activity; a missing extra gives null in place of the field's "" default.
 */
package cc.qzone.ui.feed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayDetailActivity substitute = (VideoPlayDetailActivity)target;
    substitute.videoPath = substitute.getIntent().getStringExtra("videoPath");
  }
}
