/*
 * Tests the chat screen: history from the server, polling for newer messages, messages pushed
 * through the NIM SDK's observer, sending through the SDK, and deleting on long press.
 * openChatWith navigates with ARouter, builds the started intent with Robolectric's
 * ActivityController and keeps that controller in chat. closeChat can then pause, stop and destroy
 * the screen after each test. The message list keeps the newest message at index 0, which newest()
 * reads. The two link tests call the text view holder's static formatter directly and check which
 * activity a tapped link starts.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.QzoneTxtViewHolder;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ChatActivity;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The one-to-one chat screen: history and new messages from the server, sending through the IM. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /**
     * Set by openChatWith and read by closeChat; the delete test also closes it by hand before
     * reopening.
     */
    private ActivityController<ChatActivity> chat;

    private ChatActivity openChatWith(String uid, String name) {
        // the chat button of the user's page
        ARouter.getInstance().build("/base/chat").withParcelable("receiver", new SimpleUserBean(uid, name, "")).navigation();
        // navigation() only records the start intent; setup() then runs the activity through
        // create, start and resume.
        chat = Robolectric.buildActivity(ChatActivity.class, AppTesting.nextStartedActivity()).setup();
        return chat.get();
    }

    @After
    public void closeChat() {
        // pausing ends the polling
        if (chat != null) chat.pause().stop().destroy();
    }

    private static List<String> texts(ChatActivity activity) {
        MsgListAdapter<?> adapter = (MsgListAdapter<?>) ((MessageList) activity.findViewById(R.id.msg_list)).getAdapter();
        List<String> texts = new ArrayList<>();
        // Adapter order, newest first.
        for (IMessage message : adapter.getMessageList()) {
            texts.add(message.getText());
        }
        return texts;
    }

    private static IMessage newest(ChatActivity activity) {
        // Index 0 is the newest message; an empty list throws here.
        return ((MsgListAdapter<?>) ((MessageList) activity.findViewById(R.id.msg_list)).getAdapter()).getMessageList().get(0);
    }

    @Test
    public void showsTheHistorySendsThroughTheImAndPollsForNewMessages() {
        AppTesting.signIn("13800000001");
        String amu = AppTesting.tokenOf("13800000002");
        // Another account posts to user 1 before the screen opens, so the message must come in
        // with the history.
        AppTesting.postAs(amu, "/aos2/message/send", "user_id", "1", "message", "周末一起去爬山吗");

        ChatActivity activity = openChatWith("2", "阿木");
        assertEquals("阿木", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        AppTesting.idleUntil(() -> texts(activity).contains("周末一起去爬山吗"), 10000);
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), newest(activity).getType());

        // a newer message on the server arrives through the polling, once
        AppTesting.postAs(amu, "/aos2/message/send", "user_id", "1", "message", "那就八点见");
        AppTesting.idleUntil(() -> texts(activity).contains("那就八点见"), 10000);
        // The older message must appear only once, so polling for newer messages must not add what
        // the history already showed.
        assertEquals(1, Collections.frequency(texts(activity), "周末一起去爬山吗"));

        ((EditText) activity.findViewById(R.id.et_comment2)).setText("好呀");
        activity.findViewById(R.id.rtv_send).performClick();
        // Sending puts the message on top at once and clears the input, before the SDK reports the
        // result.
        assertEquals("好呀", newest(activity).getText());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_comment2)).getText().toString());
        AppTesting.idleUntil(() -> newest(activity).getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED, 5000);
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // The sent message makes uid 2 the most recent contact in the SDK.
        assertEquals("2", contacts.get(0).getContactId());

    }

    @Test
    public void showsImMessagesOfThisChatOnlyAndRefusesAnEmptyMessage() {
        AppTesting.signIn("13800000001");
        ChatActivity activity = openChatWith("3", "星星");
        AppTesting.idleUntil(() -> true, 100);
        // The message count is taken only after pending work has run briefly.
        int before = texts(activity).size();

        activity.findViewById(R.id.rtv_send).performClick();
        AppTesting.idleUntil(() -> true, 100); // lets ButterKnife take clicks again
        // An empty input is refused with a toast and adds no message.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, texts(activity).size());

        IMMessageImpl fromStar = (IMMessageImpl) MessageBuilder.createTextMessage("3", SessionTypeEnum.P2P, "晚上好");
        fromStar.setFromAccount("3");
        IMMessageImpl fromOther = (IMMessageImpl) MessageBuilder.createTextMessage("4", SessionTypeEnum.P2P, "我是风铃");
        fromOther.setFromAccount("4");
        // Of the two pushed messages, only the one whose sender is the partner, 3, may be shown;
        // the one from 4 belongs to another chat.
        NIMClient.getService(MsgServiceObserve.class).notifyReceiveMessage(java.util.Arrays.<IMMessage>asList(fromStar, fromOther));
        assertEquals("晚上好", newest(activity).getText());
        assertTrue(!texts(activity).contains("我是风铃"));
    }

    @Test
    public void anImMessageFromThePartnerKeepsThePollingOnNewerMessages() {
        AppTesting.signIn("13800000001");
        AppTesting.postAs(AppTesting.tokenOf("13800000002"), "/aos2/message/send", "user_id", "1", "message", "明天见");
        ChatActivity activity = openChatWith("2", "阿木");
        AppTesting.idleUntil(() -> texts(activity).contains("明天见"), 10000);

        IMMessageImpl fromAmu = (IMMessageImpl) MessageBuilder.createTextMessage("2", SessionTypeEnum.P2P, "记得带伞");
        fromAmu.setFromAccount("2");
        NIMClient.getService(MsgServiceObserve.class).notifyReceiveMessage(Collections.<IMMessage>singletonList(fromAmu));
        // A pushed message from the partner becomes the newest one shown.
        assertEquals("记得带伞", newest(activity).getText());
        // two more polls, each asking for messages newer than the newest one shown
        long end = System.currentTimeMillis() + 5000;
        // Keeps idling until five seconds of wall-clock time have passed, giving the polls time to
        // run; settle then lets the work they started finish.
        AppTesting.idleUntil(() -> System.currentTimeMillis() > end, 10000);
        AppTesting.settle();
        // Still only once, so the pushed message must not make a poll ask again from before the
        // history message.
        assertEquals(1, Collections.frequency(texts(activity), "明天见"));
    }

    @Test
    public void aLongPressedMessageCanBeDeleted() {
        AppTesting.signIn("13800000001");
        AppTesting.postAs(AppTesting.tokenOf("13800000004"), "/aos2/message/send", "user_id", "1", "message", "这条发错了");
        ChatActivity activity = openChatWith("4", "风铃");
        AppTesting.idleUntil(() -> texts(activity).contains("这条发错了"), 10000);
        MessageList list = activity.findViewById(R.id.msg_list);
        int row = texts(activity).indexOf("这条发错了");
        // Scrolling first makes the row laid out, so a view holder exists for the long press; the
        // confirm dialog then deletes it.
        list.scrollToPosition(row);
        AppTesting.advance(100);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.aurora_tv_msgitem_message).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppTesting.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!texts(activity).contains("这条发错了"));

        // the server no longer has it
        chat.pause().stop().destroy();
        ChatActivity again = openChatWith("4", "风铃");
        AppTesting.settle();
        assertTrue(!texts(again).contains("这条发错了"));
    }

    @Test
    public void aLinkInAMessageOpensTheElementItNamesAndOtherSchemesNothing() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // Two links: an http link whose path ends in a page named by digits, and an ftp link.
        QzoneTxtViewHolder.setChatMessageText(text, "看这个<a href=\"http://www.photoapp.example/qqtouxiang/123.html\">头像</a>"
                + "<a href=\"ftp://files.example/a.txt\">文件</a>");
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        // Both anchors become clickable spans, in text order.
        assertEquals(2, links.length);

        links[0].onClick(text);
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals("cc.qzone.ui.ElementDetailActivity", opened.getComponent().getClassName());
        SimpleElement element = opened.<SimpleElement>getParcelableArrayListExtra("simpleElements").get(0);
        assertEquals(2, element.getElementType());
        // The http link opens the element screen with one element of type 2, whose id is taken
        // from the page name 123.html.
        assertEquals("123", element.getId());

        links[1].onClick(text);
        // The ftp link starts no activity.
        assertNull(AppTesting.nextStartedActivity());
    }

    @Test
    public void aLinkToAContentListWithNoPageNameOpensTheWebPage() {
        AppTesting.startApiServer();
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // A link to a list address with no page name after the slash.
        QzoneTxtViewHolder.setChatMessageText(text, "<a href=\"http://www.photoapp.example/qianming/\">签名</a>");
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);

        links[0].onClick(text);
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals("cc.qzone.ui.QzoneWebActivity", opened.getComponent().getClassName());
        // With no page to map, the full address is handed unchanged to the web screen.
        assertEquals("http://www.photoapp.example/qianming/", opened.getStringExtra("url"));
    }
}
