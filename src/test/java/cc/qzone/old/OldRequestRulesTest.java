/*
 * Checks, without the API server, the helpers that the older screens' requests rely on. The first
 * test signs a URL through UrlHelper.getSignUrl. It rebuilds the expected sign from the query,
 * with sign and data_type removed and the keys sorted, and wraps it in Config.commenKey before
 * hashing with MD5. The second test parses a status reply and a paged list. It checks that
 * StatusEntity.hasStatusEntity tells the two apart and that ListEntity reads the page counters and
 * skips non-object items.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.MD5;
import cc.qzone.config.Config;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.TopEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/** The rules the older screens' requests rest on: signing, status replies and paged lists. */
@RunWith(AppTestRunner.class)
public class OldRequestRulesTest {

    @Test
    public void signCoversTheSortedQueryBetweenTheKey() {
        // The device values come from the running application, reached through a screen.
        AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String signed = UrlHelper.getSignUrl("http://host.example/aos/forum/threadlist?sort_type=new&data_type=json",
                RuntimeEnvironment.getApplication());
        // Works on the encoded query, so values are compared exactly as they were signed.
        Uri uri = Uri.parse(signed);
        Map<String, String> sorted = new TreeMap<>();
        // Splits pairs on & and keys on =. The TreeMap orders keys by string order whatever their
        // order in the URL.
        for (String pair : uri.getEncodedQuery().split("&")) {
            String[] kv = pair.split("=");
            if (!kv[0].equals("sign") && !kv[0].equals("data_type")) {
                sorted.put(kv[0], kv[1]);
            }
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Rebuilds key=value pairs joined by &, with no leading &. For example, sorted keys a
            // and b give "a=1&b=2".
            query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // The signer must have added the device parameters udid, screen, ver and ts to the query.
        assertTrue(sorted.keySet().containsAll(java.util.Arrays.asList("udid", "screen", "ver", "ts")));
        // The sign must be the MD5 of the key, the sorted query and the key again, as in key +
        // "a=1&b=2" + key.
        assertEquals(MD5.encode(Config.commenKey + query + Config.commenKey), uri.getQueryParameter("sign"));
    }

    @Test
    public void statusRepliesAndPagedListsAreToldApart() throws Exception {
        JSONObject failure = new JSONObject("{\"status\":0,\"msg\":\"请先登录\"}");
        // An object carrying a status field counts as a status reply, and parseData copies status
        // and msg.
        assertTrue(StatusEntity.hasStatusEntity(failure));
        StatusEntity status = new StatusEntity();
        status.parseData(failure);
        assertEquals(0, status.status);
        assertEquals("请先登录", status.msg);

        JSONObject page = new JSONObject("{\"page\":2,\"pages\":3,\"page_size\":1,\"count\":3,"
                + "\"list\":[{\"user_id\":\"4\",\"user_name\":\"风铃\"},\"not an object\"]}");
        // A paged object without a status field must not be taken for a status reply.
        assertFalse(StatusEntity.hasStatusEntity(page));
        // The page field becomes the current page id and pages becomes the page count, so this
        // example gives 2 and 3.
        ListEntity<TopEntity> list = new ListEntity<TopEntity>().loadPageData(TopEntity.class, page);
        assertEquals(2, list.getCurrentPageId());
        assertEquals(3, list.getPageCount());
        // The item that is no object is skipped; the others are kept.
        assertEquals(1, list.getList().size());
        assertEquals("风铃", list.getList().get(0).user_name);
    }
}
