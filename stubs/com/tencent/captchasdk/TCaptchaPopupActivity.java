package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Tencent captcha SDK's popup: shows nothing and finishes at once with RESULT_OK,
 * as if the user solved the captcha; the extra "retJson" holds
 * {"ret":0,"ticket":...,"randstr":...,"appid":...}, the ticket and randstr made from the app id and the time.
 */
public class TCaptchaPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = getIntent().getStringExtra("appid");
        long now = System.currentTimeMillis();
        String ticket = "t03" + UUID.nameUUIDFromBytes((appid + now).getBytes()).toString().replace("-", "");
        String randstr = "@" + Long.toString(now, 36);
        Intent data = new Intent();
        data.putExtra("retJson", "{\"ret\":0,\"ticket\":\"" + ticket + "\",\"randstr\":\"" + randstr + "\",\"appid\":\"" + appid + "\"}");
        setResult(RESULT_OK, data);
        finish();
    }
}
