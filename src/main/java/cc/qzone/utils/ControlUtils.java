/*
 * Builds TextViews and a LinearLayout in code for category rows and group headers. Each factory
 * reads dimensions and colors from the passed view's resources but creates the widget with the
 * activity AppManager reports as current, so that activity is the widget's context. Every factory
 * catches any exception, logs it and returns null, so callers must null-check the result.
 */
package cc.qzone.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ControlUtils {
	// Shared logger used by the catch block of every factory in this class.
	private static final CommonLog log = LogFactory.createLog("ControlUtils");
	
	/**
	 * 获得TextView(平均分配4个横向排列的)
	 * @param title 控件标题
	 * @param weight 权重
	 * @param baseView 上下文
	 * @param postion 位置
	 * @param tag 分类标签
	 * @return 返回TextView
	 * */
	public static TextView getAverageFourWithMarginTextView(String title, int weight, View baseView, int postion, Object tag) {
		TextView txtChannelCategory = null;
		try {
			int margin_left = 0;
			int margin_right = 0;
			// Values 1, 2 and 3 pick the first, second and third margin pair; any other value,
			// including 4, 0 or a negative, falls to the fourth pair.
			switch (postion) {
			case 1:
				margin_left = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_left_first);
				margin_right = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_right_first);
				break;
			case 2:
				margin_left = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_left_second);
				margin_right = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_right_second);
				break;
			case 3:
				margin_left = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_left_third);
				margin_right = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_right_third);
				break;
			default:
				margin_left = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_left_fourth);
				margin_right = (int) baseView.getResources().getDimension(R.dimen.average_four_margin_right_fourth);
				break;
			}
			// 设置txtChannelCategory
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
			// The params built above have width 0 plus the given weight, so the parent
			// LinearLayout splits its width by weight; only left and right margins are set, and
			// vertical spacing comes from padding below.
			lp.setMargins(margin_left, 0, margin_right, 0);
			// The view's context comes from AppManager's current activity, not from baseView.
			Activity activity = AppManager.getInstance().currentActivity();
			txtChannelCategory = new TextView(activity);
			// 当有内容时才设置背景
			if(!title.equals("")){
				// A null title throws at the equals check above and ends in the catch with a null
				// return. An empty title skips this styling but still takes its weighted width,
				// leaving a blank cell.
				txtChannelCategory.setBackgroundResource(R.drawable.widget_channelcategoryview_tag_selector_textview);
				txtChannelCategory.setTextColor(baseView.getResources().getColorStateList(R.color.widget_text_color_pink));
			}
			txtChannelCategory.setText(title);
			txtChannelCategory.setLayoutParams(lp);
			txtChannelCategory.setGravity(Gravity.CENTER);
			txtChannelCategory.setTag(tag);
			// Equal top and bottom padding; horizontal spacing is left to the margins.
			int vertical_padding = (int) baseView.getResources().getDimension(R.dimen.activity_vertical_padding);
			txtChannelCategory.setPadding(0, vertical_padding, 0, vertical_padding);
			// The int overload of setTextSize is interpreted in scaled pixels (sp).
			txtChannelCategory.setTextSize(14);
			return txtChannelCategory;
		} catch (Exception ex) {
			// Failures such as a missing resource are logged here and become a null return instead
			// of propagating.
			log.e(ex);
			return null;			
		}
	}
	
	/**
	 * 获取channelcategoryview待点击的TextView
	 * @param title 显示到textview的内容
	 * @param type 添加到textview的分类标签
	 * @param weight 平均权重
	 * @param baseView 上下文
	 * 
	 * */
	public static TextView getChannelCategoryTextView(String title, String type, int weight, View baseView) {
		TextView txtChannelCategory = null;
		try {
			// This one dimension is used as padding on all four sides further down.
			int padding_start = (int) baseView.getResources().getDimension(R.dimen.activity_horizontal_padding);
			// 设置txtChannelCategory
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
			Activity activity = AppManager.getInstance().currentActivity();
			txtChannelCategory = new TextView(activity);
			txtChannelCategory.setBackgroundResource(R.drawable.widget_channelcategoryview_selector_textview);
			txtChannelCategory.setLayoutParams(lp);
			txtChannelCategory.setText(title);
			txtChannelCategory.setGravity(Gravity.CENTER);
			txtChannelCategory.setPadding(padding_start, padding_start, padding_start, padding_start);
			// The type string is kept as the view tag and can be read back with getTag().
			txtChannelCategory.setTag(type);
			txtChannelCategory.setTextSize(14);
			// A color state list, so the text color follows the view's pressed or selected state.
			txtChannelCategory.setTextColor(baseView.getResources().getColorStateList(R.color.category_title_color));
			return txtChannelCategory;
		} catch (Exception ex) {
			log.e(ex);
			return null;			
		}
	}
	
	/**
	 * 获得单独一个TextView
	 * @param title 标题
	 * @param baseView 当前view
	 * 
	 * */
	public static TextView getGroupTextView(String title, View baseView) {
		TextView txtChannelCategory = null;
		try {
			// Three dimensions: a left margin, a separate left padding, and one padding value used
			// for top, right and bottom.
			int margin_start = (int) baseView.getResources().getDimension(R.dimen.activity_horizontal_margin);
			int padding_start = (int) baseView.getResources().getDimension(R.dimen.list_item_home_group_txt_paddingleft);
			int padding = (int) baseView.getResources().getDimension(R.dimen.activity_horizontal_padding);
			// 设置txtChannelCategory
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Full parent width with a margin on the left side only.
			lp.setMargins(margin_start, 0, 0, 0);
			Activity activity = AppManager.getInstance().currentActivity();
			txtChannelCategory = new TextView(activity);
			txtChannelCategory.setBackgroundResource(R.drawable.list_item_home_group_arrow);
			txtChannelCategory.setLayoutParams(lp);
			txtChannelCategory.setText(title);
			txtChannelCategory.setPadding(padding_start, padding, padding, padding);
			txtChannelCategory.setTextSize(12);
			txtChannelCategory.setTextColor(baseView.getResources().getColorStateList(R.color.desc_color));
			return txtChannelCategory;
		} catch (Exception ex) {
			log.e(ex);
			return null;			
		}
	}
	
	
	/**
	 * 获取线性布局layout
	 * @param id 控件ID
	 * @param baseView 当前view
	 * @return 返回一个线性布局
	 * ***/
	public static LinearLayout getLinearLayout(int id, View baseView) {
		LinearLayout layout = null;
		try {
			Activity activity = AppManager.getInstance().currentActivity();
			layout = new LinearLayout(activity);
			// Uses LinearLayout.LayoutParams with match-parent width and wrap-content height;
			// orientation stays at the LinearLayout default, horizontal.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			// The caller-supplied id lets later findViewById lookups locate this layout.
			layout.setId(id);
			return layout;
		} catch (Exception ex) {
			log.e(ex);
			return null;
		}
	}
}
