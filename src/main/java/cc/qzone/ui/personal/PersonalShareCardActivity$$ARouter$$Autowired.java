/*
 * Fills PersonalShareCardActivity's injected fields from its launching Intent when inject is
 * called with that activity. shareType comes from an int extra, and userInfo is parsed from a
 * string extra through whatever SerializationService the router resolves.
 */
package cc.qzone.ui.personal;

import android.util.Log;

import cc.qzone.bean.user.UserInfo;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalShareCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalShareCardActivity substitute = (PersonalShareCardActivity)target;
    // The current field value is the default, so a missing extra leaves shareType unchanged.
    substitute.shareType = substitute.getIntent().getIntExtra("shareType", substitute.shareType);
    if (null != serializationService) {
      substitute.userInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("userInfo"), new TypeWrapper<UserInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userInfo' in class 'PersonalShareCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
