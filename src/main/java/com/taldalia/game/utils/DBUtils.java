/*
 * Keeps online-time rows in a SQLite file time.db under the app's cache directory, with type,
 * token, duration and account id stored as text. insertData is the write path: it adds a row for
 * an account id not yet stored, or adds the given duration to the stored total and rewrites the
 * row through modifyData. Readers get all rows with selectis, the first row with
 * getThisOnlineBean, or one account's total with getThisData, and delData removes an account's
 * rows.
 */
package com.taldalia.game.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.bean.UserOnlineTimeBean;

import java.util.ArrayList;

/**
 * Stores accumulated online time per account in the SQLite table "time". Until createDatabase has
 * opened the database, every method does nothing or returns an empty result.
 */
public class DBUtils {
    private SQLiteDatabase db;
    private static DBUtils dbUtils;


    /**
     * Lazily creates the shared instance without locking; the database itself is opened only by
     * createDatabase.
     */
    public static DBUtils getInstance(){
        if(dbUtils==null){
            dbUtils=new DBUtils();
            return dbUtils;
        }else{
            return dbUtils;
        }
    }

    /**
     * 打开或创建数据库, 并创建时长表
     */
    public void createDatabase(Context context){
        // The cache directory can be cleared by the system, after which the next createDatabase
        // starts with an empty table.
        db = SQLiteDatabase.openOrCreateDatabase(context.getCacheDir().getPath() + "/time.db", null);
        // duration is a text column holding a whole number that insertData and getThisData parse
        // with Long.parseLong.
        String sql = "create table if not exists time(id integer primary key autoincrement,type text(50),token text(50),duration text(50),accountid text(50))";
        db.execSQL(sql);
    }

    /**
     * Reads every row in storage order into beans and logs each one; an empty table gives an empty
     * list.
     */
    public ArrayList<UserOnlineTimeBean> selectis() {
        ArrayList<UserOnlineTimeBean> userOnlineTimeBeanArrayList=new ArrayList<>();
        if(db!=null){
            Cursor cursor = db.query("time", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                String accountid = cursor.getString(cursor.getColumnIndex("accountid"));
                userOnlineTimeBeanArrayList.add(new UserOnlineTimeBean(id,type,token,duration,accountid));
                Log.e("--Main--", "selectis=========" + id+"=="+type+"=="+duration+"=="+accountid);
            }
            if(cursor!=null){
                cursor.close();
            }
        }
        return userOnlineTimeBeanArrayList;
    }

    /**
     * Deletes every row with this account id; an empty id is ignored instead of matching rows with
     * empty ids.
     */
    public void delData(String accountid) {
        if (null != db && !TextUtils.isEmpty(accountid)) {
            int rows = db.delete("time", "accountid = ?", new String[]{String.valueOf(accountid)});
            Log.e("--Main--", "删除了==============" + rows);
        }
    }

    /**
     * Overwrites type, token and duration on every row with this account id; nothing is inserted
     * when no row matches.
     */
    public void modifyData(String type, String token, String duration,String accountid) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("duration", duration);
        values.put("token", token);
        if (null != db) {
            int rows = db.update("time", values, "accountid = ?", new String[]{String.valueOf(accountid)});
            Log.e("--Main--", "修改了===============" + rows);
        }
    }


    /**
     * Accumulates rather than replaces: for a stored account, stored 120 plus a given 30 writes
     * 150, and type and token are replaced. An empty stored duration counts as 0. Both values must
     * parse as long, or NumberFormatException reaches the caller.
     */
    public void insertData(String type, String token, String duration,String accountid) {
        if (!TextUtils.isEmpty(accountid)) {
            if (selectisData(accountid)) {
                if (null != db) {
                    long newduration = 0;
                    // Reads only the first matching row; if several exist, modifyData still writes
                    // the sum to all of them.
                    try (Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountid}, null, null, null)) {
                        if (cursor.moveToFirst()) {
                            String dur = cursor.getString(cursor.getColumnIndex("duration"));
                            if (TextUtils.isEmpty(dur)) {
                                newduration = Long.parseLong(duration);
                            } else {
                                long time = Long.parseLong(dur);
                                newduration = time + Long.parseLong(duration);
                            }
                        }
                    }
                    modifyData(type,token,String.valueOf(newduration),accountid);
                }
            } else {
                // A new account id stores duration as given, without parsing it.
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", type);
                contentValues.put("token", token);
                contentValues.put("duration", duration);
                contentValues.put("accountid", accountid);
                if (null != db) {
                    db.insert("time", null, contentValues);
                }
            }
        }
    }

    /**
     * True when at least one row has this account id.
     */
    public boolean selectisData(String accountid) {
        if (null != db&&!TextUtils.isEmpty(accountid)) {
            try (Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountid}, null, null, null)) {
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the first matching row's duration, or 0 for no row, an empty duration, an empty id or
     * no open database; a non-numeric value throws NumberFormatException.
     */
    public long getThisData(String accountid) {
        long newduration = 0;
        if (null != db&&!TextUtils.isEmpty(accountid)) {
            try (Cursor cursor = db.query("time", null, "accountid = ?", new String[]{accountid}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    String dur = cursor.getString(cursor.getColumnIndex("duration"));
                    if (TextUtils.isEmpty(dur)) {
                        newduration = 0;
                    } else {
                        newduration = Long.parseLong(dur);
                    }
                }
            }
        }
        return newduration;
    }

    /**
     * Falls back to a bean from the no-argument constructor when the table is empty, so callers
     * never get null.
     */
    public UserOnlineTimeBean getThisOnlineBean(){
        UserOnlineTimeBean userOnlineTimeBean=new UserOnlineTimeBean();
        ArrayList<UserOnlineTimeBean> userOnlineTimeBeanArrayList=selectis();
        if(userOnlineTimeBeanArrayList.size()>0){
            userOnlineTimeBean=userOnlineTimeBeanArrayList.get(0);
        }
        return userOnlineTimeBean;
    }

}
