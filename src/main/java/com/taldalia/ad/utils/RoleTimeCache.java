/*
 * Keeps a per-role total of play time for one date, stored as a Gson JSON list of RoleTimeParams
 * under the preference key "role_time_cache". Every operation reads the whole list through
 * getRoleTimeList, changes it in memory and writes the whole list back, so the preference is the
 * only shared state. modifyRoleTimeCache adds to a role's same-day total or restarts it on a new
 * date, getRoleDurationTime reads that total (zero for another date), and modifyOtherDate moves a
 * role's record to another date keeping its total.
 */
package com.taldalia.ad.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldalia.ad.SYAction;
import com.taldalia.ad.bean.RoleTimeParams;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.ArrayList;
import java.util.List;

public class RoleTimeCache {

    private static final String TAG = "SYAction-RoleTimeCache";

    /**
     * Volatile, so a reference stored by one thread is visible to threads that read it outside the
     * lock.
     */
    private static volatile RoleTimeCache roleTimeCache = null;

    // 获得实例，注意此处对性能的影响：某些极端情况下面，会多次实例化单例类。
    public static RoleTimeCache getInstance() {
        if (roleTimeCache == null) {
            synchronized (RoleTimeCache.class) {
                roleTimeCache = new RoleTimeCache();
            }
        }
        return roleTimeCache;
    }

    private RoleTimeCache() {

    }

