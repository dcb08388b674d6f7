/*
 * A progress bar: it shows a num/total text and sizes a second text view in proportion. setPercent
 * sets this view's width to the screen width less 100 dp, then sets LengthTxt's width to that
 * width times num / total.
 */
package cc.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;

import java.text.DecimalFormat;

public class UIExperienceView extends RelativeLayout
{
   private static final CommonLog log = LogFactory.createLog("UIExperienceView");

   private TextView PercentTxt;
   private TextView LengthTxt;

   public UIExperienceView(Context context)
   {
      super(context);
      initWidgets();
   }

   public UIExperienceView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initWidgets();
   }

   public void initWidgets()
   {
      LayoutInflater.from(getContext()).inflate(R.layout.widget_ui_experience_view, this);
      if (!isInEditMode())
      {
         // Skipped in the layout editor, so setPercent cannot be used there.
         PercentTxt = (TextView)findViewById(R.id.percentTxt);
         LengthTxt = (TextView)findViewById(R.id.lengthTxt);
      }
   }

   /**
    * Null strings count as 0, and non-numeric text throws NumberFormatException out of this
    * method. Both this view and LengthTxt need RelativeLayout params, so the parent must be a
    * RelativeLayout.
    */
   public void setPercent(String numStr, String totalStr)
   {
      int num = 0;
      int total = 0;
      if (numStr != null)
         num = Integer.parseInt(numStr);
      if (totalStr != null)
         total = Integer.parseInt(totalStr);

      DecimalFormat df = new DecimalFormat();
      String style = "0.0";// 定义要显示的数字的格式
      df.applyPattern(style);// 将格式应用于格式化器
      String percentStr = Integer.toString(num) + '/' + Integer.toString(total);
      PercentTxt.setText(percentStr);

      int max_width = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(getContext(), 100);
      LayoutParams params = (LayoutParams)this.getLayoutParams();
      params.width = max_width;
      setLayoutParams(params);

      LayoutParams Lparams = (LayoutParams)LengthTxt.getLayoutParams();
      // With total 0 this is float division: 0/0 gives NaN and a 0 width, while num > 0 gives
      // Infinity, which is held to the max width.
      float percent = (float)num / (float)total;
      if (percent == Float.POSITIVE_INFINITY)
         percent = 1f;

      // For example, max_width 880 px, num 30 and total 120 give 0.25 and a 220 px bar.
      Lparams.width = (int)(max_width * percent);
      LengthTxt.setLayoutParams(Lparams);

   }
}
