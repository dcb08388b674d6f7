/*
 * Fills SpecialDetailActivity's routed fields from its launch intent. The list arrives as a
 * serialized string extra and is parsed only when a SerializationService is registered with the
 * router; otherwise the field is left as it was and an error is logged. position is read directly
 * as an int extra.
 */
package cc.qzone.ui.special;

import android.util.Log;

import cc.qzone.bean.Special;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class SpecialDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialDetailActivity substitute = (SpecialDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full ArrayList<Special> type, so the parser
      // knows what element type to build.
      substitute.specials = serializationService.parseObject(substitute.getIntent().getStringExtra("specials"), new TypeWrapper<ArrayList<Special>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'specials' in class 'SpecialDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // The field's current value is the default, so without a position extra a new activity keeps
    // 0.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
