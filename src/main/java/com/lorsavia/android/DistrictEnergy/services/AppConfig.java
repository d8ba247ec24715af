/*
 * Holds the appearance settings returned by the server's appConfig endpoint, which
 * GtxService.getAppConfig maps from JSON through JSONRequest. Because it extends WSBase, the same
 * object also carries the reply's status and message. Each of the four string fields has a getter
 * and setter and stays null when the reply omits it.
 */
package com.lorsavia.android.DistrictEnergy.services;

public class AppConfig extends WSBase {
    public String defaultModeTextStyle;
    public String darkModeTextStyle;
    public String statusbarColorDefault;
    public String statusbarColorDark;

    public String getDarkModeTextStyle() {
        return darkModeTextStyle;
    }

    public String getDefaultModeTextStyle() {
        return defaultModeTextStyle;
    }

    public String getStatusbarColorDark() {
        return statusbarColorDark;
    }

    public String getStatusbarColorDefault() {
        return statusbarColorDefault;
    }

    public void setDarkModeTextStyle(String darkModeTextStyle) {
        this.darkModeTextStyle = darkModeTextStyle;
    }

    public void setDefaultModeTextStyle(String defaultModeTextStyle) {
        this.defaultModeTextStyle = defaultModeTextStyle;
    }

    public void setStatusbarColorDark(String statusbarColorDark) {
        this.statusbarColorDark = statusbarColorDark;
    }

    public void setStatusbarColorDefault(String statusbarColorDefault) {
        this.statusbarColorDefault = statusbarColorDefault;
    }
}
