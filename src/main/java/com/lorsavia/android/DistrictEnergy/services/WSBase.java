/*
 * Carries the status and message of a server reply; JSONRequest also reads error bodies into it.
 */
package com.lorsavia.android.DistrictEnergy.services;

public class WSBase {
    public String status;
    public String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
