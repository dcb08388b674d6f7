package cc.qzone.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cc.qzone.BuildConfig;
import cc.qzone.app.QZoneApplication;
import cc.qzone.base.utils.DeviceUuidFactory;
import cc.qzone.bean.RecentContacts;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.db.DBHelper;
import cc.qzone.db.RecentContactsDao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.LifecycleProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Small helpers on lists, links, counts, the device and the accounts used on it.
 */
public class ToolUtil {

    private static final Pattern HTTP_URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when s is a whole http or https address.
     */
    public static boolean isHttpUrl(String s) {
        return s != null && HTTP_URL.matcher(s.trim()).matches();
    }

    /**
     * The store channel the app was built for (manifest meta-data UMENG_CHANNEL); "" when none.
     */
    public static String getChannelValue(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device's id (DeviceUuidFactory's, kept from one start to the next; never null).
     */
    public static String getDeviceId(Context context) {
        return new DeviceUuidFactory(context).uuid.toString();
    }

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CONTAINS_HTTP_URL = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);

    /**
     * A count kept as a string, one up (add) or one down, never below 0; a missing or non-numeric
     * count counts as 0.
     */
    public static String getCount(String count, boolean add) {
        int n;
        try {
            n = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        n = add ? n + 1 : n - 1;
        return String.valueOf(Math.max(n, 0));
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /**
     * True when s holds an http or https address anywhere in it.
     */
    public static boolean isContainsHttpUrl(String s) {
        return s != null && CONTAINS_HTTP_URL.matcher(s).find();
    }

    /**
     * The add-link screen's name for isContainsHttpUrl.
     */
    public static boolean isContainsHttp(String s) {
        return isContainsHttpUrl(s);
    }

    /**
     * The form key of item index of an array parameter: key[index], e.g. Comment[comment_id][0].
     */
    public static String getArryPramarasKey(String key, int index) {
        return key + "[" + index + "]";
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * What the view shows now, drawn into a new bitmap of its size; null when it has no size yet.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---- feeds and comments (home-feed) ----

    /**
     * Answer of checkAudio: whether the audio can be played here.
     */
    public interface checkAudioCallBack {
        void canPlay(boolean isPlay);
    }

    /**
     * Checks in the background that the audio's address answers (and is not a web page); the answer
     * comes on the main thread while the provider (the screen) is alive.
     */
    public static void checkAudio(LifecycleProvider provider, final checkAudioCallBack callBack, final AudioData audioData) {
        final String url = audioData == null ? null : audioData.getAudio_url();
        if (TextUtils.isEmpty(url)) {
            callBack.canPlay(false);
            return;
        }
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Request request = new Request.Builder().url(url).head().build();
                try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                    String type = response.header("Content-Type", "");
                    return response.isSuccessful() && !type.startsWith("text/html");
                } catch (Exception e) {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Boolean>bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean canPlay) {
                        callBack.canPlay(canPlay);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callBack.canPlay(false);
                    }
                });
    }

    /**
     * Copies the text and tells the user so.
     */
    public static void copyToClipboardAndToast(Context context, String text) {
        copyToClipboard(text);
        Toasty.normal(context, "已复制到剪贴板").show();
    }

    /**
     * The values joined by separator, e.g. ["1","2"] and "," give "1,2"; "" for none.
     */
    public static String getArryPramarasToString(List<String> values, String separator) {
        return values == null ? "" : TextUtils.join(separator, values);
    }

    /**
     * The accounts signed in on this device (key "user_accounts"), the latest used first.
     */
    public static List<UserAccount> getUserAccount() {
        String json = SPUtils.getString(QZoneApplication.getInstance(), "user_accounts");
        List<UserAccount> accounts = null;
        if (!TextUtils.isEmpty(json)) {
            accounts = new Gson().fromJson(json, new TypeToken<List<UserAccount>>() {
            }.getType());
        }
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        Collections.sort(accounts);
        return accounts;
    }

    /**
     * Opens the link in the Taobao app; false when no app takes it.
     */
    public static boolean openTaobao(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    // ---- accounts, sign-in forms, store and clipboard (account) ----

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * An e-mail address: name@domain.tld.
     */
    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /**
     * The dialling prefix's digits, e.g. "+86" gives "86"; "86" when none is given.
     */
    public static String getAreaCode(String areaCode) {
        String digits = areaCode == null ? "" : areaCode.replaceAll("\\D", "");
        return digits.isEmpty() ? "86" : digits;
    }

    /**
     * Keeps the account among the device's accounts (key "user_accounts"), replacing the one with
     * the same account id.
     */
    public static void storeUserAccount(UserAccount account) {
        List<UserAccount> accounts = getUserAccount();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getAccountId(), account.getAccountId())) {
                accounts.remove(i);
            }
        }
        accounts.add(account);
        Collections.sort(accounts);
        SPUtils.put(QZoneApplication.getInstance(), "user_accounts", new Gson().toJson(accounts));
    }

    /**
     * Opens the app's page in an app store; a toast when none is installed.
     */
    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toasty.normal(context, "没有找到应用市场").show();
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) QZoneApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    // ---- the device's accounts as the personal settings use them (personal) ----

    /**
     * The stored account of uid, or null.
     */
    public static UserAccount getCurrentAccount(String uid) {
        for (UserAccount account : getUserAccount()) {
            if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, account.getAccountId())) {
                return account;
            }
        }
        return null;
    }

    public static void updateAUserccount(UserAccount account) {
        storeUserAccount(account);
    }

    public static void deleteUserAccount(UserAccount account) {
        List<UserAccount> accounts = getUserAccount();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getAccountId(), account.getAccountId())) {
                accounts.remove(i);
            }
        }
        SPUtils.put(QZoneApplication.getInstance(), "user_accounts", new Gson().toJson(accounts));
    }

    /**
     * Forgets the account's password, so that choosing it again asks for a login; null does
     * nothing.
     */
    public static void logOutAccount(UserAccount account) {
        if (account != null) {
            account.setAccountPassword("");
            storeUserAccount(account);
        }
    }

    // ---- search history, text length, recent contacts (discover) ----

    /**
     * The words searched on this device (key "search_keywords"), the latest first.
     */
    public static List<SearchKeyword> getSearchKeyword() {
        String json = SPUtils.getString(QZoneApplication.getInstance(), "search_keywords");
        List<SearchKeyword> keywords = null;
        if (!TextUtils.isEmpty(json)) {
            keywords = new Gson().fromJson(json, new TypeToken<List<SearchKeyword>>() {
            }.getType());
        }
        return keywords == null ? new ArrayList<SearchKeyword>() : keywords;
    }

    /**
     * Keeps the word first in the search history, once, with the time it was searched; blank
     * words are not kept.
     */
    public static void storeSearchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword) || keyword.trim().isEmpty()) {
            return;
        }
        SearchKeyword word = new SearchKeyword(keyword.trim(), System.currentTimeMillis(), 0);
        List<SearchKeyword> keywords = getSearchKeyword();
        keywords.remove(word);
        keywords.add(0, word);
        SPUtils.put(QZoneApplication.getInstance(), "search_keywords", new Gson().toJson(keywords));
    }

    public static void deleteAllSearchKeyword() {
        SPUtils.put(QZoneApplication.getInstance(), "search_keywords", "");
    }

    /**
     * Display length of the text in wide characters: a CJK or other non-ASCII character counts 1,
     * an ASCII character 0.5; null counts 0.
     */
    public static double getLength(String text) {
        double length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                length += text.charAt(i) < 128 ? 0.5 : 1;
            }
        }
        return length;
    }

    /**
     * Keeps the user among the signed-in user's recent contacts (one row per user, the time
     * updated to now).
     */
    public static void storeRecentContacter(RecentContacts contacts) {
        RecentContactsDao dao = DBHelper.getInstance().getRecentContactsDao();
        RecentContacts old = dao.queryBuilder()
                .where(RecentContactsDao.Properties.FromUid.eq(contacts.getFromUid()), RecentContactsDao.Properties.Uid.eq(contacts.getUid()))
                .unique();
        contacts.setId(old == null ? null : old.getId());
        contacts.setUpdateTime(System.currentTimeMillis());
        dao.insertOrReplace(contacts);
    }
}
