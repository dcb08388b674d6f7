/*
 * Stores the channel list as one JSON string under the "channel" key of MMKV's default instance,
 * using Gson in both directions. The instance is created lazily through a double-checked lock.
 */
package cc.qzone.app;

import android.text.TextUtils;

import cc.qzone.bean.channel.Channel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class KvStorageManager {

    private static KvStorageManager mInstance;

    public static KvStorageManager getInstance() {
        if (mInstance == null) {
            synchronized (KvStorageManager.class) {
                if (mInstance == null) {
                    mInstance = new KvStorageManager();
                }
            }
        }
        return mInstance;
    }

    public List<Channel> getChannels() {
        MMKV mmkv = MMKV.defaultMMKV();
        List<Channel> channels = new ArrayList<>();
        Gson gson = new Gson();
        String tempChannel = mmkv.decodeString("channel");
        // A missing or empty stored value yields an empty list rather than parsing.
        if (!TextUtils.isEmpty(tempChannel)) {
            java.lang.reflect.Type listType = new TypeToken<List<Channel>>() {
            }.getType();
            channels = gson.fromJson(tempChannel, listType);
        }

        return channels;
    }

    public boolean setChannels(List<Channel> list) {
        MMKV mmkv = MMKV.defaultMMKV();
        Gson gson = new Gson();
        String ChannelList = gson.toJson(list);
        // Returns MMKV's result for the write, so false means the list was not stored.
        return mmkv.encode("channel", ChannelList);
    }
}
