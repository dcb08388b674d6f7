/*
 * Fills ReleaseActivity.feedTags by parsing the string intent extra "feedTags" with the
 * SerializationService that ARouter looks up for each call. If no such service is registered, it
 * only logs an error and leaves the field unchanged. ReleaseActivity then falls back to other
 * sources.
 */
package cc.qzone.ui.publish;

import android.util.Log;

import cc.qzone.bean.feed.data.FeedTag;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class ReleaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseActivity substitute = (ReleaseActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full List<FeedTag> generic type, so the
      // service can build typed elements.
      substitute.feedTags = (List<FeedTag>)serializationService.parseObject(substitute.getIntent().getStringExtra("feedTags"),  new TypeWrapper<List<FeedTag>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'feedTags' in class 'ReleaseActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
