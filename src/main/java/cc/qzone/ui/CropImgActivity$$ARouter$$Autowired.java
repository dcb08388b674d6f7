/*
 * When ARouter injects a CropImgActivity, copies the "photoUrl" string extra from its launching
 * intent into the photoUrl field, after fetching ARouter's SerializationService into a field.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CropImgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CropImgActivity substitute = (CropImgActivity)target;
    substitute.photoUrl = substitute.getIntent().getStringExtra("photoUrl");
  }
}
