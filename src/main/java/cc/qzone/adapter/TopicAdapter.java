/*
 * Binds a mixed list of three row kinds (topic names, selectable feed tags, and a "not found" row)
 * and keeps the selected feed tags in feedTags. Selection is capped at maxTagCouns. A default tag,
 * one whose feed_tag_id is empty, is recorded by setSelectTag, fills the list whenever it would
 * otherwise become empty, and is dropped when a real tag is chosen. Checkbox changes run through
 * setCheckFeedTag, which updates feedTags and reports each change to the ClickfeedListener through
 * lableChanged (+1 or -1), or sends the limit message through showMessage. Several paths call the
 * listener without a null check, so setClickfeedListener must run before tags are toggled, set or
 * removed.
 */
package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.feed.data.FeedTag;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each MultiItemEntity's item type must be one of these values so the constructor's
     * addItemType calls can pick its layout.
     */
    public final static int TYPE_TOPIC = 0;
    public final static int TYPE_FEED_TAG = 1;
    public final static int TYPE_NO_FIND = 2;


    /**
     * Limit on selected tags, checked both by setCheckFeedTag and by the size test in
     * setSelectFeedTag.
     */
    public final static int maxTagCouns = 1;
    /**
     * Current selection. getSelectTags hands out this same list, so callers see later changes.
     */
    private List<FeedTag> feedTags = new ArrayList<>();
    /**
     * Last empty-id tag seen by setSelectTag. It is put back whenever a removal empties feedTags.
     */
    private FeedTag defultFeedTag = null;
    private ClickfeedListener listener;

    public TopicAdapter(List<MultiItemEntity> data) {
        super(data);
        feedTags.clear();
        addItemType(TYPE_TOPIC, R.layout.item_topic_list);
        addItemType(TYPE_FEED_TAG, R.layout.item_feed_tag_list);
        addItemType(TYPE_NO_FIND, R.layout.item_feed_tag_not_find);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        View mConvertView = helper.itemView;
        switch (helper.getItemViewType()) {
            case TYPE_TOPIC:
                final Topic t = (Topic) item;
                TextView tvTopicName = mConvertView.findViewById(R.id.tv_topic_name);
                tvTopicName.setText(t.getName());
                break;
            case TYPE_FEED_TAG:
                final FeedTag feedTag = (FeedTag) item;
                CheckBox rbFeedTag = mConvertView.findViewById(R.id.rb_feed_tag);
                final TextView tv_show_detail = mConvertView.findViewById(R.id.tv_show_detail);
                // An empty id marks the default tag: its checkbox is disabled and its detail link
                // is hidden, so it cannot be toggled from the row.
                if (TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
                    tv_show_detail.setVisibility(View.INVISIBLE);
                    rbFeedTag.setEnabled(false);
                } else {
                    tv_show_detail.setVisibility(View.VISIBLE);
                    rbFeedTag.setEnabled(true);
                }
                tv_show_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.showFeedTag(feedTag.getFeed_tag_id());
                        }
                    }
                });
                rbFeedTag.setText(feedTag.getName());
                // Styling follows membership in feedTags, not the checkbox's own state.
                if (isChecked(feedTag)) {
                    rbFeedTag.setTextColor(ContextCompat
                            .getColor(QZoneApplication.getInstance(), R.color.played_color));
                    rbFeedTag.setBackgroundResource(R.drawable.bg_feed_tag_btn_select);
                } else {
                    rbFeedTag.setTextColor(ContextCompat
                            .getColor(QZoneApplication.getInstance(), R.color.light_black_color_text));
                    rbFeedTag.setBackgroundResource(R.drawable.bg_feed_tag_btn_normal);
                }
                // Recycled rows still carry the previous tag's listener, so it is detached before
                // setChecked to avoid firing a change for the wrong tag during binding.
                rbFeedTag.setOnCheckedChangeListener(null);
                rbFeedTag.setChecked(isChecked(feedTag));
                rbFeedTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The change is applied first, then the box is forced back to match
                        // feedTags. A refused check (for example over the limit) therefore springs
                        // back unchecked.
                        setCheckFeedTag(feedTag, helper.getAdapterPosition(), isChecked);
                        // Detaching around setChecked stops this listener from re-entering itself.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(isChecked(feedTag));
                        buttonView.setOnCheckedChangeListener(this);
                        if (isChecked(feedTag)) {
                            rbFeedTag.setTextColor(ContextCompat
                                    .getColor(QZoneApplication.getInstance(), R.color.played_color));
                            rbFeedTag.setBackgroundResource(R.drawable.bg_feed_tag_btn_select);
                        } else {
                            rbFeedTag.setTextColor(ContextCompat
                                    .getColor(QZoneApplication.getInstance(), R.color.light_black_color_text));
                            rbFeedTag.setBackgroundResource(R.drawable.bg_feed_tag_btn_normal);
                        }
                    }
                });
                break;
            case TYPE_NO_FIND:
                TextView tvTopicName2 = mConvertView.findViewById(R.id.tv_topic_name);
                // The "not found" row only forwards taps to clickNoFind.
                tvTopicName2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickNoFind();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Example with maxTagCouns 1: from [default], checking A gives [A] and lableChanged(A, 1).
     * Checking B then shows the limit message. Unchecking A empties the list, refills it with
     * [default], and calls lableChanged(A, -1). The position argument is passed through from the
     * row.
     */
    private void setCheckFeedTag(FeedTag feedTag, int position, boolean isChecked) {
        // If more than maxTagCouns tags are already held (possible after setSelectTag), every
        // toggle only shows the limit message.
        if (feedTags.size() <= maxTagCouns) {
            if (feedTags.contains(feedTag) && !isChecked) {
                for (int i = 0; i < feedTags.size(); i++) {
                    if (feedTag.getFeed_tag_id().equals(feedTags.get(i).getFeed_tag_id())) {
                    }
                }
                feedTags.remove(feedTag);
                if (feedTags.size() == 0) {
                    if (defultFeedTag != null)
                        feedTags.add(defultFeedTag);
                    listener.lableChanged(feedTag, -1);
                } else {
                    listener.lableChanged(feedTag, -1);
                }
            } else if (!feedTags.contains(feedTag) && isChecked) {
                // Only the default tag may be swapped out for a newly checked one
                if (feedTags.size() >= maxTagCouns && (!feedTags.contains(defultFeedTag) || feedTags.size() != 1)) {
                    Log.i("话题", "toasty at 156");
                    listener.showMessage("最多添加1个话题哟");
                } else {
                    if (!FeedTag.isContains(feedTags, feedTag)) {
                        feedTags.add(feedTag);
                        // The default is removed only after the new tag is added, so feedTags is
                        // never empty at this point.
                        if (defultFeedTag != null) {
                            feedTags.remove(defultFeedTag);
                        }
                        listener.lableChanged(feedTag, 1);
                    }
                }

            }
        } else {
            if (listener != null) {
                Log.i("话题", "toasty at 162");
                listener.showMessage("最多添加1个话题哟");
            }
        }

    }

    /**
     * Matches by feed_tag_id rather than by object, so a distinct FeedTag instance with the same
     * id counts as checked.
     */
    private boolean isChecked(FeedTag feedTag) {
        for (FeedTag feedTag1 : feedTags) {
            if (feedTag1.getFeed_tag_id().equals(feedTag.getFeed_tag_id()))
                return true;
        }
        return false;
    }

    /**
     * Replaces the whole selection. A null list leaves everything untouched. A default found
     * earlier stays recorded if the new list holds no empty-id tag.
     */
    public void setSelectTag(List<FeedTag> selectedTags) {
        if (selectedTags != null) {
            feedTags.clear();
            for (FeedTag feedTag : selectedTags) {
                if (!FeedTag.isContains(feedTags, feedTag)) {
                    feedTags.add(feedTag);
                }
                if (TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
                    defultFeedTag = feedTag;
                }
            }
        }
    }

    /**
     * Removes every entry whose id matches, refills with the default when the list empties, and
     * reports -1 per removal. feed_tag_id must be non-null because equals is called on it.
     */
    public void removeSelectTag(String feed_tag_id) {
        for (int i = 0; i < feedTags.size(); i++) {
            FeedTag feedTag = feedTags.get(i);
            if (feed_tag_id.equals(feedTag.getFeed_tag_id())) {
                feedTags.remove(feedTag);
                if (feedTags.size() == 0) {
                    if (defultFeedTag != null)
                        feedTags.add(defultFeedTag);
                }
                listener.lableChanged(feedTag, -1);
            }
        }
    }

    /**
     * Id-based lookup, like isChecked, over the current selection.
     */
    public boolean isIncude(String feed_tag_id) {
        for (FeedTag feedTag : feedTags) {
            if (feedTag.getFeed_tag_id().equals(feed_tag_id))
                return true;
        }
        return false;
    }


    public List<FeedTag> getSelectTags() {
        return feedTags;
    }

    public void setClickfeedListener(ClickfeedListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from row taps and selection changes. lableChanged receives +1 for an added tag and
     * -1 for a removed one.
     */
    public interface ClickfeedListener {
        void showFeedTag(String feed_tag_id);

        void lableChanged(FeedTag feedTag, int changeCount);

        void clickNoFind();

        void showMessage(String message);
    }

    /**
     * Programmatic add. The default is removed first, then the tag is added only if nothing else
     * remains. Example: [default] becomes [X], followed by lableChanged(X, 1) and a full refresh
     * so checkbox rows restyle. With [A] already held, the limit message is shown instead.
     */
    public void setSelectFeedTag(FeedTag selectFeedTag) {
        if (defultFeedTag != null&&feedTags.contains(defultFeedTag)) {
            feedTags.remove(defultFeedTag);
        }
        if (feedTags.size() < 1) {
            if (!FeedTag.isContains(feedTags, selectFeedTag)) {
                feedTags.add(selectFeedTag);
                listener.lableChanged(selectFeedTag, 1);
                notifyDataSetChanged();
            }
        } else {
            listener.showMessage("最多添加1个话题哟");
        }
    }

    /**
     * Removes by equals and refills with the default. Unlike removeSelectTag it neither notifies
     * the listener nor refreshes the rows.
     */
    public void removeFeedTag(FeedTag selectedTagInAdapter) {
        feedTags.remove(selectedTagInAdapter);
        if (feedTags.size() ==0 && defultFeedTag!=null) {
            feedTags.add(defultFeedTag);
        }
    }
}
