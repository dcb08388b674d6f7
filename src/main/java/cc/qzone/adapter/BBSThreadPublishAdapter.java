/*
 * Drives the new-thread editor, a list of text segments (String) and images (PublishPicEntity)
 * shown as two row view types. getView builds a message or image row and fillData wires its
 * callbacks. Text edits are written back into mListItems, and mFocusItem/mCursurPos record the row
 * and cursor that had focus, so that each rebind restores focus there. Deleting an image asks for
 * confirmation, then removes it and merges the text after it into the text before it. The other
 * helpers size and load floor images, style sub and quote messages, and open ImageDetailActivity
 * with the list given to setFloorImageList.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.entity.BBSFloorImageEntity;
import cc.qzone.entity.BBSFloorMessageEntity;
import cc.qzone.entity.BBSFloorQuoteEntity;
import cc.qzone.entity.PublishPicEntity;
import cc.qzone.ui.channel.ImageDetailActivity;
import cc.qzone.ui.publish.PublishBBSThreadActivity;
import cc.qzone.widget.BBSThreadPublishImageView;
import cc.qzone.widget.BBSThreadPublishMessageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 发表新帖适配器
 */
public class BBSThreadPublishAdapter extends ArrayAdapter<Object> 
{
	private static final CommonLog log = LogFactory.createLog("BBSThreadPublishAdapter");
	
	private Activity activity;
	/**
	 * Owned jointly with the caller, since entries are set and removed in place. deleteItem
	 * expects each image to sit between two String entries.
	 */
	private List<Object> mListItems;
	/**
	 * Null until setFloorImageList is called; it is passed as the "data" extra to
	 * ImageDetailActivity.
	 */
	private List<String> imageList;
	private DisplayImageOptions options;
	
	/**
	 * These two types back getViewTypeCount's 2, so the ListView keeps separate recycle pools and
	 * never hands an image row to a text item.
	 */
	private static final int TYPE_BBSPUBLISH_MESSAGE = 0;
	private static final int TYPE_BBSPUBLISH_IMAGE = 1;
	private static final int TYPE_MAX_COUNT = 2;
	
	/**
	 * mFocusItem is the index of the text row that last took the cursor, and mCursurPos is its
	 * offset; fillData uses both to restore focus on redraw.
	 */
	private int mFocusItem = 0;
	private int mCursurPos = 0;
	
	/**
	 * The constructor replaces this default with the screen width minus 20dp, and displayImage
	 * scales images down to fit it.
	 */
	private int MAX_WIDTH = 320;
	
