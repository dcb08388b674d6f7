/*
 * Shows a two-column province and city picker in a full-width bottom dialog and serves as the view
 * side of CityContact. show() opens the dialog and asks the presenter for provinces.
 * getProvinceListSuc fills the province column and requests the cities of the first province. Each
 * later province change requests that province's cities, and getCityListSuc refills the city
 * column. Confirming reports the selected pair to the listener and closes the dialog.
 */
package cc.qzone.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cc.qzone.R;
import cc.qzone.bean.user.City;
import cc.qzone.contact.CityContact;
import cc.qzone.view.NumberPickerView;

import com.tellelix.view.dialog.BaseDialog;

import java.util.List;

public class CityDialog implements CityContact.View {
    private NumberPickerView provincePicker;
    private NumberPickerView cityPicker;
    /**
     * Both lists stay null until the presenter's callbacks arrive; picker index i maps to list
     * entry i.
     */
    private List<City> provinceList;
    private List<City> cityList;
    private CityContact.Presenter presenter;
    private BaseDialog dialog;

    public CityDialog(Context context, final CityContact.Presenter presenter, final
    OnCityPickerListener listener) {
        View pickerView = View.inflate(context, R.layout.dialog_city_picker, null);
        provincePicker = pickerView.findViewById(R.id.provincePicker);
        cityPicker = pickerView.findViewById(R.id.cityPicker);
        this.presenter = presenter;
        pickerView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        provincePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The picker's minimum is 0, so newVal is used directly as an index into
                // provinceList.
                City city = provinceList.get(newVal);
                presenter.requestCityData(city.getP_id());
            }
        });
        pickerView.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provincePicker != null) {
                    int proIndex = provincePicker.getValue();
                    int cityIndex = cityPicker.getValue();//如果city的更新还没完成就点击确定，cityIndex会超界
                    // If no data has arrived yet, nothing is reported, but the dialog still
                    // closes.
                    if (provinceList != null && cityList != null) {
                        listener.onSelect(provinceList.get(proIndex), cityList.get(cityIndex));
                    }


                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Bottom gravity, fill width and zero margins make the picker a full-width sheet along the
        // bottom edge.
        dialog = new BaseDialog.Builder(context).setGravity(Gravity.BOTTOM).setFillWidth(true)
                .setMargin(0, 0, 0, 0).setContentView(pickerView).create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
        if (presenter != null) {
            // The pickers stay empty until the presenter calls back with province data.
            presenter.requestProvinceData();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void getProvinceListSuc(List<City> provinceList) {
        this.provinceList = provinceList;
        String[] values = new String[provinceList.size()];
        int i = 0;
        for (City province : provinceList) {
            values[i] = province.getName();
            i++;
        }
        provincePicker.refreshByNewDisplayedValues(values);
        provincePicker.setMinValue(0);
        // For 34 provinces the picker range becomes 0 to 33, matching the list indices.
        provincePicker.setMaxValue(provinceList.size() - 1);
        provincePicker.setValue(0);
        // Loads the cities for the province now selected at index 0, so both columns stay
        // consistent.
        presenter.requestCityData(provinceList.get(0).getP_id());
    }

    @Override
    public void getCityListSuc(String provinceId, List<City> cityList) {
        // An empty result gets one placeholder entry so the city column always has a valid index
        // 0; the passed list is modified, so it must accept additions.
        if (cityList.size() == 0) {
            cityList.add(new City("100", "1", "其他"));
        }
        this.cityList = cityList;
        String[] values = new String[cityList.size()];
        int i = 0;
        for (City city : cityList) {
            values[i] = city.getName();
            i++;
        }
        cityPicker.refreshByNewDisplayedValues(values);
        cityPicker.setMinValue(0);
        // For 5 cities the range is 0 to 4, and the selection resets to the first city.
        cityPicker.setMaxValue(cityList.size() - 1);
        cityPicker.setValue(0);
    }

    public interface OnCityPickerListener {
        void onSelect(City province, City city);
    }


}
