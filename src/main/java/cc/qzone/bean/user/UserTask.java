package cc.qzone.bean.user;

/**
 * The signed-in user's task state, kept as the login reply gives it.
 */
public class UserTask {
}
