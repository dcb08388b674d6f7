/*
 * Loads one page of a user ranking and passes the view the list's update time and its rows as
 * RankUser objects. rankType 0 or 2 requests the weekly list sorted by likes or by views; any
 * other value requests the gold wealth ranking, whose WealthBean entries are unwrapped into
 * RankUser with the current gold value copied in. On a refresh the first three rows get item type
 * 1; rows on later pages keep their type. The session uid is added only for a logged-in user, and
 * a failing result sends nothing to the view.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.RankUser;
import cc.qzone.bean.WealthBean;
import cc.qzone.contact.RankContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class RankPresenter extends BasePresenter<RankContact.View> implements RankContact.Presenter {

    @Override
    public void requestRankList(int rankType, final boolean isRefresh) {
        // Any value other than 0 and 2 lands in this branch; for example, both 1 and 5 request the
        // wealth ranking.
        if (rankType != 2 && rankType != 0) {
            // 金币土豪榜
            final PostFormBuilder builder = postPageNoSize(isRefresh).url("http://api.publish-service.example/aos2/top/wealth")
                    .addParams("type", "gold");
            if (UserManager.getInstance().isLogin()) {
                builder.addParams("session_uid", UserManager.getInstance().getUid());
            }
            signRequest(builder)
                    .build().execute(new JsonCallback<PageResult<WealthBean>>(provider) {
                @Override
                public void onGetDataSuccess(PageResult<WealthBean> result) {
                    if (result.isSuc()) {
                        view.getRankUpdateTime(result.getUpdate_time());
                        List<RankUser> resultList = new ArrayList<>();
                        int currentPos = 0;
                        // currentPos counts every entry, but it only matters for marking the first
                        // three entries of a refreshed page.
                        for (WealthBean wealthBean : result.getList()) {
                            RankUser user = wealthBean.getUser_info();
                            user.setUser_gold(wealthBean.getNow_value()); // 设置金币
                            if (isRefresh && currentPos < 3) { // 前三名使用特殊的item样式
                                user.setItemType(1);
                            }
                            resultList.add(user);
                            currentPos++;
                        }
                        // The view receives a newly built list of the unwrapped users, not the
                        // list from the response.
                        view.getRankListSuc(isRefresh, resultList, result.isEnd());
                    }
                }
            });
        } else {
            // 周排行榜，按点赞或浏览排序
            String sortType = "like"; // 默认按照点赞
            // rankType 0 keeps the default "like"; only 2 switches to "view". Both use the weekly
            // time range.
            if (rankType == 2) {
                sortType = "view";
            }
            final PostFormBuilder builder = postPageNoSize(isRefresh).url("http://api.publish-service.example/aos2/top/list")
                    .addParams("sort_type", sortType)
                    .addParams("time_type", "week");
            if (UserManager.getInstance().isLogin()) {
                builder.addParams("session_uid", UserManager.getInstance().getUid());
            }
            signRequest(builder).build().execute(new JsonCallback<PageResult<RankUser>>(provider) {
                @Override
                public void onGetDataSuccess(PageResult<RankUser> result) {
                    if (result.isSuc()) {
                        view.getRankUpdateTime(result.getUpdate_time());
                        if (isRefresh) { // 刷新的时候，取前三名作为特殊的item处理
                            int currentPos = 0;
                            // The loop breaks after marking three users, so a page with fewer than
                            // three users has all of them marked.
                            for (RankUser user: result.getList()) {
                                if (currentPos < 3) {
                                    user.setItemType(1);
                                    currentPos++;
                                } else {
                                    break;
                                }
                            }
                        }
                        // The marked users are changed in place, so the response's own list is
                        // passed straight to the view.
                        view.getRankListSuc(isRefresh, result.getList(), result.isEnd());
                    }
                }
            });
        }
    }
}
