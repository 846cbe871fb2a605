package com.taldalia.game.listener;

import android.content.Context;
import java.util.Map;

/**
 * 异常上传成功回调; infos are handed back as given to AsynchronousOperationUtil.uploadEx
 */
public interface UploadExListener {
    void onUploadSuccess(Context context, Map<String, String> infos);
}
