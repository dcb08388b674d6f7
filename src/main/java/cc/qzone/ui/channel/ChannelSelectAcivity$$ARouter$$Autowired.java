/*
 * Fills the `feedTags` field of ChannelSelectAcivity from its launching intent when ARouter
 * injection runs. The "feedTags" string extra is parsed into a FeedTag list through the app's
 * SerializationService. If no service is registered, the field is left unchanged and an error is
 * logged.
 */
package cc.qzone.ui.channel;

import android.util.Log;

import cc.qzone.bean.feed.data.FeedTag;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ChannelSelectAcivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so the null check below runs each time.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChannelSelectAcivity substitute = (ChannelSelectAcivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic List<FeedTag> type at runtime
      // for the parser.
      substitute.feedTags = serializationService.parseObject(substitute.getIntent().getStringExtra("feedTags"), new TypeWrapper<List<FeedTag>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'feedTags' in class 'ChannelSelectAcivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
