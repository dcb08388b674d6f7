/*
 * Sends a vote for an item and parses the server's reply into a VoteEntity. The tab type picks the
 * path segment of the vote endpoint. The item id and PlayerNumber go out as the id and type query
 * parameters, through RequestCacheUtil with caching on. A null or unmatched tab type sends nothing
 * and returns null; so does any exception, after it is logged.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Urls;
import cc.qzone.entity.VoteEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.utils.RequestCacheUtil;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * @描述： 功能类有关的HTTP请求
 */
public class CommonHttpRequest extends BaseHttpRequest {

    /**
     * Hides the inherited mapper; this instance does the parsing.
     */
    public ObjectMapper mObjectMapper = new ObjectMapper();

    private CommonLog log = new CommonLog();

    public CommonHttpRequest(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public CommonHttpRequest(Activity activity, String url) {
        super(activity);
        mActivity = activity;
    }

    /**
     * @描述： 投票数据解析
     */
    public VoteEntity mapperJsonVoteEntity(String id, String PlayerNumber, AvatarListAdapter.TabType type) {
        VoteEntity list = null;
        try {
            String types = "";
            // Each tab maps to one path word. For example, DAILYTAB gives "note", so the URL
            // becomes aos/note/actvote, and SKINSTAB gives "skins".
            if (type == AvatarListAdapter.TabType.AVATARTAB) {
                types = "avatar";
            } else if (type == AvatarListAdapter.TabType.DAILYTAB) {
                types = "note";
            } else if (type == AvatarListAdapter.TabType.NAMETAB) {
                types = "name";
            } else if (type == AvatarListAdapter.TabType.PICTAB) {
                types = "pic";
            } else if (type == AvatarListAdapter.TabType.SIGNTAB) {
                types = "sign";
            } else if (type == AvatarListAdapter.TabType.SKINSTAB) {
                types = "skins";
            } else if (type == AvatarListAdapter.TabType.GROUPTAB) {
                types = "group";
            }
            // An empty types string means no tab matched, so no request is made and list stays
            // null.
            if (!types.equals("")) {
                String BaseUrl = String.format("http://api.appserver.example/aos/%s/actvote?ver=%s", types, ApplicationConfig.getInstance().getVersionName());
                HashMap<String, Object> mPram = new HashMap<String, Object>();
                mPram.put("id", id);
                // PlayerNumber is sent under the key "type"; the tab name only goes into the path.
                mPram.put("type", PlayerNumber);

                String Url = Urls.getUrl(BaseUrl, mPram);
                // The cache flag is fixed to true here, unlike the list requests, which take it
                // from the caller.
                String AvatarStr = RequestCacheUtil.getRequestContent(mActivity, Url, "json", "list", true);

                list = mObjectMapper.readValue(AvatarStr, new TypeReference<VoteEntity>() {
                });
            }
        } catch (Exception e) {
            log.error("AvatarHttpRequest " + e.toString()); // 记录log

        }
        return list;
    }

}
