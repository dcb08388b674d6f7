/*
 * Lists users with avatar, name, gender icon and a relation button that follows or unfollows them.
 * fillData tags each button with its row index and turns the user's relation string into a button
 * image. A tap, if AppManager needs no login first, sends the user's current relation to
 * UserHttpRequest.follow. On reply it swaps in the image for the returned relation and stores that
 * relation back on the list entry. listItem is the list given to the ArrayAdapter, and the loading
 * dialog is shared by all rows.
 */
package cc.qzone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.config.Constants.UserRelationEnum;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.listener.ActivityListener;
import cc.qzone.utils.UserInfoUtils;
import cc.qzone.widget.UIGLoadingProgress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UserListAdapter extends ArrayAdapter<UserInfoEntity> {
	private static final CommonLog log = LogFactory
			.createLog("UserListAdapter");

	/**
	 * The same list passed to super; the click listener reads entries from it by the index tagged
	 * on the button.
	 */
	private ArrayList<?> listItem = new ArrayList();

	public ActivityListener activityListener = null;

	private UIGLoadingProgress mLoadingProgress = null;

	public UserListAdapter(Activity _activity,
			ArrayList<UserInfoEntity> _listItem, View _listView) {
		super(_activity, 0, _listItem);

		activity = _activity;
		listItem = _listItem;

		// One dialog for the whole adapter, shown while any follow request runs.
		mLoadingProgress = new UIGLoadingProgress(_activity);
	}

	public int getCount() {
		return listItem.size();
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row only when no recycled view is given and keeps its ViewHolder in the tag. On
	 * any exception it logs and returns null.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		try {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.list_item_home_user_fans_follow, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UserInfoEntity obj = getItem(position);
			holder.fillData(position, obj);

			return convertView;
		} catch (Exception ex) {
			log.e(ex);
		}

		return null;
	}

	public class ViewHolder {
		ImageView avatarImageView;
		TextView actionTxt;
		TextView userNameTxt;
		ImageView genderImageView;

		public ViewHolder(View _view) {

			try {
				avatarImageView = (ImageView) _view
						.findViewById(R.id.avatarImageView);
				actionTxt = (TextView) _view.findViewById(R.id.actionTxt);
				userNameTxt = (TextView) _view.findViewById(R.id.userNameTxt);
				genderImageView = (ImageView) _view
						.findViewById(R.id.genderImageView);
			} catch (Exception ex) {
				log.e(ex);
			}
		}

		public void fillData(final int index, final UserInfoEntity item) {

			try {
				// Clearing and cancelling on a null avatar keeps a recycled row from showing or
				// later receiving the previous user's picture.
				if (item.user_avatar != null)
					ImageLoader.getInstance().displayImage(
							item.user_avatar,
							avatarImageView,
							MyImageLoaderUtils.getAvatarDisplayOptions());
				else {
					ImageLoader.getInstance().cancelDisplayTask(avatarImageView);
					avatarImageView.setImageDrawable(null);
				}

				userNameTxt.setText(item.user_name);

				// "1" selects the male image and any other non-null value the female one. A null
				// gender clears the row's background.
				if (item.user_gender != null) {
					if (item.user_gender.equals("1")) {
						genderImageView
								.setBackgroundResource(R.drawable.widget_userhomeheaderview_male);
					} else {
						genderImageView
								.setBackgroundResource(R.drawable.widget_userhomeheaderview_female);
					}
				} else {
					genderImageView.setBackgroundResource(0);
				}

				// The parsed relation is cached on the item, and its drawable becomes the button
				// background.
				UserRelationEnum relationEnum = UserInfoUtils
						.changeStringToUserRelationEnum(item.user_relation);
				item.relation = relationEnum;
				Drawable drawable = UserInfoUtils
						.getImageFromUserRelationEnum(relationEnum);
				actionTxt.setBackgroundDrawable(drawable);
				// The row index, not the entity, is the tag, so the listener depends on listItem
				// keeping the same order.
				actionTxt.setTag(index);
				actionTxt.setOnClickListener(Listener);
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	}

	/**
	 * Acts only when AppManager reports no login is needed first. The request carries the relation
	 * as it was before the tap. Its reply decides both the new button image and the relation saved
	 * on the item, so the next tap or refill uses the new state.
	 */
	public OnClickListener Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (!AppManager.getInstance().shouldLoginBeforeActions()) {
					// The request is tied to AppManager's current activity rather than the
					// adapter's own activity field.
					final Activity activity = AppManager.getInstance()
							.currentActivity();
					final TextView btn = (TextView) v;

					int index = (Integer) btn.getTag();
					final UserInfoEntity item = (UserInfoEntity) listItem
							.get(index);

					UserRelationEnum relationEnum = UserInfoUtils
							.changeStringToUserRelationEnum(item.user_relation);

					UserHttpRequest.follow(relationEnum, item.user_id,
							activity, new MyResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									// Disabling the button blocks repeat taps until the reply
									// arrives; both failure and success unlock it.
									btn.setEnabled(false);

									if (mLoadingProgress != null) {
										mLoadingProgress.show();
										mLoadingProgress.setLoadingText("处理中...");
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers) {
									super.onFailure(statusCode, headers);
									btn.setEnabled(true);

									if (mLoadingProgress != null) {
										mLoadingProgress.hide();
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject response) {
									try {
										super.onSuccess(statusCode, headers,
												response);
										btn.setEnabled(true);

										if (mLoadingProgress != null) {
											mLoadingProgress.hide();
										}

										// A null response leaves the button image and stored
										// relation as they were.
										if (response != null) {
											final UserInfoEntity entity = new UserInfoEntity();
											entity.parseData(response);

											UserRelationEnum finalEnum = UserInfoUtils
													.changeStringToUserRelationEnum(entity.user_relation);

											Drawable drawable = UserInfoUtils
													.getImageFromUserRelationEnum(finalEnum);

											btn.setBackgroundDrawable(drawable);

											// Storing the returned relation string means a later
											// fillData on this row shows the new image, and the
											// next tap sends the new relation.
											item.user_relation = entity.user_relation;
										}
									} catch (Exception ex) {
										log.e(ex);
									}

								}
							});
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * Set in the constructor and used by getView to inflate rows.
	 */
	private Activity activity;
}
