/*
 * Wraps an AMap location client. initClient builds the client with the given listener and options
 * and then starts it. openLocation reapplies the options and starts. stopLocation stops and
 * destroys the client and sets it to null, so openLocation does nothing until initClient runs
 * again.
 */
package cc.qzone.app;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    private static volatile LocationManager locationManager;
    private Context context;
    public AMapLocationClient mapLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mapLocationListener = null;

    public LocationManager(Context context) {
        this.context = context;
    }


    /**
     * Created lazily without locking. Only the first caller's context is kept, and later contexts
     * are ignored.
     */
    public static LocationManager getInstance(Context context) {
        if (locationManager == null) {
            locationManager = new LocationManager(context);
        }
        return locationManager;
    }

    public void initClient(AMapLocationListener mapLocationListener) {

        this.mapLocationListener = mapLocationListener;
        //init locationClient
        mapLocationClient = new AMapLocationClient(context);
        //set locationListener
        mapLocationClient.setLocationListener(this.mapLocationListener);
        //use location option
        mLocationOption = new AMapLocationClientOption();
        // The options request battery-saving mode, setOnceLocationLatest, a 3000 ms interval,
        // address data, and no cached result.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(3000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        openLocation();
    }

    public void openLocation() {

        // This guard makes calls before initClient, or after stopLocation, do nothing.
        if (mapLocationClient != null && mLocationOption != null) {
            mapLocationClient.setLocationOption(mLocationOption);
            mapLocationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
            // Setting the client to null lets later stop and open calls skip the destroyed client.
            mapLocationClient = null;
        }
    }
}
