/*
 * Each builder setter ignores its arguments, and build() returns an empty config.
 */
package cn.com.chinatelecom.account.sdk;

/** Stand-in for the carrier one-key login SDK's auth page layout config (the stand-in shows no page). */
public class AuthPageConfig {

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) { return this; }
        public Builder setAuthActivityViewIds(int goBack, int phone, int brand, int loginBtn, int loading, int loginText, int otherWay, int checkbox, int privacyText) { return this; }
        public Builder setPrivacyDialogLayoutId(int layoutId) { return this; }
        public Builder setPrivacyDialogViewIds(int privacyText, int cancel, int confirm) { return this; }
        public Builder setWebviewActivityLayoutId(int layoutId) { return this; }
        public Builder setWebviewActivityViewIds(int goBack, int progressBar, int webView) { return this; }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
