/*
 * Stand-in for AuthUIConfig (the look of the authorisation page) of the Aliyun number authentication SDK
 * (com.mobile.auth.gatewayauth, a vendor AAR that no registry serves). The stand-in shows no page, so the
 * Builder only accepts the setters the app calls.
 */
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    public static class Builder {
        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setNavText(String text) { return this; }

        public Builder setNavTextSize(int size) { return this; }

        public Builder setNavColor(int color) { return this; }

        public Builder setNavReturnImgPath(String path) { return this; }

        public Builder setLogoImgPath(String path) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setLogoOffsetY(int offsetY) { return this; }

        public Builder setNumberSize(int size) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setSloganText(String text) { return this; }

        public Builder setSloganTextColor(int color) { return this; }

        public Builder setSloganOffsetY(int offsetY) { return this; }

        public Builder setPrivacyBefore(String text) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setPrivacyOffsetY(int offsetY) { return this; }

        public Builder setPrivacyMargin(int margin) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setSwitchAccText(String text) { return this; }

        public Builder setSwitchAccTextColor(int color) { return this; }

        public Builder setSwitchOffsetY_B(int offsetY) { return this; }

        /**
         * Unlike the SDK's builder, this one keeps none of the values passed to its setters, so
         * the config it creates carries no layout to setAuthUIConfig.
         */
        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}
