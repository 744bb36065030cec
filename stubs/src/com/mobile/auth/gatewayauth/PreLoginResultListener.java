/*
 * Stand-in for PreLoginResultListener of the Aliyun number authentication SDK (com.mobile.auth.gatewayauth,
 * a vendor AAR that no registry serves). Only the callbacks the app implements; see PhoneNumberAuthHelper.
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
