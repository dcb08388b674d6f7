/*
 * Fills MusicPlayDetailActivity.audioData by parsing the intent's "audioData" string extra with
 * the SerializationService that ARouter supplies. The service is looked up again on every inject
 * call. If no service is registered, it logs an error and leaves the field unchanged.
 */
package cc.qzone.ui.feed;

import android.util.Log;

import cc.qzone.bean.feed.data.AudioData;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MusicPlayDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MusicPlayDetailActivity substitute = (MusicPlayDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries AudioData as the generic type the parser should
      // build.
      substitute.audioData = serializationService.parseObject(substitute.getIntent().getStringExtra("audioData"), new TypeWrapper<AudioData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'audioData' in class 'MusicPlayDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
