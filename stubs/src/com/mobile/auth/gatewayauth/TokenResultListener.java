/*
 * Stand-in for TokenResultListener of the Aliyun number authentication SDK (com.mobile.auth.gatewayauth,
 * a vendor AAR that no registry serves). Only the callbacks the app implements; see PhoneNumberAuthHelper.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
