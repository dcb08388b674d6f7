/*
 * Shows the detail screen for one channel item. The channel type and item id come from the
 * launching intent. The list gets a title header and a footer whose layout depends on the channel
 * type, and content is loaded by an async task from onResume while no entity is held. The entity
 * field is shared by the footer vote buttons, the share button and comment rendering. Previous and
 * next replace detailId with preId or nextId and reload through the same task. Vote results and
 * newly published comments update the entity and footer views in place.
 */
package cc.qzone.ui.channel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.ChannelDetailImageDetailAdapter;
import cc.qzone.asynctask.ChannelDetailActivity_ContentAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.expression.ExpressionConversionUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelDetailEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.ThreadEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.ImageDetailActivityClickListener;
import cc.qzone.ui.publish.PublishMessageActivity;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ImagePathUtils;
import cc.qzone.utils.PublishUtils;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.UIGLoadingProgress;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChannelDetailActivity extends BaseActivity {
	private static final CommonLog log = LogFactory
			.createLog("ChannelDetailActivity");

	/**
	 * Stays null when the intent has no extras; a null type falls to the avatar-style footer in
	 * findView, and leaveMessage then omits the channel extra.
	 */
	public Constants.ChannelEnum type = null; // 频道类型

	public ChannelHttpRequest channelHttpRequest = null;
	/**
	 * Replaced by preId or nextId when paging, and sent with votes, comment-list launches and
	 * publish requests, so it always names the item whose data is requested.
	 */
	public String detailId = null; // 要查看的id

	public ChannelDetailImageDetailAdapter imageDetailAdapter; // 图片适配器
	public ListView listview;// 主体

	public View FooterLoadding;
	public View footerView, headerView, noteDetailView;

	public ImageButton preBtn, nextBtn, shareBtn;

	/**
	 * Read only by pageListener; while null, the matching page button does nothing.
	 */
	public String nextId; // 下一个的ID
	public String preId; // 上一个的ID

	/**
	 * onResume treats null as "nothing loaded yet", so returning to the screen after a successful
	 * load does not fetch again.
	 */
	public ChannelDetailEntity entity = null; // 查看到的实体类

	/**
	 * Both text views are assigned only for the picture-style channel set in findView and stay
	 * null for other types, which is why addListener checks them before attaching commentListener.
	 */
	public TextView moreCommentTxt = null;
	public TextView commentTxt = null;

	private UIGLoadingProgress mLoadingProgress = null;

	/**
	 * The response is appended to the comments only when it parses to a thread with a non-empty
	 * user_id. Any other response is ignored. After appending, the five comment slots are redrawn
	 * from the updated entity. Parse errors are logged and dropped.
	 */
	public void publishSuccess(JSONObject response) {
		try {
			ThreadEntity thread = new ThreadEntity();
			thread.parseDataByJson(response);
			if (!StringUtils.isEmpty(thread.user_id)) {
				this.entity.addThreadEntity(thread);
				putComment(this.entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	public void initTitleBar() {
		try {
			String title = ChannelUtils.changeChannelEnumToChinese(type);
			titleBar.setTitle(title);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * The order matters: type must be read from the extras before findView, because the footer
	 * layout depends on it. findView must run before initClass, which attaches views to the list.
	 * addListener needs the footer and the adapter to exist. An exception at any step skips the
	 * remaining steps and is only logged.
	 */
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ui_channel_channeldetail_activity);
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String typeStr = bundle.getString("channel_type");
				type = ChannelUtils.changeStringToChinaEnum(typeStr);
				detailId = bundle.getString("id");
			}
			findView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (entity == null) {
			getAndRefreshData();
		}
	}

	public void onDestroy() {
		try {
			// Wrapped because mLoadingProgress stays null if initClass failed early; the exception
			// is ignored so that super.onDestroy still runs.
			mLoadingProgress.dismiss();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void findView() {
		try {
			preBtn = (ImageButton) findViewById(R.id.preBtn);
			nextBtn = (ImageButton) findViewById(R.id.nextBtn);
			shareBtn = (ImageButton) findViewById(R.id.shareBtn);

			listview = (ListView) findViewById(R.id.listview);
			FooterLoadding = findViewById(R.id.list_footer_loadding);

			// These five channel types get the footer with the comment slots and comment links;
			// every other type, including null, gets the avatar footer.
			if (type == Constants.ChannelEnum.PICCHANNEL
					|| type == Constants.ChannelEnum.AVATARCHANNEL
					|| type == Constants.ChannelEnum.SKINCHANNEL
					|| type == Constants.ChannelEnum.DAILYCHANNEL
					|| type == Constants.ChannelEnum.MYPHOTOCHANNEL) {
				footerView = getLayoutInflater().inflate(
						R.layout.list_item_bottom_pic_detail, null);
				moreCommentTxt = (TextView) footerView
						.findViewById(R.id.moreCommentTxt);
				commentTxt = (TextView) footerView
						.findViewById(R.id.comment_txt);
			} else
				footerView = getLayoutInflater().inflate(
						R.layout.list_item_bottom_avatar, null);

		} catch (Exception e) {
			log.e(e);
		}
	}

	private void initClass() {
		try {
			mLoadingProgress = new UIGLoadingProgress(self);
			headerView = getLayoutInflater().inflate(
					R.layout.list_item_home_channel_detail_title, null);
			noteDetailView = getLayoutInflater()
					.inflate(R.layout.list_item_home_channel_detail_note_content,
							null);
			imageDetailAdapter = new ChannelDetailImageDetailAdapter(this,
					listview);
			channelHttpRequest = new ChannelHttpRequest(this);

			listview.addHeaderView(headerView);
			// Daily channel items get the note body as an extra footer. Footers show in the order
			// they are added, so the note sits above the shared footer.
			if (type == Constants.ChannelEnum.DAILYCHANNEL)// 日志详细的内容
				listview.addFooterView(noteDetailView);
			listview.addFooterView(footerView);

			// The adapter is set after the header and footers are added, because older Android
			// ListView versions reject addHeaderView after setAdapter.
			listview.setAdapter(imageDetailAdapter);
		} catch (Exception e) {
			log.e(e);
		}
	}

	private void addListener() {
		try {
			// Opens the full-screen image viewer at the tapped position. The cast below requires
			// the adapter to pass an ArrayList, and is_adshow is forwarded only once the entity
			// has loaded.
			ImageDetailActivityClickListener imageDetailActivityListener = new ImageDetailActivityClickListener() {

				@Override
				public void ImageDetailActivityClick(List<String> list,
						int position) {
					log.e("list " + list);
					if (list != null) {
						Intent intent = new Intent();
						intent.setClass(self, ImageDetailActivity.class);
						intent.putExtra("image_position", position);
						if (entity != null) {
							intent.putExtra("is_adshow",
									entity.is_adshow);
							log.e("entity.is_adshow  " + entity.is_adshow);
						}
						intent.putStringArrayListExtra("data",
								(ArrayList<String>) list);
						self.startActivity(intent);
						// The slide-in animation is applied only above API 13, and to whichever
						// activity AppManager reports as current.
						if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
							AppManager
									.getInstance()
									.currentActivity()
									.overridePendingTransition(
											R.anim.umeng_xp_slide_in_from_bottom,
											R.anim.empty_anim);
					}
				}

			};

			imageDetailAdapter.listener = imageDetailActivityListener;

			View like_btn = null;
			View unlike_btn = null;
			View fav_btn = null;
			ImageView avatarView = null;

			// Both footer layouts must contain these ids. A missing one throws inside the try, and
			// every listener after it, including the page buttons, stays unset.
			like_btn = footerView.findViewById(R.id.like_layer);
			unlike_btn = footerView.findViewById(R.id.unlike_layer);
			fav_btn = footerView.findViewById(R.id.fav_layer);
			avatarView = (ImageView) footerView
					.findViewById(R.id.avatarImageView);

			like_btn.setOnClickListener(this.Listener);
			unlike_btn.setOnClickListener(this.Listener);
			fav_btn.setOnClickListener(this.Listener);
			avatarView.setOnClickListener(this.Listener);

			shareBtn.setOnClickListener(this.pageListener);
			preBtn.setOnClickListener(this.pageListener);
			nextBtn.setOnClickListener(this.pageListener);

			if (moreCommentTxt != null)
				moreCommentTxt.setOnClickListener(commentListener);
			if (commentTxt != null)
				commentTxt.setOnClickListener(commentListener);

		} catch (Exception e) {
			log.e(e);
		}
	}

	public void getAndRefreshData() {
		try {
			new ChannelDetailActivity_ContentAsyncTask(detailId, type, this,
					true).execute(channelHttpRequest);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Comment slot i is shown and filled when i is below the size of the thread list, and hidden
	 * otherwise. The summary text uses thread.count, which can differ from the list size. For
	 * example, 3 listed comments with count 3 show slots 1 to 3 and "没有更多评论了". A count of 8 gives
	 * "点击查看更多评论(8)", and a count of 0 gives "暂无评论".
	 */
	public void putComment(ChannelDetailEntity entity) {
		try {
			View Comment1 = footerView.findViewById(R.id.comment_1);
			View Comment2 = footerView.findViewById(R.id.comment_2);
			View Comment3 = footerView.findViewById(R.id.comment_3);
			View Comment4 = footerView.findViewById(R.id.comment_4);
			View Comment5 = footerView.findViewById(R.id.comment_5);
			View[] commentArr = { Comment1, Comment2, Comment3, Comment4,
					Comment5 };

			if (entity.thread != null) {
				for (int i = 0; i < commentArr.length; i++) {
					View v = commentArr[i];
					if (i < entity.thread.list.size()) {
						v.setVisibility(View.VISIBLE);
						ThreadEntity tEntity = entity.thread.list.get(i);
						fillComment(v, tEntity);
					} else {
						v.setVisibility(View.GONE);
					}
				}
				if (entity.thread.count > 5) {
					moreCommentTxt.setText("点击查看更多评论(" + entity.thread.count
							+ ")");
				} else {
					if (entity.thread.count == 0) {
						moreCommentTxt.setText("暂无评论");
					} else {
						moreCommentTxt.setText("没有更多评论了");
					}
				}
			} else {
				for (int i = 0; i < commentArr.length; i++) {
					View v = commentArr[i];
					v.setVisibility(View.GONE);
				}
				moreCommentTxt.setText("暂无评论");
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Fills one comment row and tags its avatar with the commenter's user_id, so the shared
	 * avatarListener can tell which user was tapped.
	 */
	private void fillComment(View commentView, ThreadEntity entity) {
		try {
			if (entity instanceof ThreadEntity && entity != null) {
				commentView.setVisibility(View.VISIBLE);
				ImageView avatarImageView = (ImageView) commentView
						.findViewById(R.id.avatarImageView);
				TextView userNameView = (TextView) commentView
						.findViewById(R.id.userNameView);
				TextView timeView = (TextView) commentView
						.findViewById(R.id.timeView);
				TextView contentView = (TextView) commentView
						.findViewById(R.id.contentView);

				ImageLoader.getInstance().displayImage(entity.user_avatar,
						avatarImageView, MyImageLoaderUtils.getAvatarDisplayOptions());
				userNameView.setText(entity.user_name);
				timeView.setText(entity.add_time);
				// Converts the raw message into text that displays expression codes as their
				// images.
				contentView.setText(ExpressionConversionUtils.getInstace()
						.getExpressionString(self, entity.message));
				avatarImageView.setTag(entity.user_id);
				avatarImageView.setOnClickListener(avatarListener);
			} else {
				commentView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Sends a vote named actName for the current item. The pressed layer is disabled from start
	 * until the request fails or succeeds, which blocks repeat taps while a request is pending.
	 */
	private void doAction(String actName, final LinearLayout btn) {
		try {
			String channelStr = ChannelUtils.changeChannelEnumToString(type);
			ChannelHttpRequest.actVote(actName, detailId, channelStr, self,
					new MyResponseHandler() {
						public void onStart() {
							super.onStart();
							btn.setEnabled(false);
							if (mLoadingProgress != null) {
								mLoadingProgress.show();
								mLoadingProgress.setLoadingText("处理中...");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers) {
							super.onFailure(statusCode, headers);
							btn.setEnabled(true);
							if (mLoadingProgress != null)
								mLoadingProgress.hide();
						}

						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								super.onSuccess(statusCode, headers, response);
								btn.setEnabled(true);
								if (mLoadingProgress != null)
									mLoadingProgress.hide();
								// When the response carries a status, its message stays on the
								// loading dialog for 1000 ms through the global handler. After
								// that, if status is 1 and count is above 0, the entity count
								// matching the button's text view id is updated, and the view
								// shows the count in parentheses; for example, count 12 shows
								// "(12)". The text view is the child tagged "text" inside the
								// pressed layer.
								if (StatusEntity.hasStatusEntity(response)) {
									final StatusEntity statusEntity = new StatusEntity();
									statusEntity.parseData(response);

									mLoadingProgress.show();
									mLoadingProgress
											.setLoadingText(statusEntity.msg);
									AppManager.getGlobalHandler()
											.postDelayed(new Runnable() {
												@Override
												public void run() {
													mLoadingProgress.hide();
													if (statusEntity.status == 1) {
														TextView textView = (TextView) btn
																.findViewWithTag("text");
														if (textView instanceof TextView
																&& statusEntity.count > 0) {
															if (textView
																	.getId() == R.id.likeView)
																entity.like_count = String
																		.valueOf(statusEntity.count);
															else if (textView
																	.getId() == R.id.unlikeView)
																entity.drop_count = String
																		.valueOf(statusEntity.count);
															else if (textView
																	.getId() == R.id.favView)
																entity.fav_count = String
																		.valueOf(statusEntity.count);

															String text = String
																	.format("(%s)",
																			Integer.toString(statusEntity.count));
															textView.setText(text);
														}
													}
												}
											}, 1000);
								}
							} catch (Exception e) {
								log.e(e);
							}
						}

					});
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Maps the footer layers to the vote names "like", "drop" and "fav". The footer avatar opens
	 * the home page of the entity's author.
	 */
	public View.OnClickListener Listener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				if (v instanceof View) {
					try {
						if (v.getId() == R.id.like_layer) {
							doAction("like", (LinearLayout) v);
						} else if (v.getId() == R.id.unlike_layer) {
							doAction("drop", (LinearLayout) v);
						} else if (v.getId() == R.id.fav_layer) {
							doAction("fav", (LinearLayout) v);
						} else if (v.getId() == R.id.avatarImageView) {
							Intent intent = new Intent(self,
									HomePageActivity.class);
							intent.putExtra("user_id",
									entity.user_id);
							startActivity(intent);
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	/**
	 * Sharing uses the entity title as both title and text. A fixed link is used when share_url is
	 * empty, and the image path and image URL are added only when they are non-empty. Nothing
	 * happens before the entity has loaded.
	 */
	public View.OnClickListener pageListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.shareBtn: {
					if (entity != null) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("title", entity.title);
						params.put("text", entity.title);
						if (StringUtils.isEmpty(entity.share_url)) {
							params.put("titleUrl", "http://m.share.example");
						} else {
							params.put("titleUrl", entity.share_url);
						}
						String imagePath = ImagePathUtils.fromChannelDetailEntity(
								type, entity);
						String imageUrl = ImagePathUtils.getImageUrlChannelDetailEntity(
								type, entity);
						if (!StringUtils.isEmpty(imagePath))
							params.put("imagePath", imagePath);
						if (!StringUtils.isEmpty(imageUrl))
							params.put("imageUrl", imageUrl);
						ShareSDKUtil.showShare(self, params);
					}
				}
					break;
				// Paging reuses the same content task with the new id, so the whole screen is
				// redrawn for the neighbouring item.
				case R.id.preBtn: {
					if (preId != null) {
						detailId = preId;
						getAndRefreshData();
					}
				}
					break;
				case R.id.nextBtn: {
					if (nextId != null) {
						detailId = nextId;
						getAndRefreshData();
					}
				}
					break;
				default:
					break;
				}

			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	/**
	 * The more-comments link opens the full comment list for this item and channel. The comment
	 * link starts a new top-level comment with no quoted reply.
	 */
	public View.OnClickListener commentListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				if (v.getId() == R.id.moreCommentTxt) {
					String typeStr = ChannelUtils
							.changeChannelEnumToString(type);
					Intent intent = new Intent(ChannelDetailActivity.this,
							ChannelCommentActivity.class);
					intent.putExtra("id", detailId);
					intent.putExtra("channel_type", typeStr);
					startActivity(intent);
				} else if (v.getId() == R.id.comment_txt) {
					leaveMessage(null, null);
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	public View.OnClickListener avatarListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				// The tag is the user_id set in fillComment; a view without a tag throws here, and
				// the error is only logged.
				String userId = v.getTag().toString();
				Intent intent = new Intent(self, HomePageActivity.class);
				intent.putExtra("user_id", userId);
				startActivity(intent);
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	/**
	 * Opens the publish screen only when AppManager.shouldLoginBeforeActions() returns false. The
	 * quote ids are added only when non-empty, and the channel type only when it is known. The
	 * item id is always sent, so the published comment attaches to the current detailId.
	 */
	private void leaveMessage(String reply_id, String quote_user_id) {
		try {
			if (!AppManager.getInstance().shouldLoginBeforeActions()) {
				Intent intent = new Intent(self, PublishMessageActivity.class);
				intent.putExtra(
						"publishmessage_type",
						PublishUtils
								.changePublishEnumToString(Constants.PublishEnum.PUBLISHCOMMENT));
				if (!StringUtils.isEmpty(reply_id))
					intent.putExtra("publishmessage_quoteid",
							reply_id);
				if (!StringUtils.isEmpty(quote_user_id))
					intent.putExtra("publishmessage_quote_userid",
							quote_user_id);
				if (type != null)
					intent.putExtra(
							"publishmessage_channel_type",
							ChannelUtils.changeChannelEnumToString(type));
				intent.putExtra("publishmessage_id", detailId);
				startActivity(intent);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}
}
