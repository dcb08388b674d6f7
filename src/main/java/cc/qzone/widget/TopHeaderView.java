/*
 * Builds a row of ranking-category tabs from a fixed list and keeps one tab selected. initWidgets
 * inflates the layout, adds one TextView per entry through ControlUtils and selects the first. The
 * shared Listener handles clicks: it maps a tab back to its type through the tab's tag with
 * TopUtils.changeStringToTopEnum, moves the selection, stores topType and reports the type to the
 * public listener.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.listener.TopHeaderViewClickListener;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.utils.ControlUtils;
import cc.qzone.utils.TopUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class TopHeaderView extends RelativeLayout
{
   private static final CommonLog log = LogFactory.createLog("TopHeaderView");

   public Constants.TopEnum topType;
   /**
    * Upper bound on tabs in the row. It is static, so every instance shares it.
    */
   private static int lineNum = 5;

   private LinearLayout contentLayout;
   private TextView selectedTxt = null;
   private ArrayList<PublishTypeEntity> titleList = null;
   /**
    * Public and assigned directly by callers; while it is null, clicks only change the selection.
    */
   public TopHeaderViewClickListener listener = null;

   public TopHeaderView(Context context)
   {
      super(context);
      initWidgets();
   }

   public TopHeaderView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initWidgets();
   }

   private static PublishTypeEntity getEntity(String title, Constants.TopEnum content)
   {
      PublishTypeEntity entity = new PublishTypeEntity();
      entity.title = title;
      entity.content = content;
      return entity;
   }

   /**
    * The order here is the tab order, and the first entry becomes the initial selection.
    */
   public ArrayList<PublishTypeEntity> getCategoryContent()
   {
      ArrayList<PublishTypeEntity> list = null;
      try
      {
         list = new ArrayList<PublishTypeEntity>();
         list.add(getEntity("好评", Constants.TopEnum.LIKETOP));
         list.add(getEntity("等级", Constants.TopEnum.RANKTOP));
         list.add(getEntity("土豪", Constants.TopEnum.RICHTOP));
         list.add(getEntity("人气", Constants.TopEnum.VIEWTOP));
         list.add(getEntity("粉丝", Constants.TopEnum.FANSTOP));

      }
      catch (Exception ex)
      {
         list = null;
         log.e(ex);
      }
      return list;
   }

   private void addTextView(TextView textView)
   {
      contentLayout.addView(textView);
      // Blank filler views get no click handler, so they can never become selected.
      if (!textView.getText().equals(""))
      {
         textView.setOnClickListener(Listener);
      }
   }

   public void initWidgets()
   {
      LayoutInflater.from(getContext()).inflate(R.layout.widget_channelcategoryheaderview, this);
      contentLayout = (LinearLayout)findViewById(R.id.content_layout);

      titleList = getCategoryContent();

      String typeStr;
      TextView textView;
      contentLayout.removeAllViews();

      // Matches the first entry, which the loop selects below.
      topType = Constants.TopEnum.LIKETOP;

      for (int i = 0; i < lineNum; i++)
      {
         // With the five entries from getCategoryContent and lineNum 5, every pass takes this
         // branch.
         if ((titleList.size() > i) && (i < lineNum))
         {
            PublishTypeEntity entity = titleList.get(i);
            Constants.TopEnum type = (Constants.TopEnum)entity.content;
            typeStr = TopUtils.changeTopEnumToString(type);

            textView = ControlUtils.getChannelCategoryTextView(entity.title, typeStr, 1, this);
            addTextView(textView);

            if (i == 0)
            {
               textView.setSelected(true);
               selectedTxt = textView;
            }

         }
         else
         {
            // Reached only when there are fewer entries than lineNum. One blank view is added with
            // lineNum - 1 - i as its third argument (for example, 3 entries give 1), and the loop
            // stops.
            textView = ControlUtils.getChannelCategoryTextView("", null, lineNum - 1 - i, this);
            addTextView(textView);
            break;
         }

      }

   }

   public View.OnClickListener Listener = new View.OnClickListener()
   {
      public void onClick(View v)
      {
         if (v instanceof TextView)
         {
            TextView btn = (TextView)v;

            // topType is written before the comparison, so clicking the already selected tab
            // rewrites the same value and notifies no one.
            topType = TopUtils.changeStringToTopEnum((String)btn.getTag());

            // The selection moves and the listener fires only when the clicked tab's tag differs
            // from the current tab's tag.
            if ((selectedTxt == null)
                     || (selectedTxt != null && !selectedTxt.getTag().toString().equals(btn.getTag().toString())))
            {
               if (selectedTxt != null)
                  selectedTxt.setSelected(false);

               selectedTxt = btn;
               selectedTxt.setSelected(true);

               if (listener != null)
               {
                  listener.Clicked(topType);
               }
            }
         }
      }
   };

}
