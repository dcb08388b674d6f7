/*
 * Opens AddressActivity with no extras to get the province list. It clicks the first province,
 * checks that the intent carries that province's id in address_info, and launches the same intent
 * to get that province's cities.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cc.qzone.entity.AddressEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The address picker: provinces, then the cities of the one picked, from the API stand-in. */
@RunWith(AppTestRunner.class)
public class AddressActivityTest {

    @Test
    public void provinceOpensItsCities() {
        AppTesting.startApiServer();
        AddressActivity provinces = (AddressActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        // listItem fills after the server replies, so the test polls rather than reading it
        // straight away.
        AppTesting.idleUntil(() -> provinces.listItem.size() > 0, 10000);
        assertEquals("北京", provinces.listItem.get(0).getString("name"));

        // The position is offset by the header count so the click lands on the first data row; the
        // id argument is 0.
        provinces.mListView.getRefreshableView().performItemClick(null, provinces.mListView.getHeaderViewsCount(), 0);
        Intent next = AppTesting.nextStartedActivity();
        // The first province's p_id travels in the address_info extra, and the next level uses it
        // to list its cities.
        assertEquals("1", ((AddressEntity) next.getSerializableExtra("address_info")).getString("p_id"));

        // The same activity class shows the city level when it is given that intent.
        AddressActivity cities = (AddressActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> cities.listItem.size() > 0, 10000);
        assertEquals("朝阳区", cities.listItem.get(0).getString("name"));
    }
}
