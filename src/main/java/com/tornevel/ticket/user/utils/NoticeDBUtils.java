package com.tornevel.ticket.user.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.user.model.NoticeNew;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.user.notice.NoticeUnreadCountManager;

import java.util.List;

public class NoticeDBUtils {

    //获取新闻列表
    public static boolean getNoticeNewList(int pageIndex, int pagesize, String user, String type, List<NoticeNew> myNoticeList) {
        SQLiteDatabase db = TornevelContext.getInstance().dbHelper.getReadableDatabase();
        Cursor cursor = null;
        boolean isHasData = true;
        try {
            String sql = "";
            String[] args;
            if (user.equals("tornevel_tourist"))//游客模式
            {
                sql = "select * from tbl_notice_new where who = ?" + " and type = ? order by time desc limit " + pagesize + " offset " + pagesize * (pageIndex - 1);
                args = new String[]{user, String.valueOf(type)};
            } else//登录模式
            {
                sql = "select * from tbl_notice_new where ( who = ? or who = 'tornevel_tourist' ) " + "and type = ? order by time desc limit " + pagesize + " offset " + pagesize * (pageIndex - 1);
                args = new String[]{user, String.valueOf(type)};
            }
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    NoticeNew notice = new NoticeNew();
                    notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    notice.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    notice.setWho(cursor.getString(cursor.getColumnIndex("who")));
                    notice.setType(cursor.getString(cursor.getColumnIndex("type")));
                    notice.setNotification_id(cursor.getString(cursor.getColumnIndex("notification_id")));
                    notice.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
                    notice.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    notice.setState(cursor.getString(cursor.getColumnIndex("state")));
                    myNoticeList.add(notice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHasData = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHasData;
    }

    public static long saveNoticeNew(NoticeNew noticeNew) {
        SQLiteDatabase database = TornevelContext.getInstance().getDbHelper()
                .getWritableDatabase();
        long count = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("notification_id", noticeNew.getNotification_id());
            values.put("title", noticeNew.getTitle());
            values.put("alert", noticeNew.getAlert());
            values.put("state", noticeNew.getState());
            values.put("who", noticeNew.getWho());
            values.put("type", noticeNew.getType());
            values.put("time", noticeNew.getTime());
            values.put("url", noticeNew.getUrl());
            values.put("content", noticeNew.getContent());
            count = database.insert("tbl_notice_new", null, values);
            if (count > 0) {
                if ("tongzhigonggao".equals(noticeNew.getType())) {
                    NoticeUnreadCountManager.getInstance().addTongzhigonggao();
                } else if ("shiyaoxinwen".equals(noticeNew.getType())) {
                    NoticeUnreadCountManager.getInstance().addShiyaoxinwen();
                } else if ("dingdantuiguangxiaoxi".equals(noticeNew.getType())) {
                    NoticeUnreadCountManager.getInstance().addDingdanxiaoxi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

  //获取最新一条新闻公告数据
    public static NoticeNew getLatestNoticeNew(String user, String type) {
        SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getReadableDatabase();
        Cursor cursor = null;
        NoticeNew notice = null;
        try {
            String sql = "";
            String[] args;
            if (user.equals("tornevel_tourist"))//游客模式
            {
                sql = "select * from tbl_notice_new where who = ?" + " and type = ? order by time desc limit " + 20 + " offset " + 0;
                args = new String[]{user, String.valueOf(type)};
            } else//登录模式
            {
                sql = "select * from tbl_notice_new where ( who = ? or who = 'tornevel_tourist' ) " + "and type = ? order by time desc limit " + 20 + " offset " + 0 ;
                args = new String[]{user, String.valueOf(type)};
            }
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {
                if(cursor.moveToNext()) {
                    notice = new NoticeNew();
                    notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    notice.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    notice.setWho(cursor.getString(cursor.getColumnIndex("who")));
                    notice.setType(cursor.getString(cursor.getColumnIndex("type")));
                    notice.setNotification_id(cursor.getString(cursor.getColumnIndex("notification_id")));
                    notice.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
                    notice.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    notice.setState(cursor.getString(cursor.getColumnIndex("state")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notice;
    }

    public static NoticeNew getNoticeNewFromNotificationId(String notification_id, boolean isNeedUpdate) {
        SQLiteDatabase db = TornevelContext.getInstance().getDbHelper()
                .getReadableDatabase();
        Cursor cursor = null;
        NoticeNew notice = null;
        try {
            String sql = "select * from tbl_notice_new where notification_id = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(notification_id)});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    notice = new NoticeNew();
                    notice.setAlert(cursor.getString(cursor.getColumnIndex("alert")));
                    notice.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    notice.setNotification_id(notification_id);
                    notice.setState(cursor.getString(cursor.getColumnIndex("state")));
                    notice.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    notice.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    notice.setType(cursor.getString(cursor.getColumnIndex("type")));
                    notice.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    notice.setWho(cursor.getString(cursor.getColumnIndex("who")));
                }
                if(isNeedUpdate && notice.getState().equals("0"))
                {
                    //消除推送过来的提醒
                    ContentValues values = new ContentValues();
                    values.put("state",1);
                    int count = db.update("tbl_notice_new", values, " notification_id = ?", new String[]{notification_id});
                    if (count > 0) {
                        if ("tongzhigonggao".equals(notice.getType())) {
                            NoticeUnreadCountManager.getInstance().reduceTongzhigonggao();
                        } else if ("shiyaoxinwen".equals(notice.getType())) {
                            NoticeUnreadCountManager.getInstance().reduceShiyaoxinwen();
                        } else if ("dingdantuiguangxiaoxi".equals(notice.getType())) {
                            NoticeUnreadCountManager.getInstance().reduceDingdanxiaoxi();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notice;
    }

    public static int clearNoticeNewList(String user, String type) {
        SQLiteDatabase database = TornevelContext.getInstance().dbHelper.getReadableDatabase();
        int count = -1;
        try {
            if(user.equals("tornevel_tourist"))//游客模式
            {
                count = database.delete("tbl_notice_new", " who = ? and type = ?", new String[]{user, type});
            }
            else
            {
                count = database.delete("tbl_notice_new", " (who = ? or who = ?) and type = ?", new String[]{user, "tornevel_tourist", type});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /*******************************为新闻公告提醒读写数据设置数字提醒功能**********************************/
    public static void initNoticeCount(User user) {
        SQLiteDatabase db = TornevelContext.getInstance().dbHelper.getReadableDatabase();
        Cursor cursor = null;
        if (user != null) {
            String[] args = new String[]{String.valueOf(user.getUserName())};
            String sql = "select * from tbl_notice_new where ( who = ? or who = 'tornevel_tourist' )" + " and type = 'shiyaoxinwen'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setShiyaoxinwen_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setShiyaoxinwen_count(0);
            }
            sql = "select * from tbl_notice_new where ( who = ? or who = 'tornevel_tourist' )" + " and type = 'dingdantuiguangxiaoxi'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setDingdanxiaoxi_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setDingdanxiaoxi_count(0);
            }
            sql = "select * from tbl_notice_new where ( who = ? or who = 'tornevel_tourist' )" + " and type = 'tongzhigonggao'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, args);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setTongzhigonggao_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setTongzhigonggao_count(0);
            }
        } else {
            String sql = "select * from tbl_notice_new where who = 'tornevel_tourist'" + " and type = 'shiyaoxinwen'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setShiyaoxinwen_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setShiyaoxinwen_count(0);
            }
            sql = "select * from tbl_notice_new where who = 'tornevel_tourist' " + " and type = 'dingdantuiguangxiaoxi'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setDingdanxiaoxi_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setDingdanxiaoxi_count(0);
            }
            sql = "select * from tbl_notice_new where who = 'tornevel_tourist' " + " and type = 'tongzhigonggao'" + " and state = '0'";//未读
            cursor = db.rawQuery(sql, null);
            if (cursor.getCount() > 0) {//有数据
                NoticeUnreadCountManager.getInstance().setTongzhigonggao_count(cursor.getCount());
            } else {//没有数据
                NoticeUnreadCountManager.getInstance().setTongzhigonggao_count(0);
            }
            NoticeUnreadCountManager.getInstance().setMy_message_count(0);
        }

    }

    public static int updateNoticeNews(String who,String type) {
        SQLiteDatabase db = TornevelContext.getInstance().getDbHelper().getWritableDatabase();
        int count = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("state", 1);
            if (who.equals("tornevel_tourist")) {//游客
                count = db.update("tbl_notice_new", values, " who = ? and type = ?", new String[]{who, type});
            } else {
                count = db.update("tbl_notice_new", values, " (who = ? or who = ?) and type = ?", new String[]{who,"tornevel_tourist",type});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
