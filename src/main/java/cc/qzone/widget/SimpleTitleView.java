/*
 * A RelativeLayout that inflates a title layout and shows a single text set through setText.
 */
package cc.qzone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class SimpleTitleView extends RelativeLayout
{

   private static final CommonLog log = LogFactory.createLog("SimpleTitleView");

   private TextView titleView = null;

   public SimpleTitleView(Context context)
   {
      super(context);
      initWidgets();
   }

   public void initWidgets()
   {
      try
      {
         LayoutInflater.from(getContext()).inflate(R.layout.widget_simpletitleview, this);

         // If inflation fails the error is only logged and titleView stays null, so setText would
         // then throw NullPointerException.
         titleView = (TextView)findViewById(R.id.titleView);
      }
      catch (Exception ex)
      {
         log.e(ex);
      }
   }

   public void setText(String title)
   {
      titleView.setText(title);
   }
}
