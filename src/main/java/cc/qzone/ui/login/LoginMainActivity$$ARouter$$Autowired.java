/*
 * Copies the account, password, path and parse extras from the launching Intent into the fields of
 * the same names on a LoginMainActivity; ARouter's inject call hands the activity in as target. An
 * absent extra sets its field to null, which replaces the empty-string default.
 */
package cc.qzone.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    LoginMainActivity substitute = (LoginMainActivity)target;


    substitute.account = substitute.getIntent().getStringExtra("account");


    substitute.password = substitute.getIntent().getStringExtra("password");


    substitute.path = substitute.getIntent().getStringExtra("path");


    substitute.parse = substitute.getIntent().getStringExtra("parse");

  }
}
