package cc.qzone.old;

import cc.qzone.db.sp.LoginUserDb;

/**
 * Signs a seed user of the API stand-in in, as the older screens' login leaves them (the user id
 * is also the session id); call it once a screen of theirs is open, since their store reaches
 * the preferences through the current screen.
 */
final class OldSession {

    private OldSession() {
    }

    static void signIn(String userId, String name) {
        LoginUserDb db = LoginUserDb.getInstance();
        db.put("session_id", userId);
        db.put("user_id", userId);
        db.put("user_name", name);
        db.put("user_gender", "1");
        db.put("group_icon", "0");
    }
}
