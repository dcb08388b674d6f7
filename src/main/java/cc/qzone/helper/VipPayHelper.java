/*
 * Drives the VIP purchase flow through two bottom dialogs. openPay asks the presenter for the
 * goods list, and getPayGoodsSuc stores it and shows a list dialog where the user picks an item.
 * That dialog's confirm opens showPayDialog to pick QQ, WeChat or Alipay, and its pay button
 * requests an order for the goods and a month string. The presenter then calls queryPayResult to
 * show a loading tip, and paySuc or payFail to close both dialogs and show a toast. goods,
 * selectPosition, selectPayPosition and the two dialog fields are shared across these callbacks.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.bean.vip.GoodsBean;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PayConstact;
import cc.qzone.presenter.PayPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;
import com.tencent.stat.StatService;
import com.trello.rxlifecycle.LifecycleProvider;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;

/**
 * vip
 */

public class VipPayHelper implements PayConstact.View {

    /**
     * Values stored in selectPayPosition; the pay button branches on them.
     */
    public static final int QQ_PAY = 0;
    public static final int WECHAT_PAY = 1;
    public static final int ALI_PAY = 2;
    /**
     * Index of the chosen row in goods' attribute list. It is reset to 0 each time goods load, and
     * read again when the pay dialog builds its price and month.
     */
    private int selectPosition = 0;
    /**
     * Reset to WECHAT_PAY whenever the pay dialog opens, matching its preselected WeChat row.
     */
    private int selectPayPosition = 0;

    private Activity activity;
    private GoodsBean goods;
    private TextDialogLoading loading;

    private PayPresenter payPresenter;

    public VipPayHelper(Activity activity) {
        this.activity = activity;
        payPresenter = new PayPresenter();
        // The activity must implement LifecycleProvider, or this cast throws ClassCastException.
        payPresenter.setProvider(this, (LifecycleProvider) activity, activity);
        loading = new TextDialogLoading(activity);
        loading.setLoadingTip("请稍候，正在开通vip中...");
    }

    public void openPay() {
        payPresenter.requestPayGoods();
    }

