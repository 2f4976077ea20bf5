/*
 * Sets up libraries according to the process the app is running in and keeps the last location fix
 * for the rest of the app. In the main process, onCreate initializes the xUtils, map, IM and push
 * integrations, builds a one-shot location client and installs a default uncaught-exception
 * handler. Two named secondary processes only initialize the map SDK or the IM client.
 * MyLocationListener stores longitude, latitude and address when a GPS or network fix arrives, and
 * the getters read them back. startLocation, stopLocationMethod and onTerminate create, start and
 * release the location client.
 */
package com.tornevel.ticket;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.tornevel.ticket.model.NoticeNotificationMessage;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import io.rong.imkit.RongIM;

import org.xutils.x;

import java.util.List;

public class TornevelApplication extends Application {

    public static final int coordinatesType = 1;

    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    public double longitude = 0.0;
    public double latitude = 0.0;
    public String address;
    public long locType = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Every process of the app runs onCreate, so the work is split by process name; a process
        // matching none of the branches initializes nothing here.
        if (isMainProcess()) {
            x.Ext.init(this);
            TornevelContext.init(this);
            SDKInitializer.initialize(this);
            startLocationMethod();
            RongIM.init(this);
            RongCloudEvent.init(this);
            RegulatoryContext.init(this);
            try {
                // A failure to register the custom message type is printed and startup continues.
                RongIM.registerMessageType(NoticeNotificationMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback logs each incoming push notification and then displays it through
            // doNotify.
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {    // 处理信鸽通知
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    Log.i("test", "处理信鸽通知：" + xGNotifaction);
                    xGNotifaction.getTitle();
                    xGNotifaction.getContent();
                    xGNotifaction.getCustomContent();

                    xGNotifaction.doNotify();
                }
            });

            // Installed after the other setup, so it handles uncaught exceptions on any thread
            // from then on in the main process.
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        } else if ("com.tornevel.ticket:remote".equals(getCurProcessName(getApplicationContext()))) {
            SDKInitializer.initialize(this);
        } else if ("io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
        }
    }

    //初始化定位功能
    public void startLocationMethod() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();

        LocationClientOption option = new LocationClientOption();
        option.setProdName("shianyun");
        option.setOpenGps(true); // 打开gps      //使用GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度
        option.setCoorType("bd09ll"); // 设置坐标类型   设置返回值的坐标类型
        // A scan span of 0 requests a single fix per start, so startLocation must be called again
        // to get a fresh position.
        option.setScanSpan(0); //单次定位        设置发起定位请求的间隔，int类型，单位ms；如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setIsNeedAddress(true); // 能够获取ADDR          设置定位结果是否包含地址信息，比方：地址、国家、省份等
        option.setNeedDeviceDirect(false); // 设置返回结果中是否包含手机机头的方向，当设置true时，手机机头方向信息会在BDLocation.getDirection()中返回；默认不包含。
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    //开始定位
    public void startLocation() {
        if (mLocationClient == null) {
            startLocationMethod();
        }
        // The client is rebuilt if stopLocationMethod has cleared it, so starting again after a
        // stop works.
        mLocationClient.start();
    }

    // Empty until a GPS or network fix has replaced the starting 0.0 coordinates.
    public String getLongitude() {
        return hasFix() ? String.valueOf(longitude) : "";
    }

    public String getLatitude() {
        return hasFix() ? String.valueOf(latitude) : "";
    }

    private boolean hasFix() {
        // Either coordinate being nonzero counts as a fix, so a real position at exactly 0.0, 0.0
        // would read as no fix.
        return longitude != 0.0 || latitude != 0.0;
    }

    public String getAddress() {
        return address;
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                locType = location.getLocType();
                // Other location types leave the stored position and address unchanged, while
                // locType still records the latest type.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {     //Gps定位结果  //网络定位结果
                    longitude = location.getLongitude();   //获取经度信息
                    latitude = location.getLatitude();     //获取纬度信息
                    address = location.getAddrStr();
                }
            }
        }
    }

    //结束定位
    public void stopLocationMethod() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            // Nulling the client makes a later startLocation build and register a new one.
            mLocationClient = null;
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (isMainProcess()) {
            stopLocationMethod();
        }
    }

    /**
     * Scans the running processes for this pid and returns its name, or null when it is not
     * listed.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The main process is the one whose name equals the package name; secondary ones, such
            // as the :remote process checked in onCreate, have different names.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
