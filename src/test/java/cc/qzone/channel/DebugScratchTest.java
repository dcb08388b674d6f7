package cc.qzone.channel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QZoneApplication.class)
public class DebugScratchTest {
    @Test
    public void dbg() throws Exception {
        AppTesting.startApiServer();
        ServerCalls.login("13800000001");
        ChannelIndexActivity a = (ChannelIndexActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), ChannelIndexActivity.class));
        for (int i = 0; i < 100; i++) { AppTesting.advance(50); Thread.sleep(30); }
        ViewPager vp = a.findViewById(R.id.viewPager);
        System.out.println("DBG pager children=" + vp.getChildCount() + " adapter=" + vp.getAdapter() + " size=" + vp.getWidth() + "x" + vp.getHeight());
        System.out.println("DBG texts=" + AppTesting.visibleTexts(vp));
        for (int i = 0; i < vp.getChildCount(); i++) {
            View c = vp.getChildAt(i);
            RecyclerView rv = c.findViewById(R.id.rv_feed_tag);
            System.out.println("DBG child " + i + " vis=" + c.getVisibility() + " rv=" + (rv == null ? null : rv.getAdapter().getItemCount() + " kids=" + rv.getChildCount() + " h=" + rv.getHeight()));
            RecyclerView rt = c.findViewById(R.id.rv_topic);
            System.out.println("DBG topics " + (rt == null ? null : rt.getVisibility() + " " + rt.getAdapter().getItemCount() + " kids=" + rt.getChildCount()));
        }
        System.out.println("DBG server=" + ServerCalls.get("/feed_tag/default/get-feed-tag-by-topic-id?channel_id=1&topic_id=1&start=0&len=20"));
    }
}
