/*
 * Shows the credit rules screen. initView finds three SmartTable views and then starts one GET
 * request for the rule data. When the result reports success, the data is split into user level
 * rows, post credit rows and other credit rows. Each list is stored in its field and handed to its
 * own table, and each table is then set to hide its title and both sequence headers and to allow
 * zoom. A result that does not report success leaves the tables as they were, and the back button
 * only finishes the activity.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.CreditRuleResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.CreditDesc;
import cc.qzone.bean.user.UserLevel;
import cc.qzone.constant.HttpConstant;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bin.david.form.core.SmartTable;
import com.tellelix.base.BaseActivity;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

@Route(path = "/base/level")
public class CreditRuleActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * These fields are null until initView assigns them, and the tables stay empty until a
     * successful response fills them.
     */
    private SmartTable<UserLevel> userlevelTable;
    private SmartTable<CreditDesc> postCreditTable;
    private SmartTable<CreditDesc> otherGetCreditTable;

    /**
     * Holds the rows from the latest successful response; a failed response does not assign them.
     */
    private List<UserLevel> userLevelList;
    private List<CreditDesc> postCreditList;
    private List<CreditDesc> otherGetCreditList;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_credit_rule;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        this.tvBarTitle.setText("积分规则");

        //等级积分表
        userlevelTable = findViewById(R.id.st_user_level);
        postCreditTable = findViewById(R.id.st_post_credit);
        otherGetCreditTable = findViewById(R.id.st_other_get_credit);

        // The request starts only after the table fields are set, because the success callback
        // writes straight into them.
        loadCreditRuleData();
    }

    @OnClick(R.id.img_back)
    public void back(View v){
        finish();
    }

    private void loadCreditRuleData(){
        // The request is tagged with this activity, so OkHttpUtils can find or cancel it by that
        // tag; the JsonCallback is also given this activity.
        OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/init/credit-rule")
                .build().execute(new JsonCallback<Result<CreditRuleResult>>(this) {
            @Override
            public void onGetDataSuccess(Result<CreditRuleResult> response) {
                // Only a result whose isSuc is true touches the tables; any other result is
                // ignored here without a message.
                if (response.isSuc()){
                    userLevelList = response.getData().getUser_level();
                    postCreditList = response.getData().getPost_credit();
                    otherGetCreditList = response.getData().getOther_get_credit();

                    userlevelTable.setData(userLevelList);
                    // The table's own title row and its X and Y sequence headers are hidden, so
                    // only the rows from the response are drawn.
                    userlevelTable.getConfig().setShowTableTitle(false);
                    userlevelTable.getConfig().setShowXSequence(false);
                    userlevelTable.getConfig().setShowYSequence(false);
                    // Zoom is switched on, with 2 and 0.2f passed as the upper and lower scale
                    // bounds; the other two tables use the same settings.
                    userlevelTable.setZoom(true, 2, 0.2f);

                    postCreditTable.setData(postCreditList);
                    postCreditTable.getConfig().setShowTableTitle(false);
                    postCreditTable.getConfig().setShowXSequence(false);
                    postCreditTable.getConfig().setShowYSequence(false);
                    postCreditTable.setZoom(true, 2, 0.2f);

                    otherGetCreditTable.setData(otherGetCreditList);
                    otherGetCreditTable.getConfig().setShowTableTitle(false);
                    otherGetCreditTable.getConfig().setShowXSequence(false);
                    otherGetCreditTable.getConfig().setShowYSequence(false);
                    otherGetCreditTable.setZoom(true, 2, 0.2f);

                }
            }
        });
    }

}
