package com.tornevel.ticket.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.common.database.DBHelper;
import com.tornevel.ticket.model.FriendNotice;
import com.tornevel.ticket.model.LoginUser;
import com.tornevel.ticket.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBUtils {


    /**
     * 判断是否已经添加对方
     *
     * @param who
     * @param username
     * @return true:表示自己已经添加对方 false:表示未添加对方
     */
    public static boolean checkIsMyFriend(String who, String username) {
        Cursor cursor = null;
        boolean flag = false;
        SQLiteDatabase db = RegulatoryContext.dbHelper.getReadableDatabase();
        try {
            cursor = db.rawQuery("select * from tbl_friends where username = ? and who = ?", new String[]{username, who});
            if (cursor.getCount() > 0) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * 清空指定表的数据
     *
     * @param tabName
     * @param helper
     */
    public static void cleanTable(String tabName, DBHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(tabName, null, null);
        db.close();
    }

    /**
     * 查询表的数据数量
     *
     * @param tabName
     * @param helper
     */
    public static int searchTableCount(String tabName, DBHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("select count(*) from " + tabName, null);
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        return count;

    }

    /**
     * 查询未读消息的总数
     *
     * @param who
     * @return
     */
    public static int countRongIMMessage_1(String who, DBHelper helper) {
        Cursor cursor = null;
        int count = 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            cursor = db.rawQuery("select count(*) from tbl_rong_im_1 where state = '0' and who = ?", new String[]{who});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
    /**
     * 查询未读消息中最新一条的头像
     *
     * @param who
     * @return
     */
    public static String getLatestOfRongIMMessage_1(String who, DBHelper helper) {
        Cursor cursor = null;
        String msg = "";
        SQLiteDatabase db = RegulatoryContext.dbHelper.getReadableDatabase();
        try {
            cursor = db.rawQuery("select * from tbl_rong_im_1 where state = '0' and who = ? order by time desc", new String[]{who});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    msg = cursor.getString(cursor.getColumnIndex("portrait"));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }



    /**@param who
     * 更新 用户消息状态(0:未读 1:已读)
     */
    public static void updateRongIMMessage_1(String who) {
        SQLiteDatabase db = RegulatoryContext.dbHelper.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("state", "1");
        String whereClause = "who=?";
        String[] whereArgs = {who};
        db.update("tbl_rong_im_1", cv, whereClause, whereArgs);
    }

    /**
     * 保存登陆用户
     *
     * @param username
     * @param password
     * @param userinfo
     */
    public static void saveUser(String username, String password, String userinfo) {
        Cursor cursor = null;
        SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("select * from tbl_login_user order by createtime desc", null);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ContentValues cv = new ContentValues();
            cv.put("username", username);
            cv.put("password", password);
            cv.put("userinfo", userinfo);
            cv.put("createtime", sdf.format(new Date()));
            if (cursor.getCount() > 0) {
                int index = -1;
                while (cursor.moveToNext()) {
                    if (username.equals(cursor.getString(cursor.getColumnIndex("username")))) {
                        index = cursor.getInt(cursor.getColumnIndex("_id"));
                        break;
                    }
                }
                if (index > -1) {
                    db.update("tbl_login_user", cv, " _id = ?", new String[]{
                            String.valueOf(index)
                    });
                } else {
                    db.insert("tbl_login_user", null, cv);
                }
            } else {
                db.insert("tbl_login_user", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取登陆用户列表
     *
     * @return
     */
    public static ArrayList<LoginUser> getLoginUserList() {
        Cursor cursor = null;
        SQLiteDatabase db2 = RegulatoryContext.dbHelper.getWritableDatabase();
        try {
            cursor = db2.rawQuery("select * from tbl_login_user order by createtime desc", null);
            if (cursor.getCount() > 0) {
                ArrayList<LoginUser> data = new ArrayList<>();
                Gson gson = new Gson();
                while (cursor.moveToNext()) {
                    LoginUser user = new LoginUser();
                    user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    user.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    try {
                        User myuser = gson.fromJson(cursor.getString(cursor.getColumnIndex("userinfo")), User.class);
                        if (myuser != null) {
                            user.setPortrait(myuser.getPortrait());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.add(user);
                }
                return data;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 删除登陆用户
     *
     * @param id
     * @return
     */
    public static int deleteLoginUser(String id) {
        SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
        return db.delete("tbl_login_user", "_id = ?", new String[]{id});
    }

    /**
     * 删除登陆用户
     *
     * @param username
     * @return
     */
    public static int deleteLoginUserByUserName(String username) {
        SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
        return db.delete("tbl_login_user", "username = ?", new String[]{username});
    }

    /**
     * 添加好友
     *
     * @param id
     * @return
     */
    public static int acceptNewFriend(String id) {
        SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("flag", "2");
        return db.update("tbl_friend_notice", cv, " _id = ?", new String[]{id});
    }

    /**
     * 拒绝加好友
     *
     * @param id
     * @return
     */
    public static int rejectNewFriend(String id) {
        SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("flag", "1");
        return db.update("tbl_friend_notice", cv, " _id = ?", new String[]{id});
    }

    /**
     * 获取加好友信息列表
     *
     * @return
     */
    public static ArrayList<FriendNotice> getFriendNoticeList(String who) {
        Cursor cursor = null;
        SQLiteDatabase db2 = RegulatoryContext.dbHelper.getWritableDatabase();
        try {
            cursor = db2.rawQuery("select * from tbl_friend_notice where who = ? order by createtime desc", new String[]{who});
            if (cursor.getCount() > 0) {
                ArrayList<FriendNotice> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    FriendNotice fn = new FriendNotice();
                    fn.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                    fn.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    fn.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                    fn.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
                    fn.setPortrait(cursor.getString(cursor.getColumnIndex("portrait")));
                    fn.setState(cursor.getString(cursor.getColumnIndex("state")));
                    fn.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                    fn.setUserRealName(cursor.getString(cursor.getColumnIndex("userRealName")));
                    fn.setWho(cursor.getString(cursor.getColumnIndex("who")));
                    list.add(fn);
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
