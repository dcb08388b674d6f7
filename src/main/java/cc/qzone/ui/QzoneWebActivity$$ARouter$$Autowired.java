/*
 * Copies the "url" and "title" string extras from the launching intent into a QzoneWebActivity. An
 * absent extra leaves its field null, which initView treats as no URL or no title.
 */
package cc.qzone.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QzoneWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QzoneWebActivity substitute = (QzoneWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
