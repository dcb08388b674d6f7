/*
 * Bundles four result holders for collection actions as nested classes of an interface; each
 * records an isSuc flag plus the page or identifier it concerns, all in public mutable fields set
 * by the constructor.
 */
package cc.qzone.event;

import cc.qzone.bean.config.CollectPage;

public interface CollectEvent {

    class CreateCollectPageEvent {
        public boolean isSuc;
        public CollectPage page;

        public CreateCollectPageEvent(boolean isSuc, CollectPage page) {
            this.isSuc = isSuc;
            this.page = page;
        }
    }

    class CollectFeedEvent {
        public boolean isSuc;
        public String feedId;
        public boolean isDetail;

        public CollectFeedEvent(boolean isSuc, String feedId, boolean isDetail) {
            this.isSuc = isSuc;
            this.feedId = feedId;
            this.isDetail=isDetail;
        }
    }

    class removeFeedEvent {
        public boolean isSuc;
        public String feedId;

        public removeFeedEvent(boolean isSuc, String feedId) {
            this.isSuc = isSuc;
            this.feedId = feedId;
        }
    }

    /**
     * Identifies the page by its id string only, unlike the create result, which carries the whole
     * CollectPage object.
     */
    class DeletaCollectPageEvent {
        public boolean isSuc;
        public String pageId;

        public DeletaCollectPageEvent(boolean isSuc, String pageId) {
            this.isSuc = isSuc;
            this.pageId = pageId;
        }
    }

}
