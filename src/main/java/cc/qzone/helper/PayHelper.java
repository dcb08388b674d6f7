/*
 * Runs the in-app VIP purchase flow as the payment view for PayPresenter. openPay asks the
 * presenter for goods, and getPayGoodsSuc then shows a plan picker. Its confirm button opens the
 * payment-channel dialog, which requests an order for the chosen channel. The presenter later
 * reports through queryPayResult, paySuc or payFail, which drive the loading dialog and close both
 * dialogs. selectPosition (chosen plan) and selectPayPosition (chosen channel) are fields shared
 * by both dialogs' listeners, so the plan chosen in the first dialog decides the price and month
 * value used by the second.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.vip.GoodsBean;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PayConstact;
import cc.qzone.presenter.PayPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpanStringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;
import com.tencent.stat.StatService;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;
import java.util.Properties;

/**
 * The host must call onDestory when it is torn down so the presenter's subscriptions are released.
 */
public class PayHelper implements PayConstact.View {
    /**
     * The three channel constants are the values the channel dialog writes into selectPayPosition
     * (0, 1, 2).
     */
    public static final int QQ_PAY = 0;
    public static final int WECHAT_PAY = 1;
    public static final int ALI_PAY = 2;
    private PayPresenter payPresenter;
    private Activity activity;
    private GoodsBean goods;
    private TextDialogLoading loading;
    /**
     * Index into goods.getAttr_list(); reset to 0 on each goods load and changed by taps in the
     * plan list.
     */
    private int selectPosition = 0;
    /**
     * Reset to WECHAT_PAY each time the channel dialog opens; any value other than ALI_PAY or
     * WECHAT_PAY falls through to the QQ order.
     */
    private int selectPayPosition = 0;
    BaseDialog selectPayDialog;
    BaseDialog payDialog;

    public PayHelper(Activity activity) {
        this.activity = activity;
        payPresenter = new PayPresenter();
        // The activity must also implement LifecycleProvider, or this cast throws
        // ClassCastException.
        payPresenter.setProvider(this, (LifecycleProvider) activity, activity);
        loading = new TextDialogLoading(activity);
        loading.setLoadingTip("请稍候，正在开通vip中...");
    }

    /**
     * Only starts the request; the plan dialog appears when the presenter calls back
     * getPayGoodsSuc.
     */
    public void openPay() {
        payPresenter.requestPayGoods();
    }

