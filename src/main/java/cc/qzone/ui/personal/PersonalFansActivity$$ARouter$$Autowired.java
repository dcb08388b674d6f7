/*
 * ARouter injector for the fans screen: it copies the "uid" intent extra into the activity's uid
 * field.
 */
package cc.qzone.ui.personal;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalFansActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The uid is a plain string extra, so it is read straight from the intent without the
        // serialization service.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PersonalFansActivity substitute = (PersonalFansActivity)target;
        substitute.uid = substitute.getIntent().getStringExtra("uid");
    }
}