	public BBSThreadPublishAdapter(BaseActivity activity, List<Object> mListItems) 
	{
		// No list is passed to the superclass, so its own storage stays empty; the count and every
		// item come from mListItems through the overrides.
		super(activity, 0);
		this.activity = activity;
		this.mListItems = mListItems;
		
		options = MyImageLoaderUtils.getDefaultDisplayOptions();
		MAX_WIDTH = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 20);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getCount() {
		return mListItems.size();
	}
	@Override
	public int getItemViewType(int position) 
	{
		// Any item that is not a PublishPicEntity counts as text, and fillData casts it to String.
		return mListItems.get(position) instanceof PublishPicEntity ?  TYPE_BBSPUBLISH_IMAGE : TYPE_BBSPUBLISH_MESSAGE;
	}
	@Override
	public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
		View rowView = convertView;
    	try {
            if (rowView == null) 
            {
            	switch (getItemViewType(position)) {
    			case TYPE_BBSPUBLISH_MESSAGE:
            		rowView = new BBSThreadPublishMessageView(getContext());
    				break;
				case TYPE_BBSPUBLISH_IMAGE:
					rowView = new BBSThreadPublishImageView(getContext());
					break;
	            }
            	rowView.setTag(rowView.getId(), rowView);
            } else {
            	rowView = (View) rowView.getTag(rowView.getId());
            }
    		Object item = mListItems.get(position);
    		fillData(rowView, position, item);
		} catch (Exception e) {
			log.e(e);
		}
        return rowView;
    }
    
	public void fillData(View rowView, final int position, Object item){
		try {
			switch (getItemViewType(position)) {
			case TYPE_BBSPUBLISH_MESSAGE:
				final String subMessage = (String)item;
				final BBSThreadPublishMessageView messageView = (BBSThreadPublishMessageView)rowView;
				
				// The position is stored on the view because the callbacks below read
				// getPosition() at event time, which stays correct after the view is rebound to
				// another row.
				messageView.setPosition(position);
				messageView.setHint();
				messageView.fillData(subMessage);
				
				// On taking the cursor, the row becomes the focused item and the activity is told.
				// The activity must be a PublishBBSThreadActivity because of the cast.
				messageView.setOnGetCursorListener(new BBSThreadPublishMessageView.onGetCursorListener() {
					@Override
					public void getCursor() {
						mFocusItem = messageView.getPosition();
						((PublishBBSThreadActivity)activity).messageClick();
					}
					
					@Override
					public void onCursorChange(int cursor) {
						mCursurPos = cursor;
					}
				});
				
				messageView.setOnEditChangeListener(new BBSThreadPublishMessageView.onEditChangeListener() {
					
					@Override
					public void editChange(String message) {
						// The typed text is written back at the row's current index, so a later
						// redraw shows the edited text. A cursor of 0 is not stored, so the last
						// non-zero offset is kept.
						mListItems.set(messageView.getPosition(), message);
						int cursor = messageView.getCursorPosition();
						if(cursor != 0) {
							mCursurPos = cursor;
						}
					}
				});
				
				// Only the focused row requests focus and restores its cursor; the others clear
				// focus, so binding several rows does not move focus to whichever was bound last.
				if(position == mFocusItem) {
					messageView.getEditText().requestFocus();
					messageView.setSelection(mCursurPos);
				} else {
					messageView.getEditText().clearFocus();
				}
				break;
			case TYPE_BBSPUBLISH_IMAGE:
				final BBSThreadPublishImageView imageView = (BBSThreadPublishImageView)rowView;
				imageView.fillData((PublishPicEntity)item);
				// The delete callback reads the position at click time, so the index it uses
				// follows the row's current binding.
				imageView.setPosition(position);
				
				imageView.setOnDeleteImageBtnClickListener(new BBSThreadPublishImageView.OnDeleteImageBtnClickListener() {
					@Override
					public void onDeleteImageBtnClicked(){
						deleteItem(imageView.getPosition());
					}
				});
				break;
			}
			
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**
	 * After confirmation this removes the image and merges the text that follows into the text
	 * before it. For example, with ["a", img, "b"] and pos 1, removing img gives ["a", "b"], index
	 * 0 becomes "a\nb", and the second removal leaves ["a\nb"]. An empty preceding text is
	 * replaced outright, and an empty following text changes nothing.
	 */
	public void deleteItem(final int pos){
		try {
			 AlertDialog.Builder builder = new AlertDialog.Builder(getContext());   
		     builder.setMessage("是否确定删除？");   
		     builder.setTitle("提示");   
		     builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		     {    
		         public void onClick(DialogInterface dialog, int which) 
		         { 
		        	mListItems.remove(pos);
		         	
		         	// merge the text that followed the removed image into the text before it
		         	String tmp = (String) mListItems.get(pos);
	         		if(mListItems.get(pos - 1).equals("") || mListItems.get(pos - 1) == null) {
	         			mListItems.set(pos - 1, tmp);
	         		} else {
	         			if(tmp != null && !tmp.equals("")) {
	         				mListItems.set(pos - 1, mListItems.get(pos - 1) + "\n" + tmp);
	         			}
	         		}
		         	
		         	mListItems.remove(pos);
		         	
		         	// Redraws the rows so their stored positions match the shortened list.
		         	notifyDataSetChanged();
		            dialog.dismiss();
		         }    
		      });   
		      builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		      {   
		         public void onClick(DialogInterface dialog, int which) 
		         {
		            dialog.dismiss();
		         }    
		      });   
		      builder.create().show();
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**
	 * Makes the image a 150dp square; the view must sit in a RelativeLayout for the cast to hold.
	 */
	public void initImageSize(ImageView mImageView) 
    {
	 try {
		  RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		  lp.width = ScreenUtils.dip2px(getContext(), 150);
		  lp.height = lp.width;
		  mImageView.setLayoutParams(lp);
	 	} catch (Exception e) {
	 		log.e(e);
	 	}
    }	
	
	public void setSubMessage(TextView text, BBSFloorMessageEntity subMessage) 
	{
		try {
			// Sets sub-message text to a fixed grey with line spacing of 1.1.
			text.setTextColor(0xFF666666);
			text.setLineSpacing(1f, 1.1f);
			text.setText(subMessage.getSubMessage());
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	public void setQuoteMessage(EditText text, BBSFloorQuoteEntity quoteMessage) 
	{
		try {
			String message = quoteMessage.getString(BBSFloorQuoteEntity.MESSAGE);
			
			if (message != null) 
			{
				final String qUser = quoteMessage.getString(BBSFloorQuoteEntity.USER_NAME);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int margins = ScreenUtils.dip2px(getContext(), 6);
				text.setPadding(margins, margins, margins, margins);
				
				String qUserString = "@" + qUser + ": ";
				
				text.setLayoutParams(params);
				text.setTextColor(0xFFBCBCBC);
				text.setLineSpacing(1f, 1.1f);
				text.setText("");
				SpannableStringBuilder style = new SpannableStringBuilder(qUserString);
				style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 0, qUserString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.append(style);
				text.append(message);
				text.setBackgroundColor(0xFFF8F8F8);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**
	 * The stored width and height are converted from dp to pixels, and a zero becomes
	 * WRAP_CONTENT. An image wider than MAX_WIDTH is scaled by a single rate on both sides: with
	 * MAX_WIDTH 700 and a 1400x600 image, the rate is 0.5 and the size is 700x300.
	 */
	public void displayImage(ImageView imageView, final BBSFloorImageEntity image) {
		try {
				int width = image.getInt(BBSFloorImageEntity.WIDTH);
				int height = image.getInt(BBSFloorImageEntity.HEIGHT);
				width = ScreenUtils.dip2px(getContext(), width);
				height = ScreenUtils.dip2px(getContext(), height);
				if(width == 0) { width = ViewGroup.LayoutParams.WRAP_CONTENT; }
				if(height == 0) { height = ViewGroup.LayoutParams.WRAP_CONTENT; }
				
				if(width > MAX_WIDTH) {
					float rate = 1.0f * MAX_WIDTH / width;
					
					width = (int)(width * rate);
					height = (int)(height * rate);
				}
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		        lp.width = width;
		        lp.height= height;  
		        imageView.setLayoutParams(lp);
		        // FIT_XY stretches the bitmap to fill exactly the box computed above.
		        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(image.getImageUri(), imageView, options);
				setOnImageItemClickListener(imageView, image);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * On click, opens ImageDetailActivity with the image's position in the page and the floor
	 * image list. On SDK versions above HONEYCOMB_MR2 the current activity also gets a slide-in
	 * transition.
	 */
	public void setOnImageItemClickListener(final ImageView imageView, final BBSFloorImageEntity image) {
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
	                intent.setClass(getContext(), ImageDetailActivity.class);
	                intent.putExtra("image_position", image.getPosInPage());
	                intent.putStringArrayListExtra("data",  (ArrayList<String>)imageList);
	                activity.startActivity(intent);
	                if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
					{
						AppManager.getInstance().currentActivity().overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.empty_anim);
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});
	}
	
	public void setFloorImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Returns the index of the text row that last took the cursor or was set through setFocusItem.
	 */
	public int getAdditemPosition() {		
		return mFocusItem;
	}

	/**
	 * Takes effect at the next bind, when that row requests focus with the stored cursor offset.
	 */
	public void setFocusItem(int pos) {
		mFocusItem = pos;		
	}
}
