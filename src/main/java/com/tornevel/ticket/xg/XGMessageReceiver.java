/*
 * Handles Tencent XG push callbacks for the app. Results of registration, unregistration and tag
 * set or delete calls are only logged under "mylog". A clicked or cleared notification shows a
 * toast and has its custom JSON checked for a "key" value. Text messages carry a JSON body whose
 * "type" picks a notice or news branch; each branch builds a TornevelWebDetailActivity intent with
 * a full url and hands it to sendNotice. The notice branch also saves a row in tbl_notice first.
 * sendNotice shares one static NotificationManager across calls.
 */
package com.tornevel.ticket.xg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 信鸽推送消息接收器
 * 
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Used only for the custom-value debug log; every other callback logs under "mylog".
	 */
	public static final String LogTag = "TPushReceiver";
	/**
	 * Static, so one manager is fetched on first use in sendNotice and then reused by every
	 * receiver instance.
	 */
	private static NotificationManager mNotificationManager;
	
	private void show(Context contexts, String text) {
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		String notifactionShowedRlt = "您有1条新消息, " + "通知被展示 ， "
				+ notifiShowedRlt.toString();
		
		show(context, notifactionShowedRlt);
	}
	
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.e("mylog", "onUnregisterResult:"+text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.e("mylog", "onSetTagResult:"+text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.e("mylog", "onDeleteTagResult:"+text);
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Only the clicked and deleted action types set text; any other action type leaves it
		// empty.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			// 通知被清除啦。。。。
			// APP自己处理通知被清除后的相关动作
			text = "通知被清除 :" + message;
		}
		// This toast sits outside the branches, so it appears for both clicks and deletions.
		Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Content that is not valid JSON lands in the catch and is only printed; the toast above
		// has already been shown.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		show(context, text);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// The log text is built from the result object's string form plus a success or failure
		// note and the error code.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.e("mylog", "onRegisterResult:"+text);
		
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String content = message.getContent();
		if (content == null || content.length()==0) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// Messages without a "type" field are dropped. For example,
			// {"type":"shiyaoxinwen","url":"a.html"} with a non-empty title becomes a news
			// notification.
			if (obj.isNull("type"))
				return;
			
			// A notice needs type "tongzhigonggao", a non-null "url" and a non-empty title. Any
			// other type, or a missing field, falls through and nothing happens.
			if (obj.getString("type").equals("tongzhigonggao")&& !obj.isNull("url") && !TextUtils.isEmpty(message.getTitle())) {
				SQLiteDatabase db = RegulatoryContext.dbHelper.getWritableDatabase();
				ContentValues cv = new ContentValues() ;
				String uuid = UUID.randomUUID().toString() ;
				cv.put("title", message.getTitle());
				cv.put("content", obj.getString("url"));
				// "time" is required here: if it is absent, getString throws, the catch runs, and
				// neither the row nor the notification is created.
				cv.put("time", obj.getString("time"));
				// A fresh random UUID per row means repeated identical pushes are stored as
				// separate rows.
				cv.put("id", uuid);
				cv.put("state", 0);
				// Rows are tagged with the current user's name, or left untagged when no user is
				// logged in.
				cv.put("who", RegulatoryContext.getInstance().getCurrentUser() != null
						? RegulatoryContext.getInstance().getCurrentUser().getUserName() : null);
				db.insert("tbl_notice", null, cv);
				Intent intent=new Intent(context,TornevelWebDetailActivity.class);
				intent.putExtra("title", "通知");
				String url = obj.getString("url");
				// A url that does not start with "http" is treated as a relative path and prefixed
				// with the fixed site root. One that does start with it, including https, is kept
				// as is.
				if (!url.startsWith("http")) {
					url = "http://www.app-host.example/" + url ;
				}
				intent.putExtra("url",url);
				
				// When "content" is missing, the notification is shown with empty body text.
				if (!obj.isNull("content")) {
					sendNotice(context, message.getTitle(), obj.getString("content"), intent);
				} else {
					sendNotice(context, message.getTitle(), "", intent);
				}
			} else if (obj.getString("type").equals("shiyaoxinwen")&& !obj.isNull("url") && !TextUtils.isEmpty(message.getTitle())) {
				Intent intent=new Intent(context,TornevelWebDetailActivity.class);
				intent.putExtra("title", "新闻");
				String url = obj.getString("url");
				if (!url.startsWith("http")) {
					url = "http://www.app-host.example/" + url ;
				}
				intent.putExtra("url",url);
				if (!obj.isNull("content")) {
					sendNotice(context, message.getTitle(), obj.getString("content"), intent);
				} else {
					sendNotice(context, message.getTitle(), "", intent);
				}
			} 
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	
	public void sendNotice(Context mContext,String title,String content,Intent intent){
		
		 // Created lazily from whichever context reaches this first.
		 if (mNotificationManager == null) { //创建通知管理器
		        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		    }
		
		//定义Notification各种属性
		int icon = R.drawable.logo;  //通知图标
		long when = System.currentTimeMillis();//通知出现的时间
		
		//声音,震动,呼吸灯
		
		Notification.Builder builder = new Notification.Builder(mContext);
		// DEFAULT_ALL turns on the default sound, vibration and lights.
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setContentTitle(title);
		builder.setContentText(content);	
		// Auto-cancel removes the notification once it is tapped.
		builder.setAutoCancel(true);
		builder.setWhen(when);
		builder.setSmallIcon(icon);
		
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notice reuse one PendingIntent and
		// overwrite its extras, so a tap opens the newest url.
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT); 
		builder.setContentIntent(contentIntent);
		
		// The fixed id 888 makes each new notice replace the one already shown rather than stack.
		mNotificationManager.notify(888, builder.build());
		
	}

}
