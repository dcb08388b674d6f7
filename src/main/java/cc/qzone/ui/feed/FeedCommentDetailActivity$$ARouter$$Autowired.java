/*
 * Copies the activity's routing intent extras into its fields when inject is called. The target
 * must be a FeedCommentDetailActivity, since it is cast without a check.
 */
package cc.qzone.ui.feed;

import cc.qzone.bean.feed.Feed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedCommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedCommentDetailActivity substitute = (FeedCommentDetailActivity)target;
    substitute.commentId = substitute.getIntent().getStringExtra("commentId");
    // Both boolean extras fall back to the field's current value, so a missing extra keeps the
    // initializer's false.
    substitute.isInput = substitute.getIntent().getBooleanExtra("isInput", substitute.isInput);
    substitute.showBack = substitute.getIntent().getBooleanExtra("showBack", substitute.showBack);
    substitute.feed = (Feed) substitute.getIntent().getParcelableExtra("feed");
  }
}
