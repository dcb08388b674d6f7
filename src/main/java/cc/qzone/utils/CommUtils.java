package cc.qzone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.Tag;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.Constants;
import cc.qzone.ui.publish.ReleaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Shared screen actions: opening a user's page, loading avatars, checking that a link has a screen
 * to open it, and the element types behind a nav name.
 */
public class CommUtils {

    /**
     * True when some activity answers the intent.
     */
    public static boolean checkUrlScheme(Intent intent) {
        return intent.resolveActivity(cc.qzone.app.QZoneApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * Opens the personal page of uid. userInfo (any user bean, or null) is not carried: the page's
     * injector reads it only through an ARouter SerializationService, which the app doesn't have.
     */
    public static void seePersonalInfo(Context context, String uid, Object userInfo) {
        ARouter.getInstance().build("/base/personal")
                .withString("uid", uid)
                .navigation(context);
    }

    /**
     * Loads a round avatar, with the default avatar while loading and when url is empty.
     */
    public static void setAvatarUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(createAvatarOptions()).into(imageView);
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void setNotification(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the detail page of one element of page type type.
     */
    public static void goElementDetail(Context context, int type, String elementId) {
        ArrayList<SimpleElement> elements = new ArrayList<>();
        elements.add(new SimpleElement(type, elementId));
        startElementDetail(context, elements, 0, false);
    }

    /**
     * Element page type of a nav name: avatar 2, pic 3, skin 4, name 5, sign 6, group 7, show 8,
     * mimi 9; -1 for any other.
     */
    public static int getElementPosition(String nav) {
        switch (nav == null ? "" : nav) {
            case "avatar":
                return 2;
            case "pic":
                return 3;
            case "skin":
                return 4;
            case "name":
                return 5;
            case "sign":
                return 6;
            case "group":
                return 7;
            case "show":
                return 8;
            case "mimi":
                return 9;
            default:
                return -1;
        }
    }

    /**
     * Nav name of an element page type, the inverse of getElementPosition, with 10 for the forum's
     * posts ("forum"); "" for any other.
     */
    public static String getElementNavType(int elementType) {
        switch (elementType) {
            case 2:
                return "avatar";
            case 3:
                return "pic";
            case 4:
                return "skin";
            case 5:
                return "name";
            case 6:
                return "sign";
            case 7:
                return "group";
            case 8:
                return "show";
            case 9:
                return "mimi";
            case 10:
                return "forum";
            default:
                return "";
        }
    }

    /**
     * Display name of an element page type; "" for any other.
     */
    public static String getElementTitle(int elementType) {
        switch (elementType) {
            case 2:
                return "头像";
            case 3:
                return "图片";
            case 4:
                return "壁纸";
            case 5:
                return "网名";
            case 6:
                return "签名";
            case 7:
                return "分组";
            case 8:
                return "自拍";
            case 9:
                return "秘密";
            case 10:
                return "帖子";
            default:
                return "";
        }
    }

    /**
     * The tags' names, each followed by a space ("a b "); "" for none.
     */
    public static String getTagText(List<Tag> tags) {
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (Tag tag : tags) {
                text.append(tag.getTag_name()).append(" ");
            }
        }
        return text.toString();
    }

    /**
     * Display name of an element nav name (avatar, pic...); "" for any other.
     */
    public static String getElementTitle(String nav) {
        return getElementTitle(getElementPosition(nav));
    }

    /**
     * Loads an image with its corners rounded by radius dp.
     */
    public static void setImageUrl(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url).apply(createSingleRoundRequestOptions(context, radius)).into(imageView);
    }

    /**
     * Opens the photo picker (route /base/publish/selectPhoto) for up to maxCount photos; the
     * picked paths come back to activity's onActivityResult under request code 410, in the
     * "SELECTED_PHOTOS" list.
     */
    public static void getImage(Activity activity, int maxCount, boolean showGif, boolean previewEnable, boolean showCamera,
                                ArrayList<String> originalPhotos, boolean showSelectTag) {
        ARouter.getInstance().build("/base/publish/selectPhoto")
                .withInt("maxCount", maxCount)
                .withBoolean("showGif", showGif)
                .withBoolean("previewEnable", previewEnable)
                .withBoolean("showCamera", showCamera)
                .withStringArrayList("originalPhotos", originalPhotos)
                .withBoolean("showSelectTag", showSelectTag)
                .navigation(activity, Constants.GET_IMAGE);
    }

    // ---- feeds, comments and pictures (home-feed) ----

    /**
     * Glide listener of the picture grids: a failed load is logged and Glide's error image shown.
     */
    public static final RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Log.w("CommUtils", "image failed: " + model);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * The same as listener, for pictures loaded as bitmaps.
     */
    public static final RequestListener<Bitmap> BitMaplistener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            Log.w("CommUtils", "image failed: " + model);
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Opens a feed's detail page with the feed already at hand; isScrollComment scrolls to the
     * comments, isShowEdit opens the comment box.
     */
    public static void goFeedDetail(Context context, Feed feed, boolean isScrollComment, boolean isShowEdit) {
        ARouter.getInstance().build("/base/feedDetail")
                .withParcelable("feed", feed)
                .withString("feedid", feed.getFeedId())
                .withBoolean("isScrollComment", isScrollComment)
                .withBoolean("isShowEdit", isShowEdit)
                .navigation(context);
    }

    /**
     * Opens a feed's detail page by its id.
     */
    public static void goFeedDetail(Context context, String feedId, boolean isScrollComment, boolean isShowEdit) {
        ARouter.getInstance().build("/base/feedDetail")
                .withString("feedid", feedId)
                .withBoolean("isScrollComment", isScrollComment)
                .withBoolean("isShowEdit", isShowEdit)
                .navigation(context);
    }

    /**
     * Opens a comment's page with its replies; isInput opens the reply box, showBack offers the way
     * back to the feed.
     */
    public static void seeCommentDetail(Context context, String commentId, boolean isInput, boolean showBack, Feed feed) {
        ARouter.getInstance().build("/base/feedDetail/comment")
                .withString("commentId", commentId)
                .withBoolean("isInput", isInput)
                .withBoolean("showBack", showBack)
                .withParcelable("feed", feed)
                .navigation(context);
    }

    /**
     * Opens the detail pages of the listed elements at position.
     */
    public static void goElementDetail(Context context, List<? extends IElement> elements, int position) {
        goElementDetail(context, elements, position, false);
    }

    /**
     * Opens the detail pages of the listed elements at position; isScrollComment goes to its
     * comments.
     */
    public static void goElementDetail(Context context, List<? extends IElement> elements, int position, boolean isScrollComment) {
        ArrayList<SimpleElement> list = new ArrayList<>();
        int index = position;
        for (int i = 0; i < elements.size(); i++) {
            IElement e = elements.get(i);
            if (e instanceof BaseElement) {
                list.add(new SimpleElement(e.getElementType(), ((BaseElement) e).getId()));
            } else if (i < position) {
                index--;
            }
        }
        if (index >= 0 && index < list.size()) {
            startElementDetail(context, list, index, isScrollComment);
        }
    }

    private static void startElementDetail(Context context, ArrayList<SimpleElement> list, int index, boolean isScrollComment) {
        Intent intent = new Intent().setClassName(context.getPackageName(), "cc.qzone.ui.ElementDetailActivity")
                .putParcelableArrayListExtra("simpleElements", list)
                .putExtra("position", index)
                .putExtra("isScrollComment", isScrollComment);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a user's personal page from a list row (the avatar and name are the row's views).
     */
    public static void startPersonalActivity(Activity activity, View avatarView, View nameView, String uid, String avatar) {
        seePersonalInfo(activity, uid, null);
    }

    /**
     * Opens the photo browser on one picture (url, and originalUrl for its full size), growing out
     * of the view that showed it.
     */
    public static void startPhotoActivity(Activity activity, View view, String url, String originalUrl) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        cc.qzone.ui.picture.PhotoBrowseActivity.startToPhotoBrowseActivity(activity, cc.qzone.bean.PhotoBrowseInfo.create(
                Collections.singletonList(url), Collections.singletonList(originalUrl), Collections.singletonList(rect), 0));
    }

