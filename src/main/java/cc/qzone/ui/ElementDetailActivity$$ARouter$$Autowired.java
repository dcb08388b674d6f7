/*
 * Copies launch extras into an ElementDetailActivity. The element list arrives as a serialized
 * string that the router's SerializationService parses; position and isScrollComment are plain int
 * and boolean extras.
 */
package cc.qzone.ui;

import android.util.Log;

import cc.qzone.bean.SimpleElement;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ElementDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. When none is registered, simpleElements stays
    // as it was and only an error is logged.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ElementDetailActivity substitute = (ElementDetailActivity)target;
    if (null != serializationService) {
      substitute.simpleElements = serializationService.parseObject(substitute.getIntent().getStringExtra("simpleElements"), new TypeWrapper<ArrayList<SimpleElement>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'simpleElements' in class 'ElementDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Each default is the field's current value, so a missing extra leaves the field unchanged.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.isScrollComment = substitute.getIntent().getBooleanExtra("isScrollComment", substitute.isScrollComment);
  }
}
