/*
 * Shows an announcement whose title and HTML body come from static LeLanConfig fields, inside a
 * WebView page wrapped with a fixed viewport header and a footer script. onCreate applies the
 * configured orientation and pauses briefly. It then either finishes at once or calls initView,
 * which binds the views, wires the listeners and loads the page. The isNotice flag is shared
 * between the checkbox listener, which flips it, and the close listener, which reads it to decide
 * whether to save today's day of month for the logged-in account. The participate button leaves
 * for the account center through jumpActicity.
 */
package com.taldalia.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.Calendar;

import me.shushu.autosize.AutoSizeCompat;

/**
 * 描述：公告页面
 */
public class AnnouncementActivity extends BaseActivity {
    private ImageView announcementClose;
    private WebView anncouncementContent;
    private Context mContext = this;
    private TextView announcementTitle;
    private LinearLayout todayNoNotice;
    /**
     * Starts false on each launch, so the suppress-for-today choice is off until the user taps the
     * row.
     */
    private boolean isNotice = false;
    private ImageView isNoticeSelect;
    private Button participateActivity;
    private String divHead;
    private String divFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeLanLog.i("ActivityLife AnnouncementActivity onCreate ");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by name at runtime through ResourceUtil rather than through a
        // generated R constant.
        View mView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_announcement"), null);
        setContentView(mView);

        // Only the codes 1002 (landscape) and 1001 (portrait) change the orientation; any other
        // value leaves the requested orientation untouched.
        if (LeLanConfig.screen_orientation == 1002) {
            Log.e("TaldaLiaSDK", "onCreate: 横屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (LeLanConfig.screen_orientation == 1001) {
            Log.e("TaldaLiaSDK", "onCreate: 竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanSDK.getInstance().getAnnouncement().getCode());
        try {
            // Blocks the UI thread for 150 ms before the announcement fields are read; an
            // interrupt only logs and carries on.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            LeLanLog.d("线程沉睡" + e.getMessage());
        }
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanSDK.getInstance().getAnnouncement().getCode());
        LeLanLog.i("ActivityLife AnnouncementActivity LeLanSDK.getInstance().getAnnouncement().getCode()=" + LeLanConfig.AnnouncementCode);
        // The page is built only when the code is 0 and the content is non-empty; otherwise the
        // activity finishes right after setting its content view, so nothing is filled in.
        if (LeLanConfig.AnnouncementCode == 0) {
            if (TextUtils.isEmpty(LeLanConfig.AnnouncementContent)) {
                finish();
            } else {
                initView();
            }
        } else {
            finish();
        }

    }

    @Override
    public Resources getResources() {
        // Runs the AutoSize density conversion on every resource lookup, so layouts inflated here
        // are scaled to the library's design size before the same Resources object is returned.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        return super.getResources();
    }

    private void initView() {
        announcementClose = (ImageView) findViewById(ResourceUtil.getId(mContext, "ann_close"));
        announcementTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "ann_title"));
        anncouncementContent = (WebView) findViewById(ResourceUtil.getId(mContext, "announcement_content"));
        todayNoNotice = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "announcement_notice"));
        isNoticeSelect = (ImageView) findViewById(ResourceUtil.getId(mContext, "today_notice_select"));
        participateActivity = (Button) findViewById(ResourceUtil.getId(mContext, "participate_activity"));
        // Toggles isNotice and swaps the check icon to match; the value is only read when the
        // close button is tapped.
        todayNoNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNotice) {
                    isNotice = false;
                    isNoticeSelect.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_select_def"));

                } else {
                    isNotice = true;
                    isNoticeSelect.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_select_in"));

                }
            }
        });

        announcementClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();//日历对象
                int day = calendar.get(Calendar.DAY_OF_MONTH);//当前日(几号)
                // Calendar.MONTH is zero based, so one is added; month is only logged, while day
                // alone is stored.
                int month = calendar.get(Calendar.MONTH) + 1;
                LeLanLog.d("data= " + day + "month=" + month);
                if (isNotice) {
                    LeLanLog.d("data= " + day + "month=" + month);
                    SharedPreferences preferences = mContext.getSharedPreferences("ANNOUNCEMENT_NOTICE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The key is the current account id and the value is the day of month, e.g.
                    // closing on the 7th with the box ticked stores 7; commit writes synchronously
                    // before finish runs.
                    editor.putInt(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), day);
                    editor.commit();
                }

                // Closing finishes the activity whether or not the preference was saved.
                finish();
            }
        });
        participateActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AccountCenter with page set to news_details, and jumpActicity then
                // finishes this announcement.
                jumpActicity(AccountCenter.class, "news_details");

            }
        });
        anncouncementContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //滚动条隐藏
        anncouncementContent.setHorizontalScrollBarEnabled(false);
        anncouncementContent.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = anncouncementContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must stay on for the onload script in divFoot to run.
        webSettings.setJavaScriptEnabled(true);
        // Single column layout, together with wide viewport and overview mode, fits wide
        // announcement HTML to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        LeLanLog.d("ann_title=" + LeLanConfig.AnnouncementTitle);
        announcementTitle.setText(LeLanConfig.AnnouncementTitle);

        // Opens the page and a wrapper div whose vw based font size, line height and padding scale
        // with the screen width; the matching close tag is the first thing in divFoot.
        divHead = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"renderer\" content=\"webkit\">\n" +
                "    <meta name=\"wap-font-scale\" content=\"no\">\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"/>\n" +
                "    <meta name='viewport'\n" +
                "          content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<div style=\"width: 100%;height: auto;overflow-x:hidden;position: relative;font-size: 3.47vw;line-height: 6vw; color: #444;box-sizing: border-box;padding: 2vw 2.5vw;\">";

        // This closes the wrapper div opened in divHead. setAttribute replaces the whole inline
        // style of every div, p and img, including the wrapper's own style.
        divFoot = "</div>\n" +
                "<script>window.onload = function () {\n" +
                "    var imgArr = document.getElementsByTagName('img');\n" +
                "    var divArr = document.getElementsByTagName('div');\n" +
                "    var pArr = document.getElementsByTagName('p');\n" +
                "    setMaxWidth(divArr);\n" +
                "    setMaxWidth(pArr);\n" +
                "    setMaxWidth(imgArr);\n" +
                "\n" +
                "    function setMaxWidth(obj) {\n" +
                "        for (var i = 0; i < obj.length; i++) {\n" +
                "            obj[i].setAttribute('style', 'max-width: 100%!important');\n" +
                "        }\n" +
                "    }\n" +
                "}</script>\n" +
                "\n" +
                "</body>\n" +
                "</html>";


        // A null base URL and null history URL are passed; the announcement content is spliced in
        // as raw HTML between divHead and divFoot.
        anncouncementContent.loadDataWithBaseURL(null, divHead + LeLanConfig.AnnouncementContent + divFoot, "text/html", "UTF-8", null);
    }

    /**
     * @param activityClass 要跳转的页面
     * @param page          用于参与活动的跳转（账号中心）
     */
    private void jumpActicity(Class activityClass, String page) {
        // Sets NEW_TASK and passes page as the string extra named page, then finishes this
        // activity so the announcement does not stay beneath the new screen.
        Intent intent = new Intent(mContext, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", page);
        mContext.startActivity(intent);
        finish();
    }
}