    /**
     * Loads a picture with rounded corners (radius dp; 0 for square ones), showing placeholder while
     * it loads and when it fails.
     */
    public static void setImageUrl(Context context, ImageView imageView, String url, int placeholder, int radius) {
        RequestOptions options = radius > 0 ? createRoundRequestOptions(context, radius) : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options.placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * Loads a picture as a dimmed background (the audio page's backdrop); radius is the strength the
     * page asks for.
     */
    public static void setBlurImageUrl(Context context, ImageView imageView, String url, int radius) {
        imageView.setColorFilter(0x88000000);
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * The avatar of an anonymous poster: its anonymous picture, or the default one of its gender
     * (2 female).
     */
    public static void setAnonymousAvatar(Context context, ImageView imageView, int gender, String url) {
        int def = gender == 2 ? R.drawable.ic_anonymous_female : R.drawable.ic_anonymous_male;
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .apply(createAvatarOptions().placeholder(def).error(def).fallback(def))
                .into(imageView);
    }

    /**
     * The avatar of a secret's poster, who stays unknown: one of the three secret pictures of the
     * gender ("2" female), picked by random (1 to 3).
     */
    public static void setSecretAvatarUrl(Context context, ImageView imageView, String gender, int random) {
        String name = ("2".equals(gender) ? "ic_sercet_girl" : "ic_sercet_boy") + Math.max(1, Math.min(3, random));
        int res = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        imageView.setImageResource(res != 0 ? res : R.drawable.ic_anonymous_male);
    }

    /**
     * A secret poster's name with all but its first character hidden.
     */
    public static String getSecretName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "匿名用户";
        }
        return name.substring(0, 1) + "***";
    }

    /**
     * The mine page's avatar: the user's, or the signed-out picture.
     */
    public static void setMineAvatarUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(createAvatarOptions().placeholder(R.drawable.ic_avatar_unlogin_small).error(R.drawable.ic_avatar_unlogin_small))
                .into(imageView);
    }

