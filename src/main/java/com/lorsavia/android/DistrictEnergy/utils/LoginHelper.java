/*
 * Holds login settings (a url, a success url and a day count) and sets the application-wide access
 * end date.
 */
package com.lorsavia.android.DistrictEnergy.utils;

import com.lorsavia.android.DistrictEnergy.GtxApplication;

import java.util.Calendar;

public class LoginHelper {
    public String url = null;
    public String successUrl = null;
    public int daysUntilExpire = 0;

    public static void setGlobalAccess(int days) {
        // Adds the given days to the current date and time: 7 gives the same time one week from
        // now, and a negative value gives a past date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        GtxApplication.getInstance().setRefUrlAccessEndDate(calendar.getTime());
    }

    public int getDaysUntilExpire() {
        return daysUntilExpire;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setDaysUntilExpire(int daysUntilExpire) {
        this.daysUntilExpire = daysUntilExpire;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
