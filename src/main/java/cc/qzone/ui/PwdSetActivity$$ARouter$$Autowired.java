/*
 * Copies the "phone", "smsCode" and "areaCode" string extras from the launching intent into the
 * matching fields of a PwdSetActivity. A missing extra leaves its field null.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PwdSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the object passed in is not a PwdSetActivity.
    PwdSetActivity substitute = (PwdSetActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.smsCode = substitute.getIntent().getStringExtra("smsCode");
    substitute.areaCode = substitute.getIntent().getStringExtra("areaCode");
  }
}
