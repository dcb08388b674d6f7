/*
 * Fills PersonalAddPartnerActivity.userInfo from the launching intent through ARouter's injection
 * hook. inject looks up the SerializationService on every call; with one, it parses the 'userInfo'
 * string extra into a UserInfo, and without one it only logs an error and leaves the field
 * unchanged.
 */
package cc.qzone.ui.personal;

import android.util.Log;

import cc.qzone.bean.user.UserInfo;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalAddPartnerActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalAddPartnerActivity substitute = (PersonalAddPartnerActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full UserInfo type to the parser.
      substitute.userInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("userInfo"), new TypeWrapper<UserInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userInfo' in class 'PersonalAddPartnerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
