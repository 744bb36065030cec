/*
 * Stand-in for AuthUIControlClickListener of the Aliyun number authentication SDK
 * (com.mobile.auth.gatewayauth, a vendor AAR that no registry serves). The stand-in shows no
 * authorisation page, so this is never called.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
