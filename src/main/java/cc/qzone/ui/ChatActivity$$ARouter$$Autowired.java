/*
 * Fills ChatActivity's receiver field from the Parcelable intent extra keyed "receiver".
 * ChatActivity triggers it through ARouter's inject call at the start of initView.
 */
package cc.qzone.ui;

import cc.qzone.bean.SimpleUserBean;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.receiver = (SimpleUserBean) substitute.getIntent().getParcelableExtra("receiver");
  }
}
