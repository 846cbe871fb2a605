/*
 * Keeps the device's list of saved login accounts (SelectPhone records) in two stores: a
 * preferences list under the key "selectphone" and the file john.data in the app's files
 * directory. Both stores are read and written through SharedPreferencesUtils
 * (getSelectBean/putSelectBean and readbysd/storetosd). The read methods merge the two stores and
 * drop records whose name is empty. They also move any account list kept by getSYAccountList into
 * "selectphone", then delete those entries. The write methods update tokens, move the logged-in
 * user to the front, keep the file list to 8 entries, sync one store into the other and remove
 * single users.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserUtils {

    /**
     * Lazily created single instance; it is assigned only inside getInstance.
     */
    private static UserUtils userUtils;

    private UserUtils() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, so later calls
     * return the shared instance without synchronizing.
     */
    public static UserUtils getInstance() {
        if (userUtils == null) {
            synchronized (UserUtils.class) {
                if (userUtils == null) {
                    userUtils = new UserUtils();
                }
            }
        }
        return userUtils;
    }

    /**
     * Builds the account list shown for selection, and never returns null. The preference records
     * with non-empty names come first, then any migrated accounts. The john.data records are used
     * only as a fallback when that list ends up empty; they are never appended to it.
     */
    public List<SelectPhone> getSelecPhoneList(Activity activity) {
        List<SelectPhone> appDatabeans = new ArrayList<>();
        List<SelectPhone> sddatas = new ArrayList<>();

        // This unfiltered list is kept, because the migration block below saves it back,
        // empty-name records included.
        List<SelectPhone> datas = SharedPreferencesUtils.getSelectBean(activity, "selectphone");
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                SelectPhone data = datas.get(i);
                if (!TextUtils.isEmpty(data.getName())) {
                    appDatabeans.add(data);
                }
            }
        }

        // If the file is missing, the error is only logged and sddatas stays empty, so the
        // fallback at the end yields an empty list.
        File file = new File(activity.getFilesDir(), "john.data");
        if (file != null && file.exists()) {
            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null && sddata.size() > 0) {
                for (int i = 0; i < sddata.size(); i++) {
                    SelectPhone data = sddata.get(i);
                    if (!TextUtils.isEmpty(data.getName())) {
                        sddatas.add(data);
                    }
                }
            }
        } else {
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }

        // Runs only while getSYAccountList returns non-null. Because that list is removed at the
        // end of this block, the conversion normally happens only once.
        if (SharedPreferencesUtils.getSYAccountList(activity, false) != null) {
            //把缓存的用户重新存入Shared Preference里
            LeLanLog.d(" AccountLogin 兼容旧版SDK 缓存数据，读取缓存重新存入 SharedPreference中");
            String lastLoginAccountKey = SharedPreferencesUtils.getAccountArray(activity);
            List<String> accoutList = SharedPreferencesUtils.getAccountList(activity, false);
            int accountLength = accoutList.size();
            final String[] accountArray = accoutList.toArray(new String[accountLength]);
            LeLanLog.d(" AccountLogin accountList=" + lastLoginAccountKey);
            List<SelectPhone> user_list = new ArrayList<>();

            for (int a = 0; a < accountArray.length; a++) {
                LeLanLog.d("AccountLogin lelangf_account=" + accountArray[a]);
                // Each map's values are read by fixed keys. The same keys are used in
                // allSelectPhones, so both copies must be changed together.
                HashMap userMap =
                        SharedPreferencesUtils.getUserInfo(activity, accountArray[a]);
                LeLanLog.d("AccountLogin lelangf_account = "
                        + userMap.get("lelangf_account")
                        + userMap.get("phoneNum")
                        + userMap.get("loginType")
                        + userMap.get("mnickName") + userMap.get("loginTimes"));

                SelectPhone dataBean = new SelectPhone();
                // Concatenating with "" turns a missing map value into the four-character string
                // "null", not an empty string. Such records therefore pass the empty-name filter
                // on later reads.
                dataBean.setAccount_id(userMap.get("lelangf_account")+"");
                dataBean.setName(userMap.get("userName")+"");
                dataBean.setPassword(userMap.get("pwd")+"");
                dataBean.setToken(userMap.get("longinToken")+"");
                dataBean.setUser_type(userMap.get("loginType")+"");
                user_list.add(dataBean);

                // With no preference records yet, the list is replaced by a copy of user_list,
                // which already holds this bean. For example, with empty preferences and accounts
                // A and B, the first pass gives [A] and the second appends B to give [A, B].
                if (appDatabeans.size() != 0) {
                    appDatabeans.add(dataBean);
                }else {
                    appDatabeans = new ArrayList<>(user_list);
                }
                // Deletes this account's detail entry so that it is not converted again on a later
                // call.
                SharedPreferencesUtils.removeSYAccountDetail(activity, userMap.get("lelangf_account")+"");//移除具体用户数据
            }
            // The earlier preference records are put ahead of the converted accounts, so the saved
            // "selectphone" list keeps its old order followed by the converted ones.
            if (datas != null)
                user_list.addAll(0, datas);
            SharedPreferencesUtils.putSelectBean(activity,user_list,"selectphone");
            LeLanLog.d("AccountLogin accountList=" );
            //移除缓存用户列表
            SharedPreferencesUtils.removeSYAccountList(activity);
        }

        // Falls back to the file records only when neither the preferences nor the migration gave
        // any record.
        if (appDatabeans.size() <= 0) {
            if (sddatas.size() > 0) {
                appDatabeans = sddatas;
            } else {
                appDatabeans = new ArrayList<>();
            }
        }
        return appDatabeans;
    }

    /**
     * Like getSelecPhoneList, this reads the preferences, the file and any stored account list,
     * and runs the same one-time migration. Unlike it, the file records are always appended after
     * the preference and migrated records. Entries are not de-duplicated by account id, so an
     * account held in both stores appears twice.
     */
    public List<SelectPhone> allSelectPhones(Activity pActivity) {
        List<SelectPhone> allData = new ArrayList<>();
        List<SelectPhone> sddatas = new ArrayList<>();
        List<SelectPhone> datas = SharedPreferencesUtils.getSelectBean(pActivity, "selectphone");
        if (datas != null && datas.size() > 0) {
            for (SelectPhone data : datas) {
                if (!TextUtils.isEmpty(data.getName())) {
                    allData.add(data);
                }
            }
        }

        File file = new File(pActivity.getFilesDir(), "john.data");
        if (file != null && file.exists()) {
            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null && sddata.size() > 0) {
                for (SelectPhone data : sddata) {
                    if (!TextUtils.isEmpty(data.getName())) {
                        sddatas.add(data);
                    }
                }
            }
        } else {
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }

        LeLanLog.d(" AccountLogin 读取缓存重新读取0000000000"+allData);
        if (SharedPreferencesUtils.getSYAccountList(pActivity, false) != null) {
            //把缓存的用户重新存入Shared Preference里
            LeLanLog.d(" AccountLogin 兼容旧版SDK 缓存数据，读取缓存重新存入 SharedPreference中");
            String lastLoginAccountKey = SharedPreferencesUtils.getAccountArray(pActivity);
            List<String> accoutList = SharedPreferencesUtils.getAccountList(pActivity, false);
            int accountLength = accoutList.size();
            final String[] accountArray = accoutList.toArray(new String[accountLength]);
            LeLanLog.d(" AccountLogin accountList=" + lastLoginAccountKey);
            List<SelectPhone> user_list = new ArrayList<>();

            for (int a = 0; a < accountArray.length; a++) {
                LeLanLog.d("AccountLogin lelangf_account=" + accountArray[a]);
                HashMap userMap =
                        SharedPreferencesUtils.getUserInfo(pActivity, accountArray[a]);
                LeLanLog.d("AccountLogin lelangf_account = "
                        + userMap.get("lelangf_account")
                        + userMap.get("phoneNum")
                        + userMap.get("loginType")
                        + userMap.get("mnickName") + userMap.get("loginTimes"));

                SelectPhone dataBean = new SelectPhone();
                dataBean.setAccount_id(userMap.get("lelangf_account")+"");
                dataBean.setName(userMap.get("userName")+"");
                dataBean.setPassword(userMap.get("pwd")+"");
                dataBean.setToken(userMap.get("longinToken")+"");
                dataBean.setUser_type(userMap.get("loginType")+"");
                user_list.add(dataBean);

                if (allData.size() != 0) {
                    allData.add(dataBean);
                }else {
                    allData = new ArrayList<>(user_list);
                }
                SharedPreferencesUtils.removeSYAccountDetail(pActivity, userMap.get("lelangf_account")+"");//移除具体用户数据
            }
            if (datas != null)
                user_list.addAll(0, datas);
            SharedPreferencesUtils.putSelectBean(pActivity,user_list,"selectphone");
            LeLanLog.d("AccountLogin accountList=" );
            //移除缓存用户列表
            SharedPreferencesUtils.removeSYAccountList(pActivity);
        }

        // Appending at index allData.size() is the same as a plain addAll at the end.
        allData.addAll(allData.size(), sddatas);
        return allData;
    }

    /**
     * Searches allSelectPhones in order and returns the first record whose account id equals pId,
     * or null if none matches. Preference records come before file records, so the preference copy
     * of an account is the one returned. The call can also trigger the migration as a side effect.
     */
    public SelectPhone getThisUser(Activity pActivity, String pId) {
        SelectPhone selectPhone = null;
        List<SelectPhone> allPhones = allSelectPhones(pActivity);
        for (int i = 0; i < allPhones.size(); i ++) {
            selectPhone = allPhones.get(i);
            if (selectPhone.getAccount_id().equals(pId))
                return selectPhone;
        }
        return null;
    }

    /**
     * Replaces pOldToken with pNewToken on every matching record in both stores: the preferences
     * first, then the file.
     */
    public void updateUserToken(Activity pActivity,String pOldToken,String pNewToken) {
        List<SelectPhone> appDatabeans = SharedPreferencesUtils.getSelectBean(pActivity, "selectphone");
        // A missing preference list becomes empty, so an empty list is still written back below.
        if (appDatabeans == null)
            appDatabeans = new ArrayList<>();
        for (int i = 0; i < appDatabeans.size(); i ++) {
            if (appDatabeans.get(i).getToken().equals(pOldToken))
                appDatabeans.get(i).setToken(pNewToken);
        }
        SharedPreferencesUtils.putSelectBean(pActivity, appDatabeans, "selectphone");

        // Only file records with non-empty names are collected, so the rewrite at the end drops
        // any empty-name records from john.data.
        List<SelectPhone> sddatas = new ArrayList<>();
        File file = new File(pActivity.getFilesDir(), "john.data");
        if (file != null && file.exists()) {
            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null && sddata.size() > 0) {
                for (int i = 0; i < sddata.size(); i++) {
                    SelectPhone data = sddata.get(i);
                    if (!TextUtils.isEmpty(data.getName())) {
                        sddatas.add(data);
                    }
                }
            }

            for (int i = 0; i < sddatas.size(); i ++) {
                if (sddatas.get(i).getToken().equals(pOldToken))
                    sddatas.get(i).setToken(pNewToken);
            }
            SharedPreferencesUtils.storetosd(file, sddatas);
        } else {
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }
    }

    /**
     * Records a successful login by moving pSelectUser to the front of both stores. In the
     * preferences the first record with the same account id is removed and the user is inserted at
     * index 0. The file list is treated the same way and cut to 8 entries.
     */
    public void saveLoginData(Context context, SelectPhone pSelectUser) {
        List<SelectPhone> savListT = new ArrayList<>();
        List<SelectPhone> appDatabeans = SharedPreferencesUtils.getSelectBean(context, "selectphone");
        if (appDatabeans == null)
            appDatabeans = new ArrayList<>();
        for (int a = 0; a < appDatabeans.size(); a ++) {
            if (appDatabeans.get(a).getAccount_id().equals(pSelectUser.getAccount_id())) {
                appDatabeans.remove(appDatabeans.get(a));
                break;
            }
        }
        appDatabeans.add(0, pSelectUser);
        SharedPreferencesUtils.putSelectBean(context, appDatabeans, "selectphone");

        List<SelectPhone> savList = new ArrayList<>();
        List<SelectPhone> sddatas = new ArrayList<>();

        // When the file is missing, sddatas stays empty and the else branch below writes a
        // one-entry list. That write happens only if the file can be created.
        File file = new File(context.getFilesDir(), "john.data");
        if (file != null && file.exists()) {

            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null)
                sddatas = sddata;
            else
                sddatas = new ArrayList<>();
        } else {
            LeLanLog.e("initresult Environment.getExternalStorageDirectory() file=null");
        }
        // Removes the first file record with the user's account id before the user is reinserted
        // at the front.
        for (int i = 0; i < sddatas.size(); i ++) {
            if (sddatas.get(i).getAccount_id().equals(pSelectUser.getAccount_id())) {
                sddatas.remove(sddatas.get(i));
                break;
            }
        }

        savList = sddatas;
        // This second scan removes one more record with the same account id, if one is still
        // present.
        if (savList.size() > 0) {
            for (int i = 0; i < savList.size(); i ++) {
                SelectPhone data = savList.get(i);
                LeLanLog.e("onPostExecute: "+ "用户类型" + "   >>>   " + data.getUser_type());
                if (pSelectUser.getAccount_id().equals(data.getAccount_id())) {
                    savList.remove(i);
                    break;
                }
            }
            savList.add(0, pSelectUser);
            // Keeps only the first 8 entries, so the oldest fall off the end. For example, with
            // the user plus 8 earlier records, 9 entries are trimmed to the user and the 7 most
            // recent.
            if (savList.size() > 8) {
                for (int z = 0; z < savList.size(); z++) {
                    if (z < 8) {
                        savListT.add(savList.get(z));
                    }
                }
            }else {
                savListT = savList;
            }
        }else {
            savListT = new ArrayList<>();
            savListT.add(pSelectUser);
        }

        try {
            // The file is written only while external storage reports MEDIA_MOUNTED. Otherwise
            // john.data is left unchanged, though the preference list has already been saved
            // above.
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED); //判断SD可用
            if (sdCardExist) {
                if (savListT.size() > 0) {
                    if (!file.exists())
                        file.createNewFile();
                    SharedPreferencesUtils.storetosd(file, savListT);
                }else {
                    LeLanLog.e("Alllogin 登录成功 缓存到sdcard 失败");
                }
            }
        } catch (Exception e) {
            LeLanLog.e("AsynchronousOperationUtil selectPhone Exception = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Reconciles the two stores, in one of three cases. If only the preferences have records and
     * the file does not exist, the file is created and gets up to the first 8 records; an existing
     * but empty file is left untouched. If the preferences are empty, the file list is copied into
     * them. Otherwise only the preference list is rebuilt, and the file is not written.
     */
    public void keepLoginData(Context pContext) {
        List<SelectPhone> saveSDUserData = new ArrayList<>();
        List<SelectPhone> saveAPPUserData = SharedPreferencesUtils.getSelectBean(pContext, "selectphone");
        if (saveAPPUserData == null)
            saveAPPUserData = new ArrayList<>();

        File file = new File(pContext.getFilesDir(), "john.data");
        if (file.exists()) {
            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null)
                saveSDUserData = sddata;
            else
                saveSDUserData = new ArrayList<>();
        }

        if (saveAPPUserData.size() > 0 && saveSDUserData.size() == 0) {//文件数据为空
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Lists shorter than 8 are written whole; longer ones keep the first 8, so exactly
                // 8 entries are written in both the size-8 case and the trimmed case.
                if (saveAPPUserData.size() < 8)
                    SharedPreferencesUtils.storetosd(file, saveAPPUserData);
                else {
                    List<SelectPhone> savList = new ArrayList<>();
                    for (int z = 0; z < saveAPPUserData.size(); z++) {
                        if (z < 8) {
                            savList.add(saveAPPUserData.get(z));
                        }
                    }
                    SharedPreferencesUtils.storetosd(file, savList);
                }
            }
        } else if (saveAPPUserData.size() == 0) {//app数据为空
            SharedPreferencesUtils.putSelectBean(pContext, saveSDUserData, "selectphone");
        } else {
            // Remembers the current first preference record, the most recent login, so that it can
            // be placed at the head of the rebuilt list.
            SelectPhone firData = saveAPPUserData.get(0);
            List<SelectPhone> saveTempAry = new ArrayList<>();

            // Collects the very preference objects whose account id also occurs in the file, so
            // that remove(Object) below finds and deletes them from the preference list.
            for (int z = 0; z < saveSDUserData.size(); z ++) {
                for (int y = 0; y < saveAPPUserData.size(); y ++) {
                    if (saveAPPUserData.get(y).getAccount_id().equals(saveSDUserData.get(z).getAccount_id())) {
                        saveTempAry.add(saveAPPUserData.get(y));
                    }
                }
            }

            List<SelectPhone> savAryT = new ArrayList<>();

            // For example, with preferences [A, B] and file [C, A], saveTempAry is [A]. The
            // preferences become [B] and the file list becomes [C], then [A, C] once A is put
            // first. The saved list is [A, C, B].
            if (saveTempAry.size() > 0) {
                for (int z = 0; z < saveTempAry.size(); z ++) {
                    saveAPPUserData.remove(saveTempAry.get(z));
                }

                for (int y = 0; y < saveSDUserData.size(); y ++) {
                    if (saveSDUserData.get(y).getAccount_id().equals(firData.getAccount_id())) {
                        saveSDUserData.remove(saveSDUserData.get(y));
                        break;
                    }
                }
                saveSDUserData.add(0, firData);
                savAryT.addAll(saveSDUserData);
                savAryT.addAll(saveSDUserData.size(), saveAPPUserData);
            }else {
                for (int y = 0; y < saveSDUserData.size(); y ++) {
                    if (saveSDUserData.get(y).getAccount_id().equals(firData.getAccount_id())) {
                        saveSDUserData.remove(saveSDUserData.get(y));
                        break;
                    }
                }
                saveSDUserData.add(0, firData);
                savAryT.addAll(saveSDUserData);
                savAryT.addAll(saveSDUserData.size(), saveAPPUserData);
            }
            SharedPreferencesUtils.putSelectBean(pContext, savAryT, "selectphone");
        }
    }

    /**
     * Returns the head of getSelecPhoneList, the most recent record there, or null when that list
     * is empty. Calling it can run the migration as a side effect.
     */
    public SelectPhone getFirstUser(Activity context) {
        List<SelectPhone> lstData = getSelecPhoneList(context);
        SelectPhone firData;
        if (lstData != null && lstData.size() > 0)
            firData = lstData.get(0);
        else
            firData = null;
        return firData;
    }

    //移除本地文件中的用户
    public void removeLocalUser(SelectPhone pForUser) {
        // Reads the file using the context held by LeLanSDK rather than a passed one. It removes
        // the first record with the given account id and rewrites the file only when it held at
        // least one record, so a missing or empty file is never created or written.
        List<SelectPhone> saveSDUserData = new ArrayList<>();
        File file = new File(LeLanSDK.getInstance().getContext().getFilesDir(), "john.data");
        if (file.exists()) {
            List<SelectPhone> sddata = SharedPreferencesUtils.readbysd(file);
            if (sddata != null)
                saveSDUserData = sddata;
            else
                saveSDUserData = new ArrayList<>();
        }
        if (saveSDUserData.size() > 0) {
            for (int i = 0; i < saveSDUserData.size(); i ++) {
                SelectPhone selectPhone = saveSDUserData.get(i);
                if (selectPhone.getAccount_id().equals(pForUser.getAccount_id())) {
                    saveSDUserData.remove(saveSDUserData.get(i));
                    break;
                }
            }
            SharedPreferencesUtils.storetosd(file, saveSDUserData);
        }
    }

    //移除app用户
    public void removeAppUser(Activity pActivity,SelectPhone pForUser) {
        // Removes the first preference record with the given account id. The list is then saved
        // back in every case, including when the read returned null or the list was empty.
        List<SelectPhone> saveAPPUserData = SharedPreferencesUtils.getSelectBean(pActivity, "selectphone");
        if (saveAPPUserData != null && saveAPPUserData.size() > 0) {
            for (int i = 0; i < saveAPPUserData.size(); i ++) {
                SelectPhone selectPhone = saveAPPUserData.get(i);
                if (selectPhone.getAccount_id().equals(pForUser.getAccount_id())) {
                    saveAPPUserData.remove(saveAPPUserData.get(i));
                    break;
                }
            }
        }
        SharedPreferencesUtils.putSelectBean(pActivity, saveAPPUserData, "selectphone");
    }
}
