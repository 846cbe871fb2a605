package cn.com.chinatelecom.account.sdk;

/** Stand-in for the carrier one-key login SDK's auth page text config (the stand-in shows no page). */
public class AuthViewConfig {

    public static class Builder {
        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) { return this; }
        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) { return this; }
        public Builder setPrivacyTextView(int viewId, String text, int color, int textSizeSp) { return this; }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
