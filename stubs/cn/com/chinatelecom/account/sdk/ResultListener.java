package cn.com.chinatelecom.account.sdk;

/** Stand-in for the carrier one-key login SDK's result callback (a JSON string). */
public interface ResultListener {
    void onResult(String result);
}