    /**
     * Round avatars with the default avatar while loading and on failure.
     */
    public static RequestOptions createAvatarOptions() {
        return RequestOptions.circleCropTransform().placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
    }

    /**
     * Pictures cropped to fill, with the default picture while loading and on failure.
     */
    public static RequestOptions createRequestOptions() {
        return new RequestOptions().centerCrop().placeholder(R.drawable.base_utils_imageutil_default_pic).error(R.drawable.base_utils_imageutil_default_pic);
    }

    /**
     * Pictures cropped to fill, corners rounded by radius dp.
     */
    public static RequestOptions createRoundRequestOptions(Context context, int radius) {
        int px = Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density));
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(px));
    }

    /**
     * Pictures cropped to fill, only the top two corners rounded by radius dp (cards whose text
     * sits below the picture).
     */
    public static RequestOptions createTopRoundRequestOptions(Context context, int radius) {
        final float px = Math.max(1, radius * context.getResources().getDisplayMetrics().density);
        return new RequestOptions().transforms(new CenterCrop(), new BitmapTransformation() {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                Bitmap out = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(out);
                android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new android.graphics.BitmapShader(toTransform, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
                android.graphics.Path path = new android.graphics.Path();
                path.addRoundRect(new android.graphics.RectF(0, 0, out.getWidth(), out.getHeight()), new float[]{px, px, px, px, 0, 0, 0, 0}, android.graphics.Path.Direction.CW);
                canvas.drawPath(path, paint);
                return out;
            }

            @Override
            public void updateDiskCacheKey(java.security.MessageDigest messageDigest) {
                messageDigest.update(("top-round-" + px).getBytes());
            }
        });
    }

    /**
     * A picture shown whole (not cropped), corners rounded by radius dp.
     */
    public static RequestOptions createSingleRoundRequestOptions(Context context, int radius) {
        int px = Math.max(1, (int) (radius * context.getResources().getDisplayMetrics().density));
        return RequestOptions.bitmapTransform(new RoundedCorners(px));
    }

    /**
     * An input box's hint from the first tag: its comment placeholder (type 0) or its publishing
     * placeholder (type 1), else the default.
     */
    public static String getHitTextByFeed(List<FeedTag> tags, int type) {
        if (tags != null && !tags.isEmpty()) {
            String hint = type == 1 ? tags.get(0).getInput_default_placeholder_text() : tags.get(0).getComment_default_placeholder_text();
            if (!TextUtils.isEmpty(hint)) {
                return hint;
            }
        }
        return "说点什么吧...";
    }

    /**
     * Adds the picked picture paths, each once: before the add entry ("-1") of a publishing grid,
     * or at the end of a comment's pictures, up to nine.
     */
    public static void addPhotoData(BaseQuickAdapter<String, ?> adapter, List<String> paths) {
        int add = adapter.getData().indexOf("-1");
        for (String path : paths) {
            if (add < 0 && adapter.getData().size() >= 9) {
                break;
            }
            if (!adapter.getData().contains(path)) {
                if (add < 0) {
                    adapter.addData(path);
                } else {
                    adapter.addData(add++, path);
                }
            }
        }
    }

    // ---- publishing (channel-publish) ----

    /**
     * The picture grid of a publishing screen: four columns ending in the add entry ("-1"), which
     * opens the photo picker (the release screen's, request and result code 410; on the upload
     * screens PhotoPicker's, 233 with RESULT_OK); a picture's delete button removes it, and a long
     * press drags a picture to another place.
     */
    public static PhotoAdapter createPhotoAdapter(final Activity activity, RecyclerView recyclerView) {
        List<String> data = new ArrayList<>();
        data.add("-1");
        final PhotoAdapter adapter = new PhotoAdapter(activity, data);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);
        ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter));
        dragHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(dragHelper);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if ("-1".equals(adapter.getItem(position))) {
                    ArrayList<String> photos = new ArrayList<>(adapter.getData());
                    photos.remove("-1");
                    if (activity instanceof ReleaseActivity) {
                        getImage(activity, 36, false, false, true, photos, true);
                    } else {
                        PhotoPicker.builder().setPhotoCount(36 - photos.size()).start(activity, PhotoPicker.REQUEST_CODE);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.img_delete) {
                    adapter.remove(position);
                }
            }
        });
        return adapter;
    }

    /**
     * Adds the picked paths that the grid does not hold yet (the picker hands back the earlier
     * picks too).
     */
    public static void addPhotoDataNoSame(BaseQuickAdapter<String, ?> adapter, List<String> paths) {
        addPhotoData(adapter, paths);
    }

    /**
     * Empties a publishing grid, keeping its add entry.
     */
    public static void removePhotoData(BaseQuickAdapter<String, ?> adapter) {
        List<String> data = adapter.getData();
        if (data.size() > 1 || !data.contains("-1")) {
            data.clear();
            data.add("-1");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads an image with its corners rounded by radius dp, showing defaultImage while it loads or
     * when it fails.
     */
    public static void setImageUrlWhitDefultImage(Context context, ImageView imageView, String url, int defaultImage) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImage).error(defaultImage)).into(imageView);
    }
}
