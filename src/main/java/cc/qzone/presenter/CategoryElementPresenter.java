/*
 * Loads categories for a nav, tags for a category, and nav-level tags through signed POSTs. Each
 * call forwards data to the view only on a successful result; failed results and transport
 * failures produce no view callback. The id a request was made for is passed back with its result,
 * so the view can match responses to what it asked for.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Category;
import cc.qzone.bean.Result;
import cc.qzone.bean.Tag;
import cc.qzone.contact.CategoryElementContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

import java.util.List;

public class CategoryElementPresenter extends BasePresenter<CategoryElementContact.View> implements CategoryElementContact.Presenter {
	@Override
	public void getElementCategory(final String navId) {
		// navId + "" leaves a string unchanged but turns null into the text "null".
		signRequest(post().url("http://api.sample-host.example/aos2/tree/catlist").addParams("nav_id", navId + "")).build().execute(new JsonCallback<Result<List<Category>>>(provider) {
			@Override
			public void onGetDataSuccess(Result<List<Category>> result) {
				if (result.isSuc()) {
					view.getCategoriesSuc(navId, result.getData());
				}
			}
		});
	}

	@Override
	public void getTagList(final String categroyId) {
		// A category's tags are limited to 30.
		signRequest(post().url("http://api.sample-host.example/aos2/tree/taglist").addParams("cat_id", categroyId + "").addParams("size", "30"))
				.build()
				.execute(new JsonCallback<Result<List<Tag>>>(provider) {
					@Override
					public void onGetDataSuccess(Result<List<Tag>> result) {
						if (result.isSuc()) {
							view.getTagSuc(categroyId, result.getData());
						}
					}
				});
	}

	@Override
	public void getNavTagList(final String navId) {
        // The nav id registered under "mimi" uses its own endpoint with no parameters; any other
        // nav uses the general taglist endpoint.
        if (UserManager.getInstance().getNavId("mimi").equals(navId)) {
            signRequest(post().url("http://api.sample-host.example/aos2/tree/mimitaglist"))
                    .build()
                    .execute(new JsonCallback<Result<List<Tag>>>(provider) {
                        @Override
                        public void onGetDataSuccess(Result<List<Tag>> result) {
                            if (result.isSuc()) {
                                // Nav-level tags are reported with a null category id, which
                                // separates them from getTagList results in the same view
                                // callback.
                                view.getTagSuc(null, result.getData());
                            }
                        }
                    });
        } else {
            // cat_id "0" asks for tags at nav level rather than for one category, with up to 40
            // tags.
            signRequest(post().url("http://api.sample-host.example/aos2/tree/taglist")
                    .addParams("nav_id", navId + "")
                    .addParams("cat_id", "0")
                    .addParams("size", "40"))
                    .build()
                    .execute(new JsonCallback<Result<List<Tag>>>(provider) {
                        @Override
                        public void onGetDataSuccess(Result<List<Tag>> result) {
                            if (result.isSuc()) {
                                view.getTagSuc(null, result.getData());
                            }
                        }
                    });
        }
    }
}
