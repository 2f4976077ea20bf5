/*
 * Carries a notice as a custom chat message whose body is a UTF-8 JSON object of five strings.
 * encode writes the fields out as bytes, the byte[] constructor parses such bytes back, and obtain
 * builds a message straight from values. The Parcelable side writes and reads the same five
 * strings in one fixed order. Failures while encoding or decoding are logged, not thrown: decoding
 * leaves fields null, and encoding returns null.
 */
package com.tornevel.ticket.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 通知公告消息（融云自定义消息类型），内容为 JSON：type、title、content、url、time
 */
public class NoticeNotificationMessage extends MessageContent implements Parcelable {

	/** 消息类型名 */
	public static final String MESSAGE_TAG = "RC:NoticeNtf";

	private String type;
	private String title;
	private String content;
	private String url;
	private String time;

	public NoticeNotificationMessage() {
	}

	/**
	 * A key missing from the JSON falls back to null through optString. Malformed JSON or bytes
	 * fail in the JSONObject constructor before any assignment, so every field stays null and the
	 * catch only logs.
	 */
	public NoticeNotificationMessage(byte[] data) {
		try {
			JSONObject obj = new JSONObject(new String(data, "UTF-8"));
			type = obj.optString("type", null);
			title = obj.optString("title", null);
			content = obj.optString("content", null);
			url = obj.optString("url", null);
			time = obj.optString("time", null);
		} catch (JSONException | UnsupportedEncodingException e) {
			Log.e("NoticeNotificationMessage", "decode", e);
		}
	}

	public static NoticeNotificationMessage obtain(String type, String title, String content, String url, String time) {
		NoticeNotificationMessage msg = new NoticeNotificationMessage();
		msg.type = type;
		msg.title = title;
		msg.content = content;
		msg.url = url;
		msg.time = time;
		return msg;
	}

	public byte[] encode() {
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a null value stores no key, so a null field is left out of the
			// JSON. The decoding constructor reads that missing key back as null, so nulls survive
			// a round trip.
			obj.put("type", type);
			obj.put("title", title);
			obj.put("content", content);
			obj.put("url", url);
			obj.put("time", time);
			return obj.toString().getBytes("UTF-8");
		} catch (JSONException | UnsupportedEncodingException e) {
			Log.e("NoticeNotificationMessage", "encode", e);
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These writes must stay in the same order as the five reads in CREATOR, which hand them
		// by position to obtain as type, title, content, url and time.
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(url);
		dest.writeString(time);
	}

	public static final Parcelable.Creator<NoticeNotificationMessage> CREATOR = new Parcelable.Creator<NoticeNotificationMessage>() {
		@Override
		public NoticeNotificationMessage createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the five reads consume the parcel in
			// exactly the order writeToParcel wrote it.
			return obtain(source.readString(), source.readString(), source.readString(), source.readString(),
					source.readString());
		}

		@Override
		public NoticeNotificationMessage[] newArray(int size) {
			return new NoticeNotificationMessage[size];
		}
	};

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getTime() {
		return time;
	}
}
