/*
 * Fetches unread notification counts, shows their sum on the view and broadcasts the per-type list
 * on the default EventBus.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.message.MsgNotification;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.MainFragmentContact;
import cc.qzone.event.MsgNoticeEvent;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFragmentPresenter extends BasePresenter<MainFragmentContact.View>
        implements MainFragmentContact.Presenter {


    @Override
    public void getNotification() {
        // Uses signGet with the token, and no token is added to the query string.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/notification/default/get-unread-count"),
                UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<List<MsgNotification>>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<List<MsgNotification>> result) {
                        // A failed status or null data leaves both the displayed total and the
                        // event untouched.
                        if (result.isSuc() && result.getData() != null) {
                            int count = 0;
                            for (MsgNotification tt : result.getData()) {
                                // A null or empty count is taken as zero, e.g. counts "3", "" and
                                // "2" give 5, while a non-numeric string throws.
                                String temp = TextUtils.isEmpty(tt.getCount()) ? "0" : tt.getCount();
                                count += Integer.valueOf(temp);
                            }
                            view.showNotification(count);
                            // The event carries the raw list, so subscribers can read individual
                            // counts after the view shows the total.
                            EventBus.getDefault().post(new MsgNoticeEvent(result.getData()));

                        }
                    }

                    @Override
                    public void onFailure(int e, String msg) {
                        super.onFailure(e, msg);
                        // A transport failure resets the displayed total to 0 and posts no event.
                        view.showNotification(0);
                    }
                });
    }

}
