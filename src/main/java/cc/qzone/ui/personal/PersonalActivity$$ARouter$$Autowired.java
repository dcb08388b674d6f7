/*
 * Copies routing extras from the launching intent into the PersonalActivity passed to inject. uid
 * is read as a plain string. userInfo is parsed from a string extra into a UserInfo by the
 * SerializationService that ARouter finds. If no such service is found, userInfo is left as it was
 * and an error is logged.
 */
package cc.qzone.ui.personal;

import android.util.Log;

import cc.qzone.bean.user.UserInfo;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalActivity substitute = (PersonalActivity)target;
    substitute.uid = substitute.getIntent().getStringExtra("uid");
    if (null != serializationService) {
      substitute.userInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("userInfo"), new TypeWrapper<UserInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userInfo' in class 'PersonalActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
