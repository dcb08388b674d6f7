package cc.qzone.contact;

import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface CategoryElementContact {
    interface Presenter {
        void getElementCategory(String elementType);

        void getTagList(String channelId);

        /**
         * Both tag requests report through getTagSuc, keyed by channelId.
         */
        void getNavTagList(String channelId);
        
    }

    /**
     * No failure callback exists in this contract.
     */
    interface View extends IView {
        void getCategoriesSuc(String channelId, List<Category> categories);

        void getTagSuc(String channelId, List<Tag> tags);
    }
}