    private void showPayDialog(final Activity activity) {
        // Without goods loaded there is nothing to price, so no dialog opens.
        if (goods == null) {
            return;
        }
        // Uses the row chosen in the list dialog; a price of "30" gives "¥ 30 元 立即支付" on the pay
        // button.
        String price = String.format("¥ %s 元", ((GoodsBean.AttrListBean) goods.getAttr_list().get(selectPosition)).getPrice());
        price += " 立即支付";
        payDialog = new BaseDialog.Builder(activity)
                .setContentViewID(R.layout.dialog_vip_pay)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClick(R.id.img_close, R.id.tv_pay_qq, R.id.tv_pay_wechat, R.id.tv_pay_ali, R.id.rtv_ok)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        // The dialog stays open while switching methods; each method click
                        // deselects the other two rows so only one stays selected.
                        switch (clickView.getId()) {
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                            case R.id.tv_pay_wechat:
                                dialog.findViewById(R.id.tv_pay_qq).setSelected(false);
                                dialog.findViewById(R.id.tv_pay_ali).setSelected(false);
                                selectPayPosition = WECHAT_PAY;
                                clickView.setSelected(true);
                                break;
                            case R.id.tv_pay_qq:
                                dialog.findViewById(R.id.tv_pay_wechat).setSelected(false);
                                dialog.findViewById(R.id.tv_pay_ali).setSelected(false);
                                selectPayPosition = QQ_PAY;
                                clickView.setSelected(true);
                                break;
                            case R.id.tv_pay_ali:
                                dialog.findViewById(R.id.tv_pay_wechat).setSelected(false);
                                dialog.findViewById(R.id.tv_pay_qq).setSelected(false);
                                selectPayPosition = ALI_PAY;
                                clickView.setSelected(true);
                                break;
                            case R.id.rtv_ok:
                                if (Constants.MTAOPEN) {
                                    Properties properties = new Properties();
                                    // The month string comes from the row index: 0 gives "2", 1
                                    // gives "3", 2 gives "4", and 3 gives "1".
                                    properties.setProperty("month", selectPosition == 3 ? "1" : String.valueOf(selectPosition + 2));
                                    StatService.trackCustomKVEvent(activity, "openVipPay", properties);
                                }
                                String month = selectPosition == 3 ? "1" : String.valueOf(selectPosition + 2);
                                // Alipay and WeChat get their own requests; any other value, here
                                // QQ_PAY, falls through to the QQ order.
                                if (selectPayPosition == ALI_PAY) {
                                    payPresenter.requestAliOrder(goods.getGoods_sn(), month);
                                } else if (selectPayPosition == 1) {
                                    payPresenter.requestWechatOrder(goods.getGoods_sn(), month);
                                } else {
                                    payPresenter.requestQQOrder(goods.getGoods_sn(), month);
                                }
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create().setText(R.id.rtv_ok, price);
        TextView tvTitle = (TextView) payDialog.findViewById(R.id.tv_dialog_title);
        // The title reads as joining when the current user's is_vip is 0, and as renewing for any
        // other value.
        if (UserManager.getInstance().getUserInfo().getIs_vip() == 0) {
            tvTitle.setText("加入VIP");
        } else {
            tvTitle.setText("续费VIP");
        }
        // WeChat is preselected each time, so pressing pay without choosing sends a WeChat order.
        payDialog.findViewById(R.id.tv_pay_wechat).setSelected(true);
        selectPayPosition = WECHAT_PAY;
        payDialog.show();
        // The layout is set after show so the window fills the screen width and wraps its content
        // height.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Kept so paySuc and payFail can close whichever of the two dialogs is still showing.
     */
    BaseDialog payDialog;
    BaseDialog selectPayDialog;

    @Override
    public void getPayGoodsSuc(GoodsBean goodsBeen) {
        // Starting at row 0 makes the first item preselected, and it is the one priced if the user
        // confirms without tapping a row.
        selectPosition = 0;
        goods = goodsBeen;
        selectPayDialog = new BaseDialog.Builder(activity)
                .setContentViewID(R.layout.dialog_vip_shop_info)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClick(R.id.img_close, R.id.rtv_ok)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View clickView) {
                        int id = clickView.getId();
                        if (id == R.id.img_close) {
                            dialog.dismiss();
                        } else if (id == R.id.rtv_ok) {
                            // The pay dialog is built from goods and selectPosition as they stand
                            // at this click.
                            showPayDialog(activity);
                            dialog.dismiss();
                        }
                    }
                }).create();
        TextView tvTitle = (TextView) selectPayDialog.findViewById(R.id.tv_dialog_title);
        if (UserManager.getInstance().getUserInfo().getIs_vip() == 0) {
            tvTitle.setText("加入VIP");
        } else {
            tvTitle.setText("续费VIP");
        }
        List<GoodsBean.AttrListBean> attrListBeen = goodsBeen.getAttr_list();
        RecyclerView rv_goods = (RecyclerView) selectPayDialog.findViewById(R.id.rv_goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_goods.setLayoutManager(linearLayoutManager);
        // Rows come straight from goodsBeen's attribute list, so row positions index the same list
        // that showPayDialog reads with selectPosition.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<GoodsBean.AttrListBean, BaseViewHolder>(R.layout.item_vip_shop_info, attrListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean.AttrListBean item) {
                // Prices arrive as strings and are parsed with Double.valueOf, which throws
                // NumberFormatException on non-numeric text. An origin of "30" and a price of "25"
                // show "¥ 30.00 元", "¥ 25.00 元" and "立省5.0元".
                String originalPrice = String.format("¥ %.2f 元", Double.valueOf(item.getOrigin_price()));
                String nowPrice = String.format("¥ %.2f 元", Double.valueOf(item.getPrice()));
                String save = "立省" + BigDecimal.valueOf(Double.valueOf(item.getOrigin_price())).subtract(
                        BigDecimal.valueOf(Double.valueOf(item.getPrice()))).doubleValue() + "元";
                TextView textView1 = (TextView) helper.itemView.findViewById(R.id.tv_shop_info);
                TextView textView2 = (TextView) helper.itemView.findViewById(R.id.tv_shop_sell_price);
                TextView textView3 = (TextView) helper.itemView.findViewById(R.id.tv_shop_sell_info);
                TextView textView4 = (TextView) helper.itemView.findViewById(R.id.tv_shop_original_price);
                TextView tv_tag = (TextView) helper.itemView.findViewById(R.id.tv_tag);
                // Recommended rows get the recommend tag even when discounted. Other rows get the
                // discount tag only when origin exceeds price, and no tag otherwise.
                if (item.getIs_recommend() == 1) {
                    //推荐
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText("推荐");
                } else if (item.getIs_recommend() != 1 && Double.valueOf(item.getOrigin_price()) > Double.valueOf(item.getPrice())) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText("优惠");
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
                textView1.setText(item.getName());
                textView3.setText(save);
                textView2.setText(nowPrice);
                textView4.setText(originalPrice);
                if (Double.valueOf(item.getOrigin_price()) > Double.valueOf(item.getPrice())) {
                    //如果有优惠,显示大删除线
                    textView4.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // The savings line needs a non-empty discount field as well as a lower price;
                // INVISIBLE keeps its space in the row.
                if (!TextUtils.isEmpty(item.getDiscount()) && Double.valueOf(item.getOrigin_price()) > Double.valueOf(item.getPrice())) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.getOrigin_price()) && Double.valueOf(item.getOrigin_price()) > Double.valueOf(item.getPrice())) {
                    textView4.setVisibility(View.VISIBLE);
                } else {
                    textView4.setVisibility(View.INVISIBLE);
                }
                // The row at selectPosition is marked selected, and its name and price use the
                // main color; other rows use the black text color.
                helper.itemView.setSelected((selectPosition == helper.getAdapterPosition()));
                if (selectPosition == helper.getAdapterPosition()) {
                    textView1.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color));
                    textView2.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color));
                } else {
                    textView1.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.black_color_text));
                    textView2.setTextColor(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.black_color_text));
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter currentAdapter, View view, int position) {
                GoodsBean.AttrListBean shopBeen = (GoodsBean.AttrListBean) currentAdapter.getItem(position);
                selectPosition = position;
                // Rebinding every row moves the highlight from the old selection to the new one.
                currentAdapter.notifyDataSetChanged();
            }
        });
        rv_goods.setAdapter(baseQuickAdapter);
        selectPayDialog.show();
        Window dialogWindow = selectPayDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void queryPayResult() {
        // Shows the loading tip set in the constructor while the payment result is checked.
        loading.startLoading();
    }

    @Override
    public void paySuc() {
        loading.stopLoading();
        // Both dialogs are closed before the finishing check, so this step runs even if the
        // activity is going away.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (selectPayDialog != null && selectPayDialog.isShowing()) {
            selectPayDialog.dismiss();
        }
        // The toast and the VIP flag update are skipped when the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toasty.normal(activity, "支付成功，你已经是Q友乐园VIP").show();
        UserManager.getInstance().setVip(true);
    }

    /**
     * A failed goods request shows nothing and opens no dialog.
     */
    @Override
    public void getPayGoodsFail(String msg) {

    }

    @Override
    public void payFail(String msg) {
        // Unlike paySuc, this shows the failure toast without checking whether the activity is
        // finishing.
        loading.stopLoading();
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (selectPayDialog != null && selectPayDialog.isShowing()) {
            selectPayDialog.dismiss();
        }
        Toasty.normal(activity, msg).show();
    }

    /**
     * Lets the presenter unsubscribe; does nothing if the presenter is null.
     */
    public void onDestory() {
        if (payPresenter != null) {
            payPresenter.unSubscribe();
        }
    }


}
