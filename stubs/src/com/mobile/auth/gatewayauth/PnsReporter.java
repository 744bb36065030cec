/*
 * Stand-in for PnsReporter (the SDK's log switch, from PhoneNumberAuthHelper.getReporter()) of the Aliyun
 * number authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR that no registry serves).
 * It only accepts the setting.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
