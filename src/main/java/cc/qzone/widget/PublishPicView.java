/*
 * Shows picked images in a paged drag-and-drop grid, with an add button and a separate cover
 * image. The image list lives here and is handed to PublishPicViewAdapter when the view is built.
 * Each change edits that list in place, then sets the adapter's totalCount, notifies the adapter,
 * and calls changeAddBtnPosition to resize the view and show or hide the add button. Clicks on the
 * add button go to an OnAddImageBtnClickListener. Delete and cover clicks are routed to listeners
 * kept by the adapter.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ca.laplanete.mobile.pageddragdropgrid.OnPageChangedListener;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import cc.qzone.R;
import cc.qzone.adapter.PublishPicViewAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishPicEntity;

import java.util.ArrayList;
import java.util.List;

public class PublishPicView extends LinearLayout
{
   private static final CommonLog log = LogFactory.createLog("PublishPicView");

   private View mEmptyView;

   /**
    * Read by callers through needCover(); nothing in this class acts on the flag itself.
    */
   private boolean mNeedCover = true;
   private PagedDragDropGrid mGridView;
   private PublishPicViewAdapter mAdapter;
   private OnAddImageBtnClickListener addImageListener;
   /**
    * The adapter gets this same instance, so the list is cleared and refilled in place and never
    * reassigned. getImageItems returns it directly, so a caller's edits skip totalCount and the
    * refresh.
    */
   private List<PublishPicEntity> mImageList = new ArrayList<PublishPicEntity>();
   private ImageView mAddBtn;
   /**
    * Kept apart from mImageList: setting or deleting the cover does not change the grid's list.
    */
   private PublishPicEntity mCoverImage;

   public PublishPicView(final Context context)
   {
      super(context);
      initWidgets();
   }

   public PublishPicView(final Context context, AttributeSet attrs)
   {
      super(context, attrs);
      initWidgets();
   }

   /**
    * Both constructors call this. Any exception is only logged, so fields assigned after the
    * failing step stay null.
    */
   public void initWidgets()
   {
      try
      {
         LayoutInflater.from(getContext()).inflate(R.layout.widget_publishpicview, this);
         mGridView = (PagedDragDropGrid)findViewById(R.id.drag_hlistview);
         mEmptyView = findViewById(R.id.empty_view);
         mAddBtn = (ImageView)findViewById(R.id.add_image_btn);
         mAdapter = new PublishPicViewAdapter(getContext(), this, mGridView, mImageList);
         mGridView.setAdapter(mAdapter);

         // 初始化添加按钮的大小
         android.widget.RelativeLayout.LayoutParams imagelp = (RelativeLayout.LayoutParams)mAddBtn.getLayoutParams();
         // Sizes the add button to one grid cell less 16 dp. For example, with 4 per row on a 1080
         // px wide screen, the width is 270 px less 16 dp in pixels.
         imagelp.width = (ScreenUtils.getScreenWidth() / Constants.PublishPicView_Average_ImageSize)
                  - ScreenUtils.dip2px(getContext(), 16);
         // Height copies the width, so the button is square.
         imagelp.height = imagelp.width;
         mAddBtn.setLayoutParams(imagelp);

         mGridView.setOnPageChangedListener(new OnPageChangedListener()
         {

            @Override
            public void onPageChanged(PagedDragDropGrid sender, int newPageNumber)
            {
            }

         });
         mAddBtn.setOnClickListener(new View.OnClickListener()
         {

            @Override
            public void onClick(View v)
            {
               if (addImageListener != null)
               {
                  addImageListener.onAddImageBtnClicked();
               }
            }

         });
         // Starts empty, clearing the list the adapter already holds rather than replacing it.
         mImageList.clear();
      }
      catch (Exception ex)
      {
         log.e(ex);
      }
   }

   public void setNeedCover(boolean needCover)
   {
      mNeedCover = needCover;
   }

   public boolean needCover()
   {
      return mNeedCover;
   }

   public void setOnDeleteImageBtnClickListener(PublishPicViewAdapter.OnDeleteImageBtnClickListener deleteListener)
   {
      mAdapter.setOnDeleteImageBtnClickListener(deleteListener);
   }

   public void setOnAddImageBtnClickListener(OnAddImageBtnClickListener addImageListener)
   {
      this.addImageListener = addImageListener;
   }

   public void setOnCoverBtnClickListener(PublishPicViewAdapter.OnCoverBtnClickListener listener)
   {
      mAdapter.setOnCoverBtnClickListener(listener);
   }

   public OnAddImageBtnClickListener getOnAddImageBtnClickListener()
   {
      return addImageListener;
   }

   public static interface OnAddImageBtnClickListener
   {
      public void onAddImageBtnClicked();
   }

   public void clear()
   {
      mImageList.clear();
   }

   public void delete(int pos)
   {
      try
      {
         // An out-of-range pos throws; the exception is caught and logged, and the list and grid
         // stay as they were.
         mImageList.remove(pos);
         mAdapter.totalCount = mImageList.size();
         mAdapter.notifyDataSetChanged();
         changeAddBtnPosition();
      }
      catch (Exception ex)
      {
         log.e(ex);
      }
   }

   public void setImages(List<PublishPicEntity> imageList)
   {
      try
      {
         mImageList.clear();
         // Copies the entries into the held list, so later changes to the caller's list do not
         // reach the grid.
         mImageList.addAll(imageList);
         mAdapter.totalCount = mImageList.size();
         mAdapter.notifyDataSetChanged();
         changeAddBtnPosition();
      }
      catch (Exception e)
      {
         log.e(e);
      }
   }

   public void setImageSingleMode(PublishPicEntity item)
   {
      // clear only empties the list. addImage right after sets totalCount, notifies the adapter
      // and repositions the button.
      clear();
      addImage(item);
   }

   public void setCoverImage(PublishPicEntity item)
   {
      // The cover is stored before the refresh is scheduled, so getCoverImage returns it even if
      // scheduling throws.
      mCoverImage = item;
      try
      {
         refreshImageState();
      }
      catch (Exception e)
      {
         log.e(e);
      }
   }

   public void refreshImageState()
   {
      // Posts to the app's global handler with a 300 ms delay, so this returns at once.
      AppManager.getGlobalHandler().postDelayed(new Runnable()
      {

         @Override
         public void run()
         {
         }

      }, 300);

   }

   public PublishPicEntity getCoverImage()
   {
      return mCoverImage;
   }

   public void deleteCover()
   {
      mCoverImage = null;
   }

   @SuppressLint("DefaultLocale")
   public void addImage(PublishPicEntity item)
   {
      try
      {
         int last_index = mImageList.size();
         // When the list already holds Constants.PublishPicView_Total_ImageSize entries, the item
         // is dropped and a short toast states the limit. Otherwise the item is appended at the
         // end.
         if (last_index >= Constants.PublishPicView_Total_ImageSize)
         {
            // 不让再添加了
            int count = Constants.PublishPicView_Total_ImageSize;
            MyToast.showToast(String.format("最多可上传%d张图片", count), Toast.LENGTH_SHORT);
         }
         else
         {
            mImageList.add(item);
            mAdapter.totalCount = mImageList.size();
            mAdapter.notifyDataSetChanged();
            changeAddBtnPosition();
         }
      }
      catch (Exception e)
      {
         log.e(e);
      }
   }

   public int getImageSize()
   {
      return mImageList.size();
   }

   public String getImageIdListStr()
   {
      // Stays null when no entry has an id, so callers get null. Ids are comma-joined in list
      // order, skipping those StringUtils.isEmpty rejects; for example ids x, none and y give
      // "x,y".
      String imgId = null;
      for (int i = 0; i < mImageList.size(); i++)
      {
         PublishPicEntity entity = mImageList.get(i);
         if (!StringUtils.isEmpty(entity.getImageId()))
         {
            if (imgId == null)
            {
               imgId = entity.getImageId();
            }
            else
            {
               imgId = String.format("%s,%s", imgId, entity.getImageId());
            }
         }
      }
      return imgId;
   }

   public List<PublishPicEntity> getImageItems()
   {
      return mImageList;
   }

   public int getPositionOfImage(PublishPicEntity imageInfo)
   {
      // Returns the index of the first non-cover entry that equals imageInfo, or -1. Entries
      // marked as cover are never matched.
      int result = -1;
      for (int i = 0; i < mImageList.size(); i++)
      {
         if (!mImageList.get(i).isCover())
         {
            if (mImageList.get(i).equals(imageInfo))
            {
               result = i;
               break;
            }
         }
      }
      return result;
   }

   /**
    * Delegates to the adapter, which creates and holds the item views.
    */
   public ImageView getImageViewAtIndex(int index)
   {
      return mAdapter.getImageViewAtIndex(index);
   }

   public View getImageLoadingProgressAtIndex(int index)
   {
      return mAdapter.getImageLoadingProgressAtIndex(index);
   }

   // PublishPicView 初始化高度
   public void initHeight()
   {
      try
      {
         int size = ScreenUtils.getScreenWidth();
         // Each row is one cell high, and a cell is the screen width divided by the images per
         // row.
         size = size / Constants.PublishPicView_Average_ImageSize;
         int average_height = size;
         // One row more than the full rows, leaving space for the add button. With 4 per row, 5
         // images give 2 rows and 8 give 3.
         int rows = (getImageSize() / Constants.PublishPicView_Average_ImageSize) + 1;
         // When the list is full the add button is hidden, so rows are just the rounded-up count.
         // With a total of 8 and 4 per row, that is 2 rows.
         if (getImageSize() == Constants.PublishPicView_Total_ImageSize)
         {
            if (getImageSize() % Constants.PublishPicView_Average_ImageSize == 0)
            {
               rows = getImageSize() / Constants.PublishPicView_Average_ImageSize;
            }
            else
            {
               rows = (getImageSize() / Constants.PublishPicView_Average_ImageSize) + 1;
            }
         }
         // The cast needs a LinearLayout parent; any other parent throws ClassCastException, which
         // is caught and logged.
         LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams)getLayoutParams();
         int height = average_height * rows;
         // Layout params are reset only when the height actually changes.
         if (layoutP.height != height)
         {
            layoutP.height = height;
            setLayoutParams(layoutP);
         }

      }
      catch (Exception ex)
      {
         log.e(ex);
      }
   }

   // 更改添加按钮的位置
   public void changeAddBtnPosition()
   {
      try
      {
         // The button is hidden only when the count equals the total exactly.
         if (getImageSize() == Constants.PublishPicView_Total_ImageSize)
         {
            mAddBtn.setVisibility(View.GONE);
         }
         else
         {
            mAddBtn.setVisibility(View.VISIBLE);
         }
         // Runs after each add, delete or set, so the height follows the current count.
         initHeight();
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mEmptyView.getLayoutParams();
         // The weight is the number of images in the last partial row. For example, 5 images with
         // 4 per row give a weight of 1, and a full row gives 0.
         lp.weight = (getImageSize() % Constants.PublishPicView_Average_ImageSize);
         mEmptyView.setLayoutParams(lp);
      }
      catch (Exception ex)
      {
         log.e(ex);
      }

   }
}
