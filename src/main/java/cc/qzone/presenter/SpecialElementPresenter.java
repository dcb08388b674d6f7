/*
 * Loads the items of one special and hands them to the view in a single element-typed form.
 * getElementList posts the special's id through signRequest, and getCallBack picks the
 * JsonCallback whose generic type decides which element class the response list is parsed into.
 * Every callback sends the response data and list to getElementSuc, or sends the original Special
 * and the error message to getElementFail, so the view can tell which special failed.
 */
package cc.qzone.presenter;

import cc.qzone.bean.Special;
import cc.qzone.bean.SpecialResult;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PicElement;
import cc.qzone.bean.element.PortraitElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.WallpaperElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.SpecialElementContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;

import java.util.List;

public class SpecialElementPresenter extends BasePresenter<SpecialElementContact.View> implements SpecialElementContact.Presenter {

    /**
     * The Special argument is not sent with the request; it only travels into the failure
     * callback. The callback has to be chosen before execute, because the callback instance fixes
     * the parse type: for example, type 3 gives SpecialResult<PicElement>.
     */
    @Override
    public void getElementList(Special special, int type, String specId) {
        signRequest(post().url("http://api.app-service.example/aos2/special/detail")
                .addParams("id", specId))
                .build()
                .execute(getCallBack(special, type));
    }

    /**
     * Returns a raw JsonCallback because each branch has a different generic argument. Types 2, 3,
     * 5, 6 and 7 map to PortraitElement, PicElement, NetNameElement, SignElement and GroupElement;
     * any other value, such as 4 or 0, falls to the WallpaperElement default.
     */
    private JsonCallback getCallBack(Special special, int type) {
        switch (type) {
            case 2:
                return new JsonCallback<SpecialResult<PortraitElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<PortraitElement> result) {
                        // The double cast through raw List is needed because a
                        // List<PortraitElement> cannot be cast to List<IElement> directly. The
                        // cast is unchecked and hands over the same list object, so its items are
                        // neither copied nor checked.
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The view gets the Special, not the type, which ties the error to the
                        // item it asked about.
                        view.getElementFail(special, msg);
                    }
                };
            case 3:
                return new JsonCallback<SpecialResult<PicElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<PicElement> result) {
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getElementFail(special, msg);
                    }
                };
            case 7:
                return new JsonCallback<SpecialResult<GroupElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<GroupElement> result) {
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getElementFail(special, msg);
                    }
                };
            case 6:
                return new JsonCallback<SpecialResult<SignElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<SignElement> result) {
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getElementFail(special, msg);
                    }
                };
            case 5:
                return new JsonCallback<SpecialResult<NetNameElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<NetNameElement> result) {
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getElementFail(special, msg);
                    }
                };
            default:
                // Wallpaper parsing is the fallback, so an unexpected type is still requested and
                // parsed as wallpapers rather than rejected.
                return new JsonCallback<SpecialResult<WallpaperElement>>(provider) {
                    @Override
                    public void onGetDataSuccess(SpecialResult<WallpaperElement> result) {
                        view.getElementSuc(result.getData(), (List<IElement>) (List) result.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.getElementFail(special, msg);
                    }
                };
        }
    }
}
