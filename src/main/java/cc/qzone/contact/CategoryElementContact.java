package cc.qzone.contact;

import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;

import com.tellelix.mvp.IView;

import java.util.List;

public interface CategoryElementContact {
    interface Presenter {
        void getElementCategory(String navId);

        void getTagList(String categoryId);

        /**
         * Both tag requests report through getTagSuc, keyed by categoryId (null for this one).
         */
        void getNavTagList(String navId);
        
    }

    /**
     * No failure callback exists in this contract.
     */
    interface View extends IView {
        void getCategoriesSuc(String navId, List<Category> categories);

        void getTagSuc(String categoryId, List<Tag> tags);
    }
}
