/*
 * Fills ShareCardActivity's fields from its launching intent. shareType is read as an int extra
 * and keeps its current value when the extra is absent. shareCardBean is parsed from a string
 * extra through ARouter's SerializationService; when no such service is found, the bean is left
 * unchanged and an error is logged.
 */
package cc.qzone.ui;

import android.util.Log;

import cc.qzone.bean.config.ShareCardBean;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShareCardActivity substitute = (ShareCardActivity)target;
    // Passing the field as its own default means a missing extra keeps 0, which the activity
    // treats as COMMENT_TYPE.
    substitute.shareType = substitute.getIntent().getIntExtra("shareType", substitute.shareType);
    if (null != serializationService) {
      substitute.shareCardBean = serializationService.parseObject(substitute.getIntent().getStringExtra("shareCardBean"), new TypeWrapper<ShareCardBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'shareCardBean' in class 'ShareCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