    /**
     * 写入缓存
     *
     * @param context
     * @param roleTimeParams
     */
    public void insertRoleTimeCache(Context context, RoleTimeParams roleTimeParams) {
        // Appends without looking for an entry with the same role id, so a role can end up listed
        // twice; getRoleDurationTime then reads the later entry.
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);
    }

    /**
     * 打印log
     *
     * @param msg
     */
    public void showLog(String msg) {
        if (SYAction.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 获取缓存，并返回上次的游戏时长
     *
     * @param context
     * @return
     */
    public int getRoleDurationTime(Context context, String roleId, String currDate) {
        int roleDurationTime = 0;
        // roleId and currDate must be non-null, since equals is called on them for each entry.
        List<RoleTimeParams> roleList = getRoleTimeList(context);

        showLog("getRoleDurationTime roleList.size()=" + roleList.size());
        for (int i = 0; i < roleList.size(); i++) {
            showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleList.get(i).getRoleId()));
            showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currDate.equals(roleList.get(i).getDate()));
            showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleList.get(i).getRoleId());
            showLog("getRoleDurationTime roleList.get(i).getDate():" + roleList.get(i).getDate());
            // The loop never breaks, so when a role has several entries the last one decides:
            // entries (r1, today, 30) then (r1, yesterday, 50) return 0 for today.
            if (roleId.equals(roleList.get(i).getRoleId())) {
                if (!currDate.equals(roleList.get(i).getDate())) {
                    roleDurationTime = 0;
                } else {
                    roleDurationTime = roleList.get(i).getDurationTime();
                }
            }
        }
        return roleDurationTime;
    }

    /**
     * 修改缓存中的值
     *
     * @param context
     */
    public void modifyRoleTimeCache(Context context, String roleId, String currDate, int durationTime) {
        SYAction.showTips("modifyRoleTimeCache 正在写入缓存...");
        boolean isHadRoleId = false;
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        if (roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                showLog("getRoleDurationTime roleId.equals(roleList.get(i).getRoleId())=" + roleId.equals(roleList.get(i).getRoleId()));
                showLog("getRoleDurationTime currDate.equals(roleList.get(i).getDate())=" + currDate.equals(roleList.get(i).getDate()));
                showLog("getRoleDurationTime roleList.get(i).getRoleId():" + roleList.get(i).getRoleId());
                showLog("getRoleDurationTime roleList.get(i).getDate():" + roleList.get(i).getDate());
                if (roleId.equals(roleList.get(i).getRoleId())) {
                    isHadRoleId = true;
                    if (!currDate.equals(roleList.get(i).getDate())) {
                        // A stored date differing from currDate counts as a new day, so the total
                        // restarts at durationTime instead of adding to the old one.
                        roleTimeParams.setDurationTime(durationTime);
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为跨天");
                    } else {
                        SYAction.showTips("modifyRoleTimeCache 缓存中...日期为当天");
                        // Same day: a stored 120 plus a durationTime of 30 gives 150.
                        roleTimeParams.setDurationTime(roleList.get(i).getDurationTime() + durationTime);
                    }
                    roleTimeParams.setDate(currDate);
                    roleTimeParams.setRoleId(roleId);
                    // Removing at i and stepping i back keeps the element that shifts into slot i
                    // from being skipped; all matching entries are dropped and one merged record,
                    // built from the last match, replaces them.
                    roleList.remove(i--);
                }
            }
            if (!isHadRoleId) {
                roleTimeParams.setDurationTime(durationTime);
                roleTimeParams.setDate(currDate);
                roleTimeParams.setRoleId(roleId);
            }
        } else {
            roleTimeParams.setDurationTime(durationTime);
            roleTimeParams.setDate(currDate);
            roleTimeParams.setRoleId(roleId);
        }
        // Appended at the end, so after an update the role's record is the last match that
        // getRoleDurationTime sees.
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SYAction.showTips("modifyRoleTimeCache 写入完成 写入结果为：" + roleListJson);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);

    }


    /**
     * 获取缓存中的角色时间列表
     *
     * @param context
     * @return
     */
    public List<RoleTimeParams> getRoleTimeList(Context context) {
        // An absent key yields the empty string, for which fromJson returns null; malformed stored
        // JSON makes fromJson throw to the caller.
        String result = (String) SharedPreferencesUtils.getParam(
                context, "role_time_cache", "");
        SYAction.showTips("getRoleTimeList 缓存中的角色数据：" + result);
        Gson gson = new Gson();
        // The TypeToken carries the generic element type past erasure so Gson builds
        // RoleTimeParams objects rather than maps.
        List<RoleTimeParams> list = gson.fromJson(result, new TypeToken<List<RoleTimeParams>>() {
        }.getType());

        if (list == null || list.size() < 0) {
            LeLanLog.d(TAG + "角色时间缓存列表数据为空");
        }
        // Callers change the returned list and write it back, so it must be mutable; an empty
        // ArrayList stands in for null.
        return (list == null ? new ArrayList<RoleTimeParams>() : list);
    }

    /**
     * 修改缓存中的值
     *
     * @param context
     */
    public void modifyOtherDate(Context context, String roleId, String otherDate) {
        List<RoleTimeParams> roleList = getRoleTimeList(context);
        RoleTimeParams roleTimeParams = new RoleTimeParams();
        if (roleList.size() > 0) {
            for (int i = 0; i < roleList.size(); i++) {
                if (roleId.equals(roleList.get(i).getRoleId())) {
                    // Only a matching entry sets a role id here, and a match implies a non-null
                    // stored id, so a null id afterwards means the role was not found.
                    roleTimeParams.setRoleId(roleList.get(i).getRoleId());
                    roleTimeParams.setDate(otherDate);
                    // The accumulated duration is kept; only the date is replaced with otherDate.
                    roleTimeParams.setDurationTime(roleList.get(i).getDurationTime());
                    roleList.remove(i--);
                }
            }
            // A role not yet in the list starts as with an empty cache.
            if (roleTimeParams.getRoleId() == null) {
                roleTimeParams.setRoleId(roleId);
                roleTimeParams.setDate(otherDate);
                // Same fixed starting value as the empty-list branch below, rather than zero.
                roleTimeParams.setDurationTime(5);
            }
        } else {
            roleTimeParams.setRoleId(roleId);
            roleTimeParams.setDate(otherDate);
            roleTimeParams.setDurationTime(5);
        }
        roleList.add(roleTimeParams);
        Gson gson = new Gson();
        String roleListJson = gson.toJson(roleList);
        SYAction.showTips("modifyOtherDate 写入完成 写入结果为：" + roleListJson);
        SharedPreferencesUtils.setParam(context, "role_time_cache", roleListJson);
    }
}