    /**
     * Does nothing while goods is null, that is, before a successful goods load.
     */
    private void showPayDialog(Activity activity) {
        if (goods != null) {
            // The price is read from the plan at selectPosition, so it matches the item last
            // tapped in the plan dialog.
            String money = String.format("¥ %s 元", ((GoodsBean.AttrListBean) goods.getAttr_list().get(selectPosition)).getPrice());
            payDialog = new BaseDialog.Builder(activity)
                    .setContentViewID(R.layout.dialog_pay)
                    .setFillWidth(true)
                    .setFillHeight(false)
                    .setGravity(Gravity.CENTER)
                    .setOnClick(R.id.img_close, R.id.tv_pay_qq, R.id.tv_pay_wechat, R.id.tv_pay_ali, R.id.rtv_ok)
                    .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            switch (view.getId()) {
                                case R.id.img_close:
                                    dialog.dismiss();
                                    break;
                                // Each channel button clears the other two so that only one view
                                // is in the selected state and matches selectPayPosition.
                                case R.id.tv_pay_qq:
                                    dialog.findViewById(R.id.tv_pay_wechat).setSelected(false);
                                    dialog.findViewById(R.id.tv_pay_ali).setSelected(false);
                                    selectPayPosition = 0;
                                    view.setSelected(true);
                                    break;
                                case R.id.tv_pay_wechat:
                                    dialog.findViewById(R.id.tv_pay_qq).setSelected(false);
                                    dialog.findViewById(R.id.tv_pay_ali).setSelected(false);
                                    selectPayPosition = 1;
                                    view.setSelected(true);
                                    break;
                                case R.id.tv_pay_ali:
                                    dialog.findViewById(R.id.tv_pay_wechat).setSelected(false);
                                    dialog.findViewById(R.id.tv_pay_qq).setSelected(false);
                                    selectPayPosition = 2;
                                    view.setSelected(true);
                                    break;
                                case R.id.rtv_ok:
                                    if (Constants.MTAOPEN) {
                                        Properties prop = new Properties();
                                        // Same position-to-month mapping as the order below. For
                                        // example, position 0 gives "2", position 2 gives "4", and
                                        // position 3 gives "1".
                                        prop.setProperty("month", selectPosition == 3 ? "1" : String.valueOf(selectPosition + 2));
                                        StatService.trackCustomKVEvent(activity, "openVipPay", prop);
                                    }
                                    String month = selectPosition == 3 ? "1" : String.valueOf(selectPosition + 2);
                                    // Only one order request is made per confirm. Its result comes
                                    // back through queryPayResult, paySuc or payFail.
                                    if (selectPayPosition == ALI_PAY) {
                                        payPresenter.requestAliOrder(goods.getGoods_sn(), month);
                                    } else if (selectPayPosition == WECHAT_PAY) {
                                        payPresenter.requestWechatOrder(goods.getGoods_sn(), month);
                                    } else {
                                        payPresenter.requestQQOrder(goods.getGoods_sn(), month);
                                    }
                                    break;
                            }
                        }
                    })
                    .create();
            payDialog.setText(R.id.tv_pay_cost, SpanStringUtils.matcherNum(ContextCompat.getColor
                            (activity, R.color.colorPrimary),
                    money));
            // WeChat is preselected both visually and in selectPayPosition, so confirming without
            // a tap orders through WECHAT_PAY.
            payDialog.findViewById(R.id.tv_pay_wechat).setSelected(true);
            selectPayPosition = 1;
            payDialog.show();
        }
    }

    @Override
    public void getPayGoodsSuc(GoodsBean bean) {
        // Reset before the adapter is built, so the first item is drawn selected and a new dialog
        // never keeps an old index.
        selectPosition = 0;
        this.goods = bean;
        selectPayDialog = new BaseDialog.Builder(activity)
                .setContentViewID(R.layout.dialog_open_vip)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.CENTER)
                .setOnClick(R.id.img_close, R.id.rtv_ok)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                            case R.id.rtv_ok:
                                // Opens the channel dialog on top of this one. Both stay open
                                // until close, paySuc or payFail dismisses them.
                                showPayDialog(activity);
                                break;
                        }
                    }
                })
                .create();

        CircleImageView civPortrait = (CircleImageView) selectPayDialog.findViewById(R.id.civ_portrait);

        selectPayDialog.setText(R.id.tv_name, UserManager.getInstance().getUserInfo().getName());
        List<GoodsBean.AttrListBean> goodsAttrs = goods.getAttr_list();

        RecyclerView rvGoods = (RecyclerView) selectPayDialog.findViewById(R.id.rv_goods);
        TextView priceTv = (TextView) selectPayDialog.findViewById(R.id.tv_price);
        rvGoods.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<GoodsBean.AttrListBean, BaseViewHolder> adapter = new BaseQuickAdapter<GoodsBean.AttrListBean,
                BaseViewHolder>
                (R.layout.item_goods_attr, goodsAttrs) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean.AttrListBean item) {
                // Marks only the row whose adapter position equals selectPosition. Because of
                // this, a tap must refresh every row to clear the old mark.
                helper.itemView.setSelected(selectPosition == helper.getAdapterPosition());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean.AttrListBean item = (GoodsBean.AttrListBean) adapter.getItem(position);
                // Updating the shared field here is what makes showPayDialog use this plan's price
                // and month.
                selectPosition = position;
                String money = String.format("¥ %s 元", item.getPrice());
                priceTv.setText(SpanStringUtils.matcherNum(ContextCompat.getColor
                                (activity, R.color.colorPrimary),
                        money));
                // Rebinds all rows so convert moves the selected state from the old item to the
                // new one.
                adapter.notifyDataSetChanged();
            }
        });
        rvGoods.setAdapter(adapter);

        CommUtils.setAvatarUrl(activity, civPortrait, UserManager.getInstance().getUserInfo().getAvatar());
        selectPayDialog.show();
    }

    @Override
    public void getPayGoodsFail(String msg) {
    }

    @Override
    public void queryPayResult() {
        // Shows the loading dialog while the presenter checks the order result; paySuc or payFail
        // stops it.
        loading.startLoading();
    }

    @Override
    public void paySuc() {
        loading.stopLoading();
        if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
        if (selectPayDialog != null && selectPayDialog.isShowing()) selectPayDialog.dismiss();
        // The toast and the VIP flag are skipped when the activity is finishing, but the dialogs
        // above are dismissed in every case.
        if (activity != null && !activity.isFinishing()) {
            Toasty.normal(activity, "支付成功，你已经是Q友乐园VIP").show();
            UserManager.getInstance().setVip(true);
        }
    }

    @Override
    public void payFail(String msg) {
        loading.stopLoading();
        // Same cleanup as paySuc, but the message is shown without checking whether the activity
        // is finishing.
        if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
        if (selectPayDialog != null && selectPayDialog.isShowing()) selectPayDialog.dismiss();
        Toasty.normal(activity, msg).show();
    }

    public void onDestory() {
        if (payPresenter != null) {
            payPresenter.unSubscribe();
        }
    }
}
