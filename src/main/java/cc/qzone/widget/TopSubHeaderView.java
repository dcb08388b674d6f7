/*
 * Four time-range tabs (new, week, month, total) with one kept selected. The "new" tab starts
 * selected, with topSubType TOPSUBDAY. A click maps the view id to its TopSubEnum and compares it
 * with the type read from the current selection's tag. If they differ, the selection moves and the
 * new type is reported to the public listener.
 */
package cc.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.listener.TopSubHeaderViewClickListener;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.utils.TopUtils;

public class TopSubHeaderView extends RelativeLayout
{
   private static final CommonLog log = LogFactory.createLog("TopSubHeaderView");

   public Constants.TopSubEnum topSubType;
   private TextView selectedTxt = null;
   public TopSubHeaderViewClickListener listener = null;

   public TopSubHeaderView(Context context)
   {
      super(context);
      initWidgets();
   }

   public TopSubHeaderView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initWidgets();
   }

   public void initWidgets()
   {
      try
      {
         topSubType = null;

         LayoutInflater.from(getContext()).inflate(R.layout.widget_topsubheaderview, this);

         TextView NewTxt = (TextView)findViewById(R.id.topsubheader_new);

         // Selecting here gives selectedTxt a value once init succeeds; the click handler reads
         // its tag before any null test.
         selectedTxt = NewTxt;
         selectedTxt.setSelected(true);
         topSubType = Constants.TopSubEnum.TOPSUBDAY;

         TextView WeekTxt = (TextView)findViewById(R.id.topsubheader_week);
         TextView MonthTxt = (TextView)findViewById(R.id.topsubheader_month);
         TextView TotalTxt = (TextView)findViewById(R.id.topsubheader_total);

         NewTxt.setOnClickListener(Listener);
         WeekTxt.setOnClickListener(Listener);
         MonthTxt.setOnClickListener(Listener);
         TotalTxt.setOnClickListener(Listener);
      }
      catch (Exception ex)
      {
         log.e(ex);
      }
   }

   public View.OnClickListener Listener = new View.OnClickListener()
   {
      public void onClick(View v)
      {
         if (v instanceof TextView)
         {
            TextView btn = (TextView)v;

            // A TextView with any other id leaves topSubType unchanged.
            switch (btn.getId())
            {
               case R.id.topsubheader_new:
                  topSubType = Constants.TopSubEnum.TOPSUBDAY;
                  break;
               case R.id.topsubheader_week:
                  topSubType = Constants.TopSubEnum.TOPSUBWEEK;
                  break;
               case R.id.topsubheader_month:
                  topSubType = Constants.TopSubEnum.TOPSUBMONTH;
                  break;
               case R.id.topsubheader_total:
                  topSubType = Constants.TopSubEnum.TOPSUBTOTAL;
                  break;
            }

            // The current type comes from the tag, so each tab's tag must convert to the same enum
            // its id maps to; otherwise re-clicking the selected tab would fire again.
            Constants.TopSubEnum selectedType = TopUtils.changeStringToTopSubEnum(selectedTxt.getTag().toString());

            // For example, with week selected, clicking month sets TOPSUBMONTH, deselects week and
            // calls listener.Clicked(TOPSUBMONTH). Clicking week again changes nothing.
            if (selectedTxt == null
                     || (selectedTxt != null && !(topSubType == selectedType)))
            {
               if (selectedTxt != null)
                  selectedTxt.setSelected(false);

               selectedTxt = btn;
               selectedTxt.setSelected(true);

               if (listener != null)
               {
                  listener.Clicked(topSubType);
               }
            }
         }
      }
   };

}
