/*
 * When ARouter injects a NewPwdSetActivity, copies the phone, smsCode and areaCode string extras
 * from its launching intent into the matching fields. An absent extra leaves its field null, since
 * getStringExtra returns null for missing keys. The serialization service is looked up, but only
 * string extras are read.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewPwdSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewPwdSetActivity substitute = (NewPwdSetActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.smsCode = substitute.getIntent().getStringExtra("smsCode");
    substitute.areaCode = substitute.getIntent().getStringExtra("areaCode");
  }
}
