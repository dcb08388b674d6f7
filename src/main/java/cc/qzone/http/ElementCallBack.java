/*
 * Turns a raw JSON page response into a PageResult of mixed element types, which JsonCallback then
 * hands to the subclass. It always copies status and msg; only when status is 1 does it build the
 * data bean, read the optional paging fields and convert each list item. Each item's nav_type
 * picks a concrete element class through getCovertElementClass, and Gson deserialises the item
 * into it. Items whose nav_type has no mapping are dropped. A JSONException is printed and the
 * partly filled result is still returned.
 */
package cc.qzone.http;

import cc.qzone.bean.PageResult;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PicElement;
import cc.qzone.bean.element.PortraitElement;
import cc.qzone.bean.element.SelfieElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.WallpaperElement;
import cc.qzone.bean.element.base.IElement;

import com.google.gson.Gson;
import com.tellelix.http.JsonCallback;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ElementCallBack extends JsonCallback<PageResult<IElement>> {
    public ElementCallBack(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    protected PageResult<IElement> getJsonResponse(String response) {
        PageResult<IElement> pageResult = new PageResult<>();

        try {
            JSONObject jsonObj = new JSONObject(response);

            int status = jsonObj.getInt("status");
            pageResult.setStatus(status);
            pageResult.setMsg(jsonObj.getString("msg"));

            // Any status other than 1 leaves data, paging and list unset, so callers get only
            // status and msg.
            if (status == 1) {
                PageResult.DataBean<IElement> dataBean = new PageResult.DataBean<>();
                pageResult.setData(dataBean);

                JSONObject dataJsonObj = jsonObj.getJSONObject("data");

                // 后台数据有可能是null
                if(dataJsonObj.has("page")&&!"null".equals(dataJsonObj.get("page").toString())){
                    // When page is present and not JSON null, page_size and count are also
                    // expected. count is read as a string and parsed, so "120" becomes 120; a
                    // non-numeric count throws NumberFormatException, which the JSONException
                    // catch does not handle.
                    pageResult.setPage(dataJsonObj.getInt("page"));
                    pageResult.setPage_size(dataJsonObj.getInt("page_size"));
                    pageResult.setCount(Integer.parseInt(dataJsonObj.getString("count")));
                    // pages is optional even inside a paged response; when it is absent or null it
                    // keeps PageResult's default.
                    if(dataJsonObj.has("pages") && !"null".equals(dataJsonObj.get("pages").toString())){
                        pageResult.setPages(dataJsonObj.getInt("pages"));
                    }
                }

                // list is required. Without it a JSONException is thrown after the data bean and
                // paging are set but before setList, so the list stays unset.
                JSONArray JsonArray = dataJsonObj.getJSONArray("list");
                List<IElement> IElements = new ArrayList<>();


                Gson gson = new Gson();

                for (int i = 0; i < JsonArray.length(); i++) {
                    JSONObject json = JsonArray.getJSONObject(i);
                    String ElementJsonString = json.toString();
                    // A missing nav_type on any item throws, which ends the loop and skips
                    // setList, so items parsed before it are lost as well.
                    String nav_type = json.getString("nav_type");

                    // A null class means the nav_type is not one of the mapped codes, and the item
                    // is skipped rather than failing the whole page.
                    Class modelClass = getCovertElementClass(nav_type);
                    if (modelClass != null) {
                        IElement IElement = (IElement) gson
                                .fromJson(ElementJsonString, modelClass);
                        IElements.add(IElement);
                    }
                }

                pageResult.setList(IElements);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pageResult;
    }

    /**
     * Maps a nav_type code to the class used for deserialisation, returning null for any code not
     * listed. For example "avatar" maps to PortraitElement, "skin" to WallpaperElement and "show"
     * to SelfieElement.
     */
    private Class getCovertElementClass(String nav_type) {
        Class modleClass = null;

        switch (nav_type) {

            /**
             头像        avatar
             图片        pic
             签名        sign
             网名        name
             皮肤        skin
             ShowMe ,秀一下       show
             情侣头像        group
             */
            case "avatar":
                modleClass = PortraitElement.class;
                break;
            case "pic":
                modleClass = PicElement.class;
                break;
            case "sign":
                modleClass = SignElement.class;
                break;
            case "name":
                modleClass = NetNameElement.class;
                break;
            case "skin":
                modleClass = WallpaperElement.class;
                break;
            case "show":
                modleClass = SelfieElement.class;
                break;
            case "group":
                modleClass = GroupElement.class;
                break;
        }

        return modleClass;
    }
}
