/*
 * Shows a user's channel posts as list rows and sends like, drop and favourite votes for them. The
 * public type field sets which row layout getView inflates and which image rules fillData applies,
 * and doAction turns it into the channel sent with each vote. fillData tags each vote layer with
 * its row's ChannelEntity. A tap's listener finds that entity's index and calls doAction, which
 * posts the vote through ChannelHttpRequest. On a good reply it shows the server message in the
 * shared loading dialog for one second, then writes the new count into the entity and the layer's
 * text. listItem is the same list given to the ArrayAdapter, so positions match getItem.
 */
package cc.qzone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Config;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ControlUtils;
import cc.qzone.widget.UIGLoadingProgress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserHomeListAdapter extends ArrayAdapter<ChannelEntity> {
	private static final CommonLog log = LogFactory
			.createLog("UserHomeListAdapter");

	private VoteClickListener listener;
	private ArrayList<?> listItem = new ArrayList();
	private View listView;
	private UIGLoadingProgress mLoadingProgress = null;
	private Activity activity;

	/**
	 * Read on every getView, fillData and doAction call rather than copied, so a change takes
	 * effect on the next row built or vote sent.
	 */
	public ChannelEnum type;

	public UserHomeListAdapter(Activity _activity,
			ArrayList<ChannelEntity> _listItem, View _listView) {
		super(_activity, 0, _listItem);

		activity = _activity;
		// Kept as the very list passed to super, so getCount, getItem and listItem.get all index
		// the same entries.
		listItem = _listItem;
		listView = _listView;

		if (mLoadingProgress == null) {
			mLoadingProgress = new UIGLoadingProgress(_activity);
		}

	}

	/**
	 * Set on click event
	 * 
	 * @param myListener
	 */
	public void setVoteClickListener(VoteClickListener myListener) {
		listener = myListener;
	}

	/**
	 * The three vote listeners differ only in the action word they pass to doAction. Each casts
	 * the tapped view to LinearLayout, so it must be attached to a layer of that type. Any
	 * exception, such as a view with no entity tag, is logged and the tap is dropped.
	 */
	public OnClickListener likeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v instanceof View) {
					// The tag is the row's ChannelEntity, set in fillData. Its place in the list is
					// the position doAction votes on; a row with an empty id sends nothing.
					ChannelEntity object = (ChannelEntity) v.getTag();
					String tempId = object.id.toString();
					if (!StringUtils.isEmpty(tempId)) {
						// indexOf matches with equals. If the entity is no longer in the list,
						// index is -1, and the getItem call in doAction throws; doAction logs it
						// and sends nothing.
						int index = listItem.indexOf(object);

						doAction(index, "like", (LinearLayout) v);
					}
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * Same path as likeListener, with the "fav" action; fillData attaches it to the favourite
	 * layer.
	 */
	public OnClickListener favListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v instanceof View) {
					ChannelEntity object = (ChannelEntity) v.getTag();
					String tempId = object.id.toString();
					if (!StringUtils.isEmpty(tempId)) {
						int index = listItem.indexOf(object);

						doAction(index, "fav", (LinearLayout) v);
					}
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * Same path with the "drop" action; fillData attaches it to the unlike layer, so its count
	 * lands in drop_count.
	 */
	public OnClickListener dropListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v instanceof View) {
					ChannelEntity object = (ChannelEntity) v.getTag();
					String tempId = object.id.toString();
					if (!StringUtils.isEmpty(tempId)) {
						int index = listItem.indexOf(object);

						doAction(index, "drop", (LinearLayout) v);
					}
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * Opens HomePageActivity for the user id held in the avatar view's tag, passed as the
	 * "user_id" extra. Taps on other views, or an empty id, do nothing.
	 */
	public OnClickListener Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == R.id.avatarImageView) {
					// view user
					String strUserId = v.getTag().toString();
					if (!StringUtils.isEmpty(strUserId)) {
						Intent intent = new Intent(activity,
								HomePageActivity.class);
						intent.putExtra("user_id", strUserId);
						activity.startActivity(intent);
					}
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * The action word, the row's id and the channel string from type go to
	 * ChannelHttpRequest.actVote. The callbacks lock the tapped layer and show the shared dialog
	 * while the request runs. position is used twice: here to read the id, and again a second
	 * after success to pick the entity whose count is updated.
	 */
	private void doAction(final int position, String action,
			final LinearLayout layout) {
		final View btn = layout;
		try {
			String channel = ChannelUtils.changeChannelEnumToString(type);
			ChannelEntity item = getItem(position);
			String id = item.id;
			ChannelHttpRequest.actVote(action, id, channel, activity,
					new MyResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// Disabling the layer stops repeat taps from sending the same vote
							// again before the reply comes back.
							btn.setEnabled(false);

							if (mLoadingProgress != null) {
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("处理中...");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers) {
							super.onFailure(statusCode, headers);
							// On failure the layer is unlocked and the dialog hidden, and no count
							// changes.
							btn.setEnabled(true);

							if (mLoadingProgress != null) {
								mLoadingProgress.hide();
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								super.onSuccess(statusCode, headers, response);
								btn.setEnabled(true);

								if (mLoadingProgress != null) {
									mLoadingProgress.hide();
								}

								// A reply without a status is dropped after the dialog is hidden.
								// With a status, the dialog is shown again carrying the server
								// message.
								if (StatusEntity.hasStatusEntity(response)) {
									final StatusEntity entity = new StatusEntity();
									entity.parseData(response);

									mLoadingProgress.show();
									mLoadingProgress.setLoadingText(entity.msg);
									// The message stays up for 1000 ms on the app-wide handler.
									// After that the dialog is hidden, and only a status of 1 goes
									// on to update the count.
									AppManager.getGlobalHandler()
											.postDelayed(new Runnable() {
												@Override
												public void run() {
													mLoadingProgress.hide();
													if (entity.status == 1) {
														ChannelEntity channelEntity = (ChannelEntity) listItem
																.get(position);

														// The count text is the child tagged "text" inside
														// the tapped layer; its id decides which count field
														// of the entity is written.
														TextView textView = (TextView) layout
																.findViewWithTag("text");

														if (textView instanceof TextView) {

															// A count of 0 or less leaves both the entity and
															// the text unchanged. For example, count 7 from the
															// like layer sets like_count to "7" and the text to
															// "7", without the parentheses fillData adds.
															if (entity.count > 0) {

																if (textView.getId() == R.id.likeView) {
																	channelEntity.like_count = String
																			.valueOf(entity.count);
																} else if (textView
																		.getId() == R.id.unlikeView) {

																	channelEntity.drop_count = String
																			.valueOf(entity.count);
																} else if (textView
																		.getId() == R.id.favView) {

																	channelEntity.fav_count = String
																			.valueOf(entity.count);
																}

																String strVoteTitle = Integer
																		.toString(entity.count);

																textView.setText(strVoteTitle);
															}
														}
													}
												}
											}, 1000);

								}

							} catch (Exception ex) {
								log.e(ex);
							}
						}
					});
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public int getCount() {
		return listItem.size();
	}

	/**
	 * The row position doubles as its id.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * On first use of a row view, the layout is chosen by type: pictures, skins and my-photos
	 * share one layout, and sign and name share another. The ViewHolder is stored as the view's
	 * tag, so recycled views skip the lookups and are only refilled. Any exception is logged and
	 * the view, possibly null, is returned.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		try {
			if (convertView == null) {

				if (type == ChannelEnum.AVATARCHANNEL) {
					convertView = activity.getLayoutInflater().inflate(
							R.layout.list_item_home_avatar, null);
				} else {
					if (type == ChannelEnum.PICCHANNEL
							|| type == ChannelEnum.SKINCHANNEL
							|| type == ChannelEnum.MYPHOTOCHANNEL) {
						convertView = activity.getLayoutInflater().inflate(
								R.layout.list_item_home_pic, null);
					} else if (type == ChannelEnum.SIGNCHANNEL) {
						convertView = activity.getLayoutInflater().inflate(
								R.layout.list_item_home_sign, null);
					} else if (type == ChannelEnum.NAMECHANNEL) {
						convertView = activity.getLayoutInflater().inflate(
								R.layout.list_item_home_sign, null);
					} else if (type == ChannelEnum.DAILYCHANNEL) {
						convertView = activity.getLayoutInflater().inflate(
								R.layout.list_item_home_daily, null);
					} else if (type == ChannelEnum.GROUPCHANNEL) {
						convertView = activity.getLayoutInflater().inflate(
								R.layout.list_item_home_group, null);
					}
				}

				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ChannelEntity obj = getItem(position);
			holder.fillData(obj);
		} catch (Exception ex) {
			log.e(ex);
		}

		return convertView;
	}

	/**
	 * Holds one row's child views and fills them from a ChannelEntity. Layouts differ, so views
	 * absent from the inflated layout are null, and fillData checks the optional ones before use.
	 */
	public class ViewHolder {
		TextView titleView;
		ImageView firstImageView;
		ImageView secondImageView;
		ImageView avatarImageView;
		TextView userNameView;
		TextView timeView;

		View likeLayer;
		View unlikeLayer;
		View favLayer;
		TextView likeView;
		TextView unlikeView;
		TextView favView;
		TextView descView;
		LinearLayout group_content;
		LinearLayout love_content;
		TextView loveView;
		ImageView loveImageView;

		public ViewHolder(View _view) {

			// findViewById returns null for ids not in this layout, so lookups for absent views
			// leave fields null rather than failing.
			try {
				titleView = (TextView) _view.findViewById(R.id.titleView);
				firstImageView = (ImageView) _view
						.findViewById(R.id.firstImageView);
				secondImageView = (ImageView) _view
						.findViewById(R.id.secondImageView);
				avatarImageView = (ImageView) _view
						.findViewById(R.id.avatarImageView);
				userNameView = (TextView) _view.findViewById(R.id.userNameView);
				timeView = (TextView) _view.findViewById(R.id.timeView);

				likeLayer = _view.findViewById(R.id.like_layer);
				unlikeLayer = _view.findViewById(R.id.unlike_layer);
				favLayer = _view.findViewById(R.id.fav_layer);

				likeView = (TextView) _view.findViewById(R.id.likeView);
				unlikeView = (TextView) _view.findViewById(R.id.unlikeView);
				favView = (TextView) _view.findViewById(R.id.favView);
				descView = (TextView) _view.findViewById(R.id.descView);

				group_content = (LinearLayout) _view
						.findViewById(R.id.group_content);

				love_content = (LinearLayout) _view
						.findViewById(R.id.love_content);
				loveView = (TextView) _view.findViewById(R.id.loveView);
				loveImageView = (ImageView) _view
						.findViewById(R.id.loveImageView);
			} catch (Exception ex) {
				log.e(ex);
			}
		}

		public void fillData(final ChannelEntity item) {

			try {
				// message_1 wins over title; with both null the title keeps whatever a recycled
				// row last showed.
				if (item.message_1 != null) {
					titleView.setText(Html.fromHtml(item.message_1));
				} else if (item.title != null) {
					titleView.setText(Html.fromHtml(item.title));
				}

				if (item.message != null) {
					descView.setText(Html.fromHtml(item.message));
				}

				userNameView.setText(item.user_name);
				timeView.setText(item.add_time);

				likeView.setText("(" + item.like_count + ")");
				unlikeView.setText("(" + item.drop_count + ")");
				favView.setText("(" + item.fav_count + ")");

				// An empty or null image_url hides the picture only for the daily channel; other
				// types leave its visibility as it was.
				if (firstImageView != null) {
					if (item.image_url != null && !item.image_url.equals("")) {
						firstImageView.setVisibility(View.VISIBLE);

						ImageLoader.getInstance()
								.displayImage(
										item.image_url,
										firstImageView,
										MyImageLoaderUtils
												.getDefaultDisplayOptions());
					} else if (type == ChannelEnum.DAILYCHANNEL) {
						firstImageView.setVisibility(View.GONE);
					}
				}

				// Image sizing is skipped for the my-photo channel. With a second image, both are
				// squares sharing the width left after three margins. With only the first image,
				// it spans the width minus two margins at a 370:190 ratio.
				if (type != ChannelEnum.MYPHOTOCHANNEL) {
					if (item.image_extend != null) {
						ImageLoader.getInstance()
								.displayImage(
										item.image_extend,
										secondImageView,
										MyImageLoaderUtils
												.getDefaultDisplayOptions());

						// para is the first image's LayoutParams object and is also handed to
						// secondImageView, so both views hold the same instance. For example, a
						// 1080 px screen with 60 px of margins gives (1080 - 60) / 2 = 510 px
						// square images.
						ViewGroup.LayoutParams para = firstImageView
								.getLayoutParams();

						para.width = (ScreenUtils.getScreenWidth() - ScreenUtils
								.dip2px(activity, Config.publicMargin * 3)) / 2;
						para.height = para.width;
						firstImageView.setLayoutParams(para);

						para.width = (ScreenUtils.getScreenWidth() - ScreenUtils
								.dip2px(activity, Config.publicMargin * 3)) / 2;
						para.height = para.width;
						secondImageView.setLayoutParams(para);
					} else if (item.image_url != null) {
						ViewGroup.LayoutParams para = firstImageView
								.getLayoutParams();
						// For example, a 1080 px screen with 40 px of margins gives width 1040 and
						// height 1040 * 190 / 370 = 534 after integer division.
						para.width = ScreenUtils.getScreenWidth()
								- ScreenUtils.dip2px(activity,
										Config.publicMargin * 2);
						para.height = para.width * 190 / 370;
						firstImageView.setLayoutParams(para);
					}
				}

				// With no avatar, the pending load is cancelled and the image cleared, so a
				// recycled row neither keeps nor later receives another user's picture.
				if (item.user_avatar != null) {
					ImageLoader.getInstance().displayImage(
							item.user_avatar,
							avatarImageView,
							MyImageLoaderUtils.getAvatarDisplayOptions());
				} else {
					ImageLoader.getInstance().cancelDisplayTask(avatarImageView);
					avatarImageView.setImageDrawable(null);
				}

				// The group area is emptied before adding lines so recycled rows do not pile up
				// old entries. A null or empty list leaves it untouched.
				if (item.message_arr_1 != null && item.message_arr_1.size() > 0) {
					group_content.removeAllViews();

					for (int i = 0; i < item.message_arr_1.size(); i++) {
						String message = item.message_arr_1.get(i);
						TextView view = ControlUtils.getGroupTextView(message,
								group_content);

						group_content.addView(view);
					}
				}

				// When the layout has a love text view and message_2 is set, that text and its
				// icon show only if is_love parses to 1. Otherwise the love_content branch builds
				// one line per message_arr_2 entry, under the same is_love rule.
				if (loveView != null && loveImageView != null && !StringUtils.isEmpty(item.message_2)) {

					if (StringUtils.toInt(item.is_love) == 1) {
						loveView.setText(item.message_2);

						loveView.setVisibility(View.VISIBLE);
						loveImageView.setVisibility(View.VISIBLE);
					} else {
						loveView.setVisibility(View.GONE);
						loveImageView.setVisibility(View.GONE);
					}
				} else if (group_content != null && loveImageView != null) {

					if (StringUtils.toInt(item.is_love) == 1
							&& item.message_arr_2 != null
							&& item.message_arr_2.size() > 0) {
						love_content.removeAllViews();

						for (int i = 0; i < item.message_arr_2.size(); i++) {
							String message = item.message_arr_2.get(i);
							TextView view = ControlUtils.getGroupTextView(
									message, love_content);
							love_content.addView(view);
						}

						love_content.setVisibility(View.VISIBLE);
						loveImageView.setVisibility(View.VISIBLE);
					} else {
						love_content.setVisibility(View.GONE);
						loveImageView.setVisibility(View.GONE);
					}
				}

				// Each layer is tagged with this row's entity and its listener reattached on every
				// fill, so a recycled view always votes for the entity it now shows.
				likeLayer.setTag(item);
				unlikeLayer.setTag(item);
				favLayer.setTag(item);

				likeLayer.setOnClickListener(likeListener);
				unlikeLayer.setOnClickListener(dropListener);
				favLayer.setOnClickListener(favListener);
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	}

}
