/*
 * Downloads one URL into a file in the sy-download folder of external storage, and resumes from
 * the file's current length with an HTTP Range request. play stores the activity, URL, progress
 * views and listener on the one shared instance. continues then starts a new thread that runs
 * download, and pause raises a flag that the read loop checks after each chunk. Byte offsets and
 * the expected total live in fields that the worker thread writes and the UI runnables it posts
 * read. play must run first, because continues does nothing without the stored URL and views, and
 * download needs the stored activity.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 断点续传下载工具类
 */
public class DownloadUtils {
    public static final String TAG = "DownloadUtils";
    /**
     * Created on the first getInstance call and then reused, so all callers share the parameters
     * stored by play and the download state below.
     */
    private static DownloadUtils mInstance;
    private Activity mContext;
    private String url;
    private ProgressBar progressBar;
    private TextView tvSize;
    private TextView tvProgress;
    private TextView tvShow;
    public DownloadListener listener;
    /**
     * Bytes in the file so far, counting the resumed offset; compared with mMaxLength to detect
     * completion.
     */
    private long mCurrentIndex;
    /**
     * File offset where writing starts: the existing file length when resuming, or 0 when the
     * server resends the whole file.
     */
    private long mStartIndex;
    /**
     * Expected size of the complete file in bytes, used for the percentage, the bar maximum and
     * the completion test.
     */
    private long mMaxLength;
    /**
     * Set by pause and cleared by continues; the worker thread reads it once per chunk.
     */
    private boolean isStop = false;
    final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(50));

    public static DownloadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtils();
        }
        return mInstance;
    }

    /**
     * 准备开始，保存下载参数
     */
    public void play(final Activity context, final String url, final ProgressBar progressBar,
                     TextView tvSize, TextView tvProgress, TextView tvShow, DownloadListener listener) {

        // Only stores references; nothing is downloaded until continues is called.
        this.mContext = context;
        this.url = url;
        this.progressBar = progressBar;
        this.tvSize = tvSize;
        this.tvProgress = tvProgress;
        this.tvShow = tvShow;
        this.listener = listener;
    }

    /**
     * 暂停下载
     */
    public void pause(View view) {
       // Only raises the stop flag; the worker notices it at its next chunk, saves the offset and
       // calls downStop.
       isStop=true;
    }

    /**
     * 启动
     */
    public void continues() {
        // Both counters start at 0, so the first call and any call after a finished download reset
        // the start offset; download still takes the offset from the file length when a non-empty
        // file exists.
        if (mCurrentIndex == mMaxLength) {
            mStartIndex = 0;
        }
        isStop=false;
        // If play has not set the URL and all four views, the call returns without starting a
        // thread.
        if (! TextUtils.isEmpty(url)&&progressBar!=null&&tvSize!=null&&tvProgress!=null&&tvShow!=null)
            download(url, progressBar, tvSize, tvProgress, tvShow);
    }

    /**
     * 下载数据，已有文件时从文件末尾续传
     */
    private void download(final String url, final ProgressBar progressBar, final TextView tvSize, final TextView tvProgress, final TextView tvShow) {
        // Runs on a fresh Thread for each call; UI changes are posted with runOnUiThread, while
        // listener callbacks fire on this worker thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: start down...");
                if (TextUtils.isEmpty(url)) {
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, "请输入下载文件的地址", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    try {
                        URL url1 = new URL(url);
                        HttpURLConnection con = (HttpURLConnection) url1.openConnection();
                        con.setRequestMethod("GET");
                        // A connection failure surfaces as an IOException in the catch at the end,
                        // which prints the stack trace and fires no listener callback.
                        con.setConnectTimeout(5000);
                        mContext.runOnUiThread(new Runnable() {
                            public void run() {
                                tvShow.setText("正在下载：" + getFileName(url));
                            }
                        });
                        //判断文件是否存在 存在获取文件大小  不存在创建
                        File file = new File(getFileName(url));
                        Log.e(TAG, "run: " + file.getPath());
                        Log.e(TAG, "run: " + file.exists());
                        // A non-empty file means an earlier download exists; its length becomes
                        // the resume offset and is sent as an open-ended range, e.g. 4000 bytes on
                        // disk gives "bytes=4000-".
                        if (file.exists() && file.length() > 0) {
                            mStartIndex = file.length();
                            con.setRequestProperty("range", "bytes=" + mStartIndex + "-");
                        } else {
                            // mkdir creates only sy-download itself; failures here are only
                            // logged.
                            File dir = file.getParentFile();
                            if (!dir.exists()) {
                                Log.e(TAG, "创建目录");
                                dir.mkdir();
                            }
                            try {
                                Log.e(TAG, "创建文件");
                                file.createNewFile();
                            } catch (IOException e) {
                                Log.e(TAG, "报错了" + e.getMessage());
                            }
                        }

                        // The request is sent here, so the range header must be set before this
                        // call.
                        int code = con.getResponseCode();
                        Log.e(TAG, "run: " + code);
                        if (code == HttpURLConnection.HTTP_OK) {
                            mMaxLength = con.getContentLength();
                            mContext.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressBar.setProgress((int) (mMaxLength / 1024 / 1024));
                                }
                            });
                            Log.e(TAG, "run: down size" + mMaxLength);
                        }
                        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                            // For 206 the body is the rest of the file, so total = body + offset:
                            // 4000 on disk plus a 6000-byte body gives 10000.
                            mMaxLength = con.getContentLength() + mStartIndex;
                            Log.e(TAG, "断电续传" + mMaxLength + "," + mStartIndex);
                            // Only a 200 (range ignored) resending the whole file while it is all on disk gives twice its length.
                            if (code == HttpURLConnection.HTTP_OK && mStartIndex == mMaxLength / 2) {
                                if (listener != null) {
                                    mContext.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // mStartIndex equals the halved total here, so this
                                            // always reads 100%.
                                            tvProgress.setText((int) (mStartIndex * 100 / (mMaxLength / 2)) + "%");
                                            progressBar.setProgress((int) (mStartIndex / 1024 / 1024));
                                            tvSize.setText(getSize(mStartIndex) + "/" + getSize(mMaxLength / 2));
                                        }
                                    });
                                    listener.downSuccess();
                                }
                                return;
                            }
                            if (code == HttpURLConnection.HTTP_OK) {
                                // The range was ignored and the whole file comes again: it is written from the start.
                                mStartIndex = 0;
                                // Example: 4000 bytes on disk and a 200 with a 10000-byte body
                                // give a sum of 14000, which is not twice 4000, so the file is
                                // rewritten from 0 with a total of 10000.
                                mMaxLength = con.getContentLength();
                            }
                            mContext.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The bar counts whole MiB through integer division: 10485760
                                    // bytes gives 10, and any file under 1 MiB gives 0.
                                    progressBar.setMax((int) (mMaxLength / 1024 / 1024));
                                }
                            });
                            InputStream is = con.getInputStream();
                            // "rw" does not truncate, so older bytes past the write position stay
                            // until they are overwritten.
                            RandomAccessFile raf = new RandomAccessFile(getFileName(url), "rw");
                            //跳转去指定位置下载
                            raf.seek(mStartIndex);
                            mCurrentIndex = mStartIndex;
                            int len = -1;
                            // 1 KiB chunks; each one posts a UI update, and that runnable reads
                            // the shared fields when it runs, so it may show a later count.
                            byte[] buf = new byte[1024];
                            while ((len = is.read(buf)) != -1) {
                                //如果用户没有点击暂停的话 就添加数据
                                if (!isStop) {
                                    raf.write(buf, 0, len);
                                    mCurrentIndex = mCurrentIndex + len;
                                    mContext.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Long arithmetic: 4000 * 100 / 10000 gives "40%".
                                            tvProgress.setText((int) (mCurrentIndex * 100 / mMaxLength) + "%");
                                            progressBar.setProgress((int) (mCurrentIndex / 1024 / 1024));
                                            tvSize.setText(getSize(mCurrentIndex) + "/" + getSize(mMaxLength));
                                        }
                                    });
                                } else {
                                    //下载过程中用户点击暂停的话 就记录下当前下载到的位置
                                    RandomAccessFile tempFile = new RandomAccessFile(getFileName(url) + ".txt", "rw");
                                    // The offset is saved as decimal text in a .txt file beside
                                    // the download, which is deleted only after a finished
                                    // download.
                                    tempFile.write(String.valueOf(mCurrentIndex).getBytes());
                                    tempFile.close();
                                    if (listener != null) {
                                        listener.downStop();
                                    }
                                    break;
                                }
                            }
                            //释放当前使用的资源
                            is.close();
                            raf.close();
                            //判断当前是否下载成功
                            if (mCurrentIndex == mMaxLength) {
                                // Success needs the byte count to match the expected total
                                // exactly; a paused or short transfer leaves the .txt file in
                                // place.
                                Log.e(TAG, "mCurrentIndex==mMaxLength");
                                if (listener != null) {
                                    listener.downSuccess();
                                }
                                //删除临时文件
                                File deleteFile = new File(getFileName(url) + ".txt");
                                deleteFile.delete();
                                mContext.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        // 416 means the requested range starts at or past the end of the resource,
                        // as when the file on disk is already complete, so it counts as success.
                        if (code == 416) {
                            if (listener != null) {
                                listener.downSuccess();
                            }
                        } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                            // A missing resource closes the activity passed to play.
                            mContext.finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 将网络地址转为本地存储路径（外部存储下的 sy-download 目录）
     */
    public String getFileName(String url) {
        String[] filenames = url.split("/");
        int length = filenames.length;
        String path = Environment.getExternalStorageDirectory().getPath();
        String localPath = path + "/sy-download/" + filenames[length - 1];
        Log.e(TAG, "getFileName: " + localPath);
        return localPath;
    }

    /**
     * 获取文件大小的方法
     */
    private String getSize(long size) {
        // Bytes to MiB with two decimals: 1572864 gives "1.50Mb".
        double s = size * 1.0 / 1024 / 1024;
        DecimalFormat dc = new DecimalFormat("0.00");
        String str = dc.format(s);
        return str + "Mb";
    }

    /**
     * 判断是否打开网络
     */
    private boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    /**
     * 下载状态接口
     */
    public interface DownloadListener {
        /**
         * Called on the download thread, both after a finished write and when the server shows the
         * file is already complete.
         */
        void downSuccess();

        /**
         * Called on the download thread after the stop offset has been saved.
         */
        void downStop();
    }


}
