/*
 * Contract for picking a region in two steps: request provinces, then the cities of one
 * provinceId. The city callback gives back that id.
 */
package cc.qzone.contact;

import cc.qzone.bean.user.City;

import com.tellelix.mvp.IView;

import java.util.List;

public interface CityContact {
    interface Presenter {
        void requestProvinceData();

        void requestCityData(String provinceId);
    }

    interface View extends IView {
        void getProvinceListSuc(List<City> dataList);

        void getCityListSuc(String provinceId, List<City> cities);
    }
}
