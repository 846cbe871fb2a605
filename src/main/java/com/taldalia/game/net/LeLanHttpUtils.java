/*
 * Blocking HTTP helpers for GET and form-encoded POST built on HttpURLConnection. Each returns the
 * response body as a String, or null on a non-200 status or an exception, so they must run off the
 * main thread. Both build their parameter string with urlParamsFormat. The POST helper also parses
 * 200 responses as Allbackinfo and saves codes 1000–1002 as a type 3 record through
 * CrashSPManager. It saves non-200 statuses and most exceptions as type 2 records, except for
 * requests to the exception-upload endpoint.
 */
package com.taldalia.game.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taldalia.crash.CrashHandler;
import com.taldalia.crash.CrashSPManager;
import com.taldalia.crash.bean.MessageBean;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class LeLanHttpUtils {

    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * This is captured once when the class loads, so later changes to the default verifier do not
     * affect it.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Delegates each check to the platform verifier captured above. Neither helper in this class
     * sets it on a connection.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    };

    public static String LeLanHttpGet(String actionUrl, Map<String, String> params) {
        String httpRequestResult = null;
        URL url = null;
        HttpURLConnection httpConn = null;
        HttpsURLConnection httpsConn = null;
        InputStreamReader inStrReader = null;
        LeLanLog.d("LeLanHttpUtils LeLanHttpGet");
        try {
            // With null params the string stays empty, and the request URL ends in a bare "?".
            String paramstr = "";
            if (params != null) {
                paramstr = urlParamsFormat(params, "UTF-8");
            }

            url = new URL(actionUrl + "?" + paramstr);

            // Upper-casing the protocol makes "https" and "HTTPS" both match. The two branches
            // differ only in the cast and use the same 20 s read and 5 s connect timeouts.
            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpsConn = (HttpsURLConnection) url.openConnection();
                httpsConn.setReadTimeout(20000);
                httpsConn.setConnectTimeout(5000);
                httpConn = httpsConn;
            } else {
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setReadTimeout(20000);
                httpConn.setConnectTimeout(5000);
            }

            // getResponseCode sends the request. Only 200 is read; any other status, 204 included,
            // leaves the result null.
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStrReader = new InputStreamReader(httpConn.getInputStream());
                BufferedReader reader = new BufferedReader(inStrReader);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                // readLine drops line terminators, so a body of several lines comes back joined
                // with no newlines.
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                httpRequestResult = strBuffer.toString();
            } else {
                LeLanLog.d("get connection failed. code:" + httpConn.getResponseCode() + "message:" + httpConn.getResponseMessage() + ";url:" + actionUrl + "?" + paramstr);
            }
        } catch (Exception e) {
            LeLanLog.e("LeLanHttpUtils catch Exception e=" + e);
            e.printStackTrace();
        } finally {
            // This finally block runs on every path, including exceptions, and releases whichever
            // of the connection and reader were opened.
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (inStrReader != null) {
                try {
                    inStrReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return httpRequestResult;
    }

    public static String LeLanHttpPost(String actionUrl, Map<String, String> params) {
        String responseResult = null;
        URL url = null;
        HttpURLConnection httpconn = null;
        HttpsURLConnection httpsConn = null;
        InputStreamReader inputReader = null;
        try {
            DataOutputStream outputStream = null;

            String paramstr = "";
            if (params != null) {
                // The full parameter map is logged before encoding.
                Log.e("LeLanSDK", "params=" + params.toString());
                paramstr = urlParamsFormat(params, "UTF-8");
            }

            url = new URL(actionUrl);

            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpsConn = (HttpsURLConnection) url.openConnection();
                httpconn = httpsConn;
            } else {
                httpconn = (HttpURLConnection) url.openConnection();
            }

            httpconn.setDoInput(true);
            // Output must be enabled before getOutputStream can be used to write the form body.
            httpconn.setDoOutput(true);
            httpconn.setConnectTimeout(5000);
            httpconn.setReadTimeout(20000);
            httpconn.setRequestMethod("POST");

            httpconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpconn.setRequestProperty("Charset", "utf-8");
            outputStream = new DataOutputStream(httpconn.getOutputStream());
            // writeBytes keeps only the low byte of each char. No data is lost because URL-encoded
            // text is plain ASCII.
            outputStream.writeBytes(paramstr);
            outputStream.flush();
            // The body is flushed and closed before getResponseCode, which completes the request
            // and reads the status.
            outputStream.close();

            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputReader = new InputStreamReader(httpconn.getInputStream());
                BufferedReader reader = new BufferedReader(inputReader);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                responseResult = strBuffer.toString();
                //判断返回值是否异常，如果异常把返回值抓出来并上传
                try {
                    // A body that is not JSON, or that parses to null, throws inside this inner
                    // try and is swallowed, so the raw body is still returned.
                    Allbackinfo allBackInfo = new Gson().fromJson(responseResult, Allbackinfo.class);
                    // Only codes 1000, 1001 and 1002 are saved. For example, 1001 is stored as a
                    // type 3 record while 1003 is not.
                    if (allBackInfo.getCode() > 999 && allBackInfo.getCode() < 1003) {
                        MessageBean crashBean = new MessageBean("请求错误", actionUrl + "请求错误:" + allBackInfo.getMessage(), "请求路径：" + actionUrl + "\n请求参数：" + params.toString() + "\n服务器返回值：" + responseResult);
                        // Without an SDK context the record is skipped, although the body is still
                        // returned.
                        if (LeLanSDK.getInstance().getContext() != null) {
                            CrashSPManager.getInstance().saveCrashInfo(null, LeLanSDK.getInstance().getContext(), 3, crashBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Failed calls to the exception-upload endpoint are not saved, which keeps a
                // failing upload from queuing a record about itself.
                if (!actionUrl.equals(WebServerApi.ACTION_UPLOAD_EXECTION)) {
                    MessageBean crashBean = new MessageBean("post connection failed", "post connection failed. code:" + httpconn.getResponseCode() + ";  url:" + actionUrl, httpconn.getResponseMessage());
                    if (CrashHandler.getmContext() != null) {
                        CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, crashBean);
                    }
                }
                Log.e("LeLanSDK", "post connection failed. code:" + httpconn.getResponseCode() + ";url:" + actionUrl);
            }
        } catch (Exception e) {
            // Exceptions whose text names UnknownHostException or SocketTimeoutException are only
            // logged, not saved, as are all failures of the upload endpoint.
            if (!actionUrl.equals(WebServerApi.ACTION_UPLOAD_EXECTION) && !TextUtils.isEmpty(e.toString()) && !e.toString().contains("UnknownHostException") && !e.toString().contains("SocketTimeoutException")) {
                MessageBean crashBean = new MessageBean("post connection failed", "httpPost Exception ====" + e + ";  url:" + actionUrl, e.toString());
                if (CrashHandler.getmContext() != null) {
                    CrashSPManager.getInstance().saveCrashInfo(null, CrashHandler.getmContext(), 2, crashBean);
                }
            }
            Log.e("LeLanSDK", "httpPost Exception ====" + e);
            e.printStackTrace();
        } finally {
            if (httpconn != null) {
                httpconn.disconnect();
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responseResult;
    }

    /**
     * Parameters are joined in the map's iteration order, and pairs with a null or empty key or a
     * null value are skipped. URLEncoder turns spaces into '+', so a map iterating {"name":"a
     * b","id":"7"} gives "name=a+b&id=7", and an empty map gives "". An unknown charset name
     * throws UnsupportedEncodingException.
     */
    public static String urlParamsFormat(Map<String, String> params, String paramsEncoding) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key) && value != null) {
                String encodedName = URLEncoder.encode(key, paramsEncoding);
                String encodedValue = URLEncoder.encode(value, paramsEncoding);
                // A separator goes only before the second and later pairs, so the result has no
                // leading or trailing '&'.
                if (encodedParams.length() > 0) {
                    encodedParams.append(PARAMETER_SEPARATOR);
                }
                encodedParams.append(encodedName).append(NAME_VALUE_SEPARATOR).append(encodedValue);
            }
        }
        return encodedParams.toString();
    }
}
