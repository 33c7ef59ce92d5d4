// Small working replacement of Fast Android Networking's error (not served here).
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String detail) {
        super(detail);
    }

    public String getErrorDetail() {
        return getMessage();
    }
}
