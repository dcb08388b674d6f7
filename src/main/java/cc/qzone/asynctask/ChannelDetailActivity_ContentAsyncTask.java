/*
 * Fetches one channel item's detail by id in the background and fills ChannelDetailActivity's
 * header, footer and description views and its image list. onPreExecute shows the loading footer
 * and hides the list. doInBackground calls the activity's channelHttpRequest with the id, channel
 * type and cache flag, and returns null on any exception. onPostExecute restores visibility,
 * stores the entity and its previous and next ids on the activity, and binds the title, author,
 * time and like, drop and favourite counts. It then loads the avatar and attaches the image
 * adapter, and for five channel types it finally hands the entity to putComment.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.ui.channel.ChannelDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChannelDetailActivity_ContentAsyncTask extends AsyncTask<ChannelHttpRequest, String, ChannelDetailEntity> {
	private static final CommonLog log = LogFactory.createLog("ChannelDetailActivity_ContentAsyncTask");
	private String detailId;
	private boolean mUseCache;
	private ChannelDetailActivity mActivity;
	public Constants.ChannelEnum mType;

	/**
	 * The id, channel type and cache flag are kept for doInBackground; the activity supplies both
	 * the request object and every view that gets filled.
	 */
	public ChannelDetailActivity_ContentAsyncTask(String detailId, Constants.ChannelEnum type, ChannelDetailActivity activity, boolean useCache) {
		this.detailId = detailId;
		mUseCache = useCache;
		mActivity = activity;
		mType = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading footer is shown and the list hidden until onPostExecute swaps them back.
		mActivity.FooterLoadding.setVisibility(View.VISIBLE);
		mActivity.listview.setVisibility(View.GONE);
	}

	@Override
	protected ChannelDetailEntity doInBackground(ChannelHttpRequest... params) {
		ChannelDetailEntity cde = null;
		try {
			cde = mActivity.channelHttpRequest.mapperJsonChannelDetailEntity(detailId, mType, mUseCache);
		} catch (Exception e) {
			log.e(e);
		}
		return cde;
	}

	@Override
	protected void onPostExecute(ChannelDetailEntity entity) {
		try {
			// The loading footer and the list are swapped back first: a null entity throws just
			// below and is caught, and the list stays shown as it was.
			mActivity.FooterLoadding.setVisibility(View.GONE);
			mActivity.listview.setVisibility(View.VISIBLE);
			if (entity.is_adshow > 0) {
				mActivity.showBaiduAd(R.id.baidu_ads_bottom);
			} else {
				mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
			}

			// Stored before any view binding, so a failure further down still leaves the entity
			// and its ids on the activity.
			mActivity.entity = entity;

			mActivity.preId = entity.prev_id;
			mActivity.nextId = entity.next_id;

			TextView titleView = (TextView) mActivity.headerView.findViewById(R.id.titleView);
			titleView.setText(entity.title);

			ImageView avatarImageView = (ImageView) mActivity.footerView.findViewById(R.id.avatarImageView);
			TextView userNameView = (TextView) mActivity.footerView.findViewById(R.id.userNameView);
			TextView timeView = (TextView) mActivity.footerView.findViewById(R.id.timeView);
			TextView likeView = (TextView) mActivity.footerView.findViewById(R.id.likeView);
			TextView unlikeView = (TextView) mActivity.footerView.findViewById(R.id.unlikeView);

			TextView favView = (TextView) mActivity.footerView.findViewById(R.id.favView);

			titleView.setText(entity.title);
			userNameView.setText(entity.user_name);
			timeView.setText(entity.add_time);
			// Each count is wrapped in parentheses, e.g. like_count 12 shows "(12)".
			likeView.setText("(" + entity.like_count + ")");
			unlikeView.setText("(" + entity.drop_count + ")");
			favView.setText("(" + entity.fav_count + ")");
			
			TextView descView = (TextView) mActivity.noteDetailView.findViewById(R.id.descView);
			// message is parsed as HTML; when it is null, the description keeps its previous text.
			if (entity.message != null) {
				descView.setText(Html.fromHtml(entity.message));
			}
			
			// Without an avatar URL the image view is left unchanged.
			if (entity.user_avatar != null) {
				ImageLoader.getInstance().displayImage(entity.user_avatar, avatarImageView, MyImageLoaderUtils.getAvatarDisplayOptions());
			}

			if (entity != null) {
				if (entity.image != null) {
					mActivity.imageDetailAdapter.type = mType;
					// The adapter's list is replaced with the entity's images, and strListItem is
					// rebuilt in the same order from each image's origin_image. An empty image
					// list keeps the previous strListItem.
					mActivity.imageDetailAdapter.listItem = entity.image;

					if (mActivity.imageDetailAdapter.listItem != null && mActivity.imageDetailAdapter.listItem.size() > 0) {
						mActivity.imageDetailAdapter.strListItem = new ArrayList<String>();
						for (int i = 0; i < mActivity.imageDetailAdapter.listItem.size(); i++) {
							mActivity.imageDetailAdapter.strListItem.add(mActivity.imageDetailAdapter.listItem.get(i).origin_image);
						}
					}

					// The image adapter is attached only when image is non-null; otherwise the
					// list keeps its current adapter.
					mActivity.listview.setAdapter(mActivity.imageDetailAdapter);
				}
			}

			// Only these five channel types pass the entity to putComment; all others skip it.
			if (mType == Constants.ChannelEnum.PICCHANNEL || mType == Constants.ChannelEnum.AVATARCHANNEL || mType == Constants.ChannelEnum.SKINCHANNEL || mType == Constants.ChannelEnum.DAILYCHANNEL || mType == Constants.ChannelEnum.MYPHOTOCHANNEL) {
				mActivity.putComment(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
		super.onPostExecute(entity);
	}
}
