/*
 * Builds a grouped, searchable country and region list from the region string array on an IO
 * thread, then delivers it to the view on the main thread. Each entry is split on spaces. A letter
 * header is inserted whenever the uppercase first pinyin letter of the name changes between kept
 * entries, and a Country item follows each header check.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.R;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.user.Country;
import cc.qzone.contact.CountryContact;
import cc.qzone.ui.CountryActivity;
import cc.qzone.utils.PinYinUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CountryPresenter extends BasePresenter<CountryContact.View> implements CountryContact.Presenter {

    @Override
    public void requestData(final String searchKey) {
        Observable.create(new Observable.OnSubscribe<List<MultiItemEntity>>() {
            @Override
            public void call(Subscriber<? super List<MultiItemEntity>> subscriber) {
                // Each array entry needs at least three space-separated fields. Field 1 is the
                // name used for the pinyin letter, and all three fields go into Country. An entry
                // with fewer fields throws ArrayIndexOutOfBoundsException.
                String[] regionArray = context.getResources().getStringArray(R.array.region);
                List<MultiItemEntity> list = new ArrayList<>();
                String firstLetter = null;
                for (String region : regionArray) {
                    String[] regionArr = region.split(" ");
                    // The letter is computed for every entry, including those the search filter
                    // then drops.
                    String firstChar = PinYinUtils.getFirstLetter(regionArr[1]).toUpperCase();
                    // A null or empty key keeps every entry. Otherwise field 1 or field 2 must
                    // contain the key, using String.contains, which is case-sensitive.
                    if (TextUtils.isEmpty(searchKey) || regionArr[1].contains(searchKey)
                            || regionArr[2].contains(searchKey)) {
                        // Headers depend on array order, because the letter is compared only with
                        // the previously kept entry. For example, kept letters A, A, B, A yield
                        // headers A, B, A, so the array must be sorted by letter to get one header
                        // each.
                        if (firstLetter == null || !firstLetter.equals(firstChar)) {
                            list.add(new MultiResult(CountryActivity.CountryAdapter.LETTER, firstChar));
                        }
                        list.add(new Country(regionArr[0], regionArr[1], regionArr[2], firstChar));
                        firstLetter = firstChar;
                    }
                }
                // Only onNext is called, so the subscriber receives exactly one list and no
                // completion signal.
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MultiItemEntity>>() {
                    @Override
                    public void call(List<MultiItemEntity> list) {
                        view.getDataSuc(list);
                    }
                });
    }
}
