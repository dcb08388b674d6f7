/*
 * Fills the share card activity's feedTagData field from its launch intent. The "feedTagData"
 * string extra is parsed into a FeedTag through the router's SerializationService, and if no such
 * service is registered an error is logged and the field stays unset.
 */
package cc.qzone.ui.channel;

import android.util.Log;

import cc.qzone.bean.feed.data.FeedTag;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedTagShareCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call instead of once.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedTagShareCardActivity substitute = (FeedTagShareCardActivity)target;
    if (null != serializationService) {
      // The generic TypeWrapper subclass keeps the full FeedTag type for the parser at runtime.
      substitute.feedTagData = serializationService.parseObject(substitute.getIntent().getStringExtra("feedTagData"), new TypeWrapper<FeedTag>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'feedTagData' in class 'FeedTagShareCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
