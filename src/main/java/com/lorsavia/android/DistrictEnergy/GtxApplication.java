package com.lorsavia.android.DistrictEnergy;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;

import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.lorsavia.android.DistrictEnergy.services.AppConfig;
import com.lorsavia.android.DistrictEnergy.services.GtxInAppPurchaseService;
import com.lorsavia.android.DistrictEnergy.services.PushTokenService;
import com.lorsavia.android.DistrictEnergy.utils.LoginHelper;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class GtxApplication extends Application {

    public static final String TAG = GtxApplication.class.getSimpleName();
    public static final String CHANNEL_ID = "messages";

    private static GtxApplication instance;

    public String subscriberId = null;
    public LoginHelper loginHelper = null;
    public Date refUrlAccessEndDate = null;
    public AppConfig appConfig = null;
    public GtxInAppPurchaseService gtxInAppPurchaseService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gtxInAppPurchaseService = new GtxInAppPurchaseService(this);
        getSystemService(NotificationManager.class).createNotificationChannel(
            new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static GtxApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * An id made on the first call and kept in the preferences from then on, sent as phoneId. It is
     * not named getDeviceId: Context has that name since API 34, for the virtual device's int id.
     */
    public String getPhoneId() {
        SharedPreferences prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        String phoneId = prefs.getString("phoneId", null);
        if (phoneId == null) {
            phoneId = UUID.randomUUID().toString();
            prefs.edit().putString("phoneId", phoneId).apply();
        }
        return phoneId;
    }

    /** The app config's colour for the mode, Color.TRANSPARENT while there is none. */
    public int getStatusbarColor() {
        if (appConfig == null) return Color.TRANSPARENT;
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
        String color = night ? appConfig.getStatusbarColorDark() : appConfig.getStatusbarColorDefault();
        return color == null ? Color.TRANSPARENT : Color.parseColor(color);
    }

    public void savePushToken(String token) throws Exception {
        new PushTokenService().registerPushToken(token);
    }

    /** Posts a notification from the data's title and body that opens MainActivity. */
    public void handlePushMessage(Map<String, String> data) {
        if (data.isEmpty()) return;
        String title = data.get("title");
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
            PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title != null ? title : getString(R.string.app_name))
            .setContentText(data.get("body"))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build();
        getSystemService(NotificationManager.class).notify((int) System.currentTimeMillis(), notification);
    }

    public GtxInAppPurchaseService getGtxInAppPurchaseService() {
        return gtxInAppPurchaseService;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public LoginHelper getLoginHelper() {
        return loginHelper;
    }

    public Date getRefUrlAccessEndDate() {
        return refUrlAccessEndDate;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setLoginHelper(LoginHelper loginHelper) {
        this.loginHelper = loginHelper;
    }

    public void setRefUrlAccessEndDate(Date refUrlAccessEndDate) {
        this.refUrlAccessEndDate = refUrlAccessEndDate;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }
}
