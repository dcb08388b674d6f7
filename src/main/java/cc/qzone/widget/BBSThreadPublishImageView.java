/*
 * Cell for one attached picture in the thread publishing list. It shows the picture from its local
 * URI when one is set, and otherwise from its remote URI. It then reveals a delete button that
 * notifies the registered listener. The position field is only stored so the caller can read it
 * back. When fillData receives null, it fires the delete callback immediately, which leaves the
 * owner's removal path to handle empty entries.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.entity.PublishPicEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发帖图片的Cell
 */
@SuppressLint("ResourceAsColor")
public class BBSThreadPublishImageView extends RelativeLayout {

	private static final CommonLog log = LogFactory.createLog("BBSThreadPublishHeaderView");
	
	/**
	 * 发帖图片
	 */
	private ImageView mImage;
	
	/**
	 * 删除
	 */
	private ImageView mDeleteBtn;
	
	/**
	 * 编辑
	 */
	private ImageView mEditBtn;
	
	/**
	 * 发帖图片的postion
	 */
	private int mPosition = 0;
	
	/**
	 * 图片显示配置
	 */
	private DisplayImageOptions mOptions = MyImageLoaderUtils.getDefaultDisplayOptions();
	
	/**
	 * A public field that the setter also assigns; while it is null, delete taps and null fills
	 * are ignored.
	 */
	public OnDeleteImageBtnClickListener mOnDeleteImageBtnClickListener;
	
	public BBSThreadPublishImageView(Context context){
		super(context);
		
		initWidgets();
	}
	public void setOnDeleteImageBtnClickListener(OnDeleteImageBtnClickListener deleteListener) {
		mOnDeleteImageBtnClickListener = deleteListener;
	}
	/**
	 * Inflates the item layout into this view and binds the picture and both buttons; the edit
	 * button is bound here but gets no handler.
	 */
	public void initWidgets(){
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.list_item_bbsthreadpublish_image, this);
			mImage = (ImageView) findViewById(R.id.pub_content_image);
			mDeleteBtn = (ImageView) findViewById(R.id.pub_content_delete);
			mEditBtn = (ImageView) findViewById(R.id.pub_content_edit);
			
			if(isInEditMode()){
				return;
			}			
		} catch (Exception ex) {
			log.e(ex);
		}		
	}

	/**
	 * 获得图片
	 */
	public ImageView getImage() {
		return mImage;
	}

	/**
	 * 设置图片位置,其实是需要图片编号
	 */
	public void setPosition(int pos) {
		mPosition = pos;
	}

	/**
	 * 获得图片编号
	 */
	public int getPosition() {
		return mPosition;
	}
	
	
	/**
	 * 填充
	 * 
	 * @param item
	 */
	public void fillData(final PublishPicEntity item) {
		if (item != null) {
			// A local URI that is null or empty counts as absent, and the remote URI is used
			// instead; both paths use the same default display options.
			if(item.getLocalUri()!=null&&!item.getLocalUri().equals("")){
				MyImageLoaderUtils.getInstance().setImage(item.getLocalUri(), mImage, mOptions);
			}else{
				ImageLoader.getInstance().displayImage(item.getRemoteUri(), mImage, mOptions);
			}
			// The delete button is shown only for a non-null item.
			mDeleteBtn.setVisibility(View.VISIBLE);
			mDeleteBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item != null){
						if (mOnDeleteImageBtnClickListener != null) {
							mOnDeleteImageBtnClickListener
									.onDeleteImageBtnClicked();
						}
					}
				}
			});
		} else {
			// A null item is treated like a delete: the listener is notified right away, and no
			// image is loaded.
			if (mOnDeleteImageBtnClickListener != null) {
				mOnDeleteImageBtnClickListener
						.onDeleteImageBtnClicked();
			}
		}
	}
	
	/**
	 * 对外公开
	 */
	public interface OnDeleteImageBtnClickListener {
		void onDeleteImageBtnClicked();
	}
}
