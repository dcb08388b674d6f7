/*
 * Copies extras from the launching Intent into the routed fields of FeedDetailActivity when
 * ARouter injects it. feedid and the parcelable "feed" are read as they are. The two boolean flags
 * use the field's current value as the default, so an absent extra leaves them unchanged.
 */
package cc.qzone.ui.feed;

import cc.qzone.bean.feed.Feed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedDetailActivity substitute = (FeedDetailActivity)target;
    substitute.feedid = substitute.getIntent().getStringExtra("feedid");
    substitute.isScrollComment = substitute.getIntent().getBooleanExtra("isScrollComment", substitute.isScrollComment);
    substitute.isShowEdit = substitute.getIntent().getBooleanExtra("isShowEdit", substitute.isShowEdit);
    substitute.originFeed = substitute.getIntent().getParcelableExtra("feed");
  }
}
