/*
 * Copies the "type", "feedTagGroupId" and "title" intent extras into FeedTagListActivity. Each int
 * field keeps its current value when its extra is missing, while title becomes null.
 * FeedTagListActivity calls ARouter's inject at the start of its own initView.
 */
package cc.qzone.ui.feed_tag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedTagListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedTagListActivity substitute = (FeedTagListActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.feedTagGroupId = substitute.getIntent().getIntExtra("feedTagGroupId", substitute.feedTagGroupId);
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
