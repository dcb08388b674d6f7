/*
 * Fills PhotoPickerActivity's @Autowired fields from its launching intent when ARouter injects the
 * target. Primitive extras fall back to the field's current value, so an absent extra keeps the
 * initializer (maxCount stays 36). originalPhotos is read as a string extra and parsed through
 * SerializationService into an ArrayList<String>. When no such service is registered, that field
 * is left unset and an error is logged.
 */
package cc.qzone.ui.publish;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class PhotoPickerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoPickerActivity substitute = (PhotoPickerActivity)target;
    substitute.showCamera = substitute.getIntent().getBooleanExtra("showCamera", substitute.showCamera);
    substitute.showGif = substitute.getIntent().getBooleanExtra("showGif", substitute.showGif);
    substitute.previewEnable = substitute.getIntent().getBooleanExtra("previewEnable", substitute.previewEnable);
    substitute.showSelectTag = substitute.getIntent().getBooleanExtra("showSelectTag", substitute.showSelectTag);
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the generic type, so the parser can build a
      // list of strings rather than a raw list.
      substitute.originalPhotos = serializationService.parseObject(substitute.getIntent().getStringExtra("originalPhotos"), new TypeWrapper<ArrayList<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'originalPhotos' in class 'PhotoPickerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
