/*
 * Wraps one FeedbackBean in a public mutable field.
 */
package cc.qzone.event;

import cc.qzone.bean.FeedbackBean;

public class ShareFeedbackEvent {
    public FeedbackBean feedbackBean;

    public ShareFeedbackEvent(FeedbackBean feedbackBean) {
        this.feedbackBean = feedbackBean;
    }

}
