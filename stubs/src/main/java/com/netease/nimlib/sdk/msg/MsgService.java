// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.MsgService): the in-process message
// store. A sent message is kept in the sender's session and delivered into the recipient's, where
// it counts as unread unless that session is being chatted in; each account has its own recent
// contacts. Custom attachments travel as the JSON they write and are read back through the
// registered parser. Observers hear of the logged-in account's changes.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.RecentContactImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps history and recent contacts in memory only, keyed by account and session id without the
 * session type; the SDK's MsgService is an interface whose data persists locally and syncs with
 * the server.
 */
public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    private final Map<String, List<IMMessageImpl>> history = new HashMap<>();
    private final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * The resend flag is ignored and delivery happens at once inside this process, while the SDK
     * sends through its server and reports the outcome later.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String self = account();
        if (self == null) {
            return InvocationFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        IMMessageImpl msg = (IMMessageImpl) message;
        msg.setFromAccount(self);
        if (msg.getAttachment() != null) {
            msg.setAttachJson(msg.getAttachment().toJson(true));
        }
        msg.setStatus(MsgStatusEnum.success);
        String to = msg.getSessionId();
        if (msg.getSessionType() == SessionTypeEnum.P2P && !TextUtils.equals(to, self)) {
            deliver(self, to, msg.copy(to, msg.getAttachment()), false);
            deliver(to, self, msg.copy(self, parse(msg.getAttachJson())), true);
        } else {
            deliver(self, to, msg.copy(to, parse(msg.getAttachJson())), true);
        }
        return InvocationFuture.success(null);
    }

    /** Up to limit messages of the anchor's session sent before the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        // The persist flag is ignored and only this process's messages are searched, while the SDK
        // pulls history from the server and can save the result locally.
        List<IMMessage> result = new ArrayList<>();
        String self = account();
        List<IMMessageImpl> session = self == null ? null : history.get(key(self, anchor.getSessionId()));
        if (session != null) {
            for (int i = session.size() - 1; i >= 0 && result.size() < limit; i--) {
                IMMessageImpl msg = session.get(i);
                if (msg.getTime() <= anchor.getTime() && !msg.getUuid().equals(anchor.getUuid())) {
                    result.add(msg);
                }
            }
        }
        return InvocationFuture.success(result);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<RecentContact>(contacts(account()).values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /** Adds an empty recent contact for each session not in the list yet. */
    public InvocationFuture<Void> importRecentSessions(List<Pair<String, SessionTypeEnum>> sessions) {
        String self = account();
        if (self == null) {
            return InvocationFuture.failed(ResponseCode.RES_UNLOGIN);
        }
        Map<String, RecentContactImpl> contacts = contacts(self);
        for (Pair<String, SessionTypeEnum> session : sessions) {
            if (!contacts.containsKey(session.first)) {
                contacts.put(session.first, new RecentContactImpl(session.first, session.second, System.currentTimeMillis()));
            }
        }
        return InvocationFuture.success(null);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        // The session type is ignored, so contacts of different types that share an id are a
        // single entry here, unlike the SDK, which matches on both.
        RecentContactImpl removed = contacts(account()).remove(account);
        if (removed != null) {
            NIMClient.getService(MsgServiceObserve.class).notifyRecentContactDeleted(removed);
        }
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContactImpl contact : contacts(account()).values()) {
            count += contact.getUnreadCount();
        }
        return count;
    }

    /** Marks the session being chatted in; its messages are read from now on. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        RecentContactImpl contact = contacts(account()).get(chattingAccount);
        if (contact != null && contact.getUnreadCount() > 0) {
            contact.setUnreadCount(0);
            NIMClient.getService(MsgServiceObserve.class).notifyRecentContact(Collections.<RecentContact>singletonList(contact));
        }
    }

    private void deliver(String owner, String sessionId, IMMessageImpl msg, boolean incoming) {
        String k = key(owner, sessionId);
        List<IMMessageImpl> session = history.get(k);
        if (session == null) {
            session = new ArrayList<>();
            history.put(k, session);
        }
        session.add(msg);
        Map<String, RecentContactImpl> contacts = contacts(owner);
        RecentContactImpl contact = contacts.get(sessionId);
        if (contact == null) {
            contact = new RecentContactImpl(sessionId, msg.getSessionType(), msg.getTime());
            contacts.put(sessionId, contact);
        }
        contact.update(msg);
        boolean online = owner.equals(account());
        if (incoming && !(online && sessionId.equals(chattingAccount))) {
            contact.setUnreadCount(contact.getUnreadCount() + 1);
        }
        if (online) {
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            observe.notifyRecentContact(Collections.<RecentContact>singletonList(contact));
            if (incoming) {
                observe.notifyReceiveMessage(Collections.<IMMessage>singletonList(msg));
            }
        }
    }

    private MsgAttachment parse(String json) {
        return json == null || parser == null ? null : parser.parse(json);
    }

    private Map<String, RecentContactImpl> contacts(String owner) {
        if (owner == null) {
            return new LinkedHashMap<>();
        }
        Map<String, RecentContactImpl> contacts = recents.get(owner);
        if (contacts == null) {
            contacts = new LinkedHashMap<>();
            recents.put(owner, contacts);
        }
        return contacts;
    }

    private static String key(String owner, String sessionId) {
        return owner + "\n" + sessionId;
    }

    private static String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
