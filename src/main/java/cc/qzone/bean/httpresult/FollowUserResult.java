package cc.qzone.bean.httpresult;

/**
 * Reply of following or unfollowing a user; the callers read only its status and message.
 */
public class FollowUserResult {
}
