/*
 * Acts as a process-wide singleton that holds the logged-in user, the default shared preferences,
 * the server API wrapper, a DAO for stored user statuses and a static SQLite helper that the other
 * methods query. User and group lookups for the RongIM kit read local tables keyed by the
 * logged-in user's name: tbl_friends and tbl_group hold that user's own rows, while tbl_stranger
 * and tbl_stranger_group cache everyone else. When a lookup misses, it returns a placeholder and
 * sends an asynchronous server request. The callback writes the answer into a table inside a
 * transaction and pushes it into the RongIM cache, so a later lookup finds it. The friend and
 * group lists are replaced per user by their refresh methods, and a registered location provider
 * opens a location screen.
 */
package com.tornevel.ticket;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.activity.SOSOLocationActivity;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.common.database.DBHelper;
import com.tornevel.ticket.database.DBManager;
import com.tornevel.ticket.database.UserInfos;
import com.tornevel.ticket.database.UserInfosDao;
import com.tornevel.ticket.model.MyGroup;
import com.tornevel.ticket.model.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is shared through the static mDemoContext; init builds a fully wired one, while
 * getInstance alone yields an empty one.
 */
public class RegulatoryContext {
	/**
	 * Null when the instance came from the no-argument constructor, as are the preferences, api
	 * and DAO fields.
	 */
	public Context mContext;

	private static RegulatoryContext mDemoContext;

	/**
	 * Parsed from the LONGIN_USER preference JSON; its user name is the "who" key for the friend
	 * and group tables, and its http path prefixes every portrait and group icon URI built here.
	 */
	private User currentUser;

	private SharedPreferences mPreferences;

	private RegulatoryApi api;

	private UserInfosDao mUserInfosDao;

	/**
	 * Overwritten by each getFileSysDir call, so it holds the directory of the most recent bizName
	 * only.
	 */
	private String mResourceDir;

	public static DBHelper dbHelper;
	// 应用管理類
	private TornevelApplication application;

	public TornevelApplication getApplication() {
		return application;
	}

	public void setApplication(TornevelApplication application) {
		this.application = application;
	}

	private ArrayList<UserInfo> mUserInfos = new ArrayList<UserInfo>();

	/**
	 * Supplied from outside through setGroupMap; getGroupNameById answers only from this map and
	 * never touches the database.
	 */
	private HashMap<String, Group> groupMap;

	/**
	 * Used only by getInstance when init has not run, so every field except the collections stays
	 * null.
	 */
	private RegulatoryContext() {

	}

	private RegulatoryContext(Context context) {

		mContext = context;

		// Assigned before the rest of setup so that the getInstance call below returns this
		// half-built object rather than creating an empty one.
		mDemoContext = this;

		// The cast requires the application context to be a TornevelApplication; any other
		// application class throws ClassCastException here.
		application = (TornevelApplication) mContext
				.getApplicationContext();

		// 获取 SharedPreferences
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

		api = new RegulatoryApi(mContext);

		RongIM.setLocationProvider(new LocationProvider());

		// Static and replaced each time init runs. Every query in this class goes through it, so
		// init must run first. TornevelContext opens the same file with the newest schema (version
		// 9); an older version here would make each open drop and rebuild the other's tables.
		RegulatoryContext.dbHelper = new DBHelper(mContext, "tornevel.db3", null,
				9);

		Gson gson = new Gson();

		// Works only because mDemoContext and mPreferences were set just above;
		// getSharedPreferences returns the field assigned a few lines earlier.
		String longinuser = RegulatoryContext.getInstance()
				.getSharedPreferences().getString("LONGIN_USER", "");

		if (!TextUtils.isEmpty(longinuser)) {
			currentUser = gson.fromJson(longinuser, User.class);
		}

		// The DAO comes from a separate database manager, not from dbHelper, so the UserInfos
		// status methods below use a different store from the SQL lookups.
		mUserInfosDao = DBManager.getInstance(mContext).getDaoSession()
				.getUserInfosDao();
	}

	/**
	 * Lazily creates an instance with no context if init was never called; calling database or
	 * preference methods on that instance fails on null fields.
	 */
	public static RegulatoryContext getInstance() {

		if (mDemoContext == null) {
			mDemoContext = new RegulatoryContext();
		}

		return mDemoContext;
	}

	/**
	 * 初始化
	 *
	 * @param context
	 *            ApplicationContext.
	 */
	public static void init(Context context) {
		// Each call builds a new instance and a new static dbHelper, dropping the previous user,
		// preferences and location callback.
		mDemoContext = new RegulatoryContext(context);
	}

	public RegulatoryApi getRegulatoryApi() {
		return this.api;
	}

	public User getCurrentUser() {
		// The program's login stores LONGIN_USER after init has run, so a user not read at init is
		// read on first use.
		if (currentUser == null && mPreferences != null) {
			String longinuser = mPreferences.getString("LONGIN_USER", "");
			if (!TextUtils.isEmpty(longinuser)) {
				currentUser = new Gson().fromJson(longinuser, User.class);
			}
		}
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	public SharedPreferences getSharedPreferences() {
		return mPreferences;
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		mPreferences = sharedPreferences;
	}

	/**
	 * Maps each friend to a RongIM UserInfo keyed by user name, with a portrait URI made by
	 * concatenating the currentUser field's http path and the friend's portrait; with base P and
	 * portrait a.png the URI is P + a.png. A null list returns null and an empty list returns an
	 * empty list.
	 */
	public ArrayList<UserInfo> fromSystemFriendsToRyUserInfos(
			ArrayList<User> friends) {
		if (friends == null) {
			return null;
		} else {
			ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();

			for (User u : friends) {
				UserInfo uInfo = new UserInfo(String.valueOf(u.getUserName()),
						u.getUserRealName(), Uri.parse(currentUser.getHttppath()
								+ u.getPortrait()));

				userInfos.add(uInfo);
			}
			return userInfos;
		}
	}

	/**
	 * Adds the user to tbl_stranger only when they are neither a friend of the logged-in user nor
	 * already cached as a stranger; an existing stranger row is never updated. Nothing happens
	 * with no logged-in user, and database errors are printed and swallowed.
	 */
	public void checkUserInSys(String userName, String userRealName,
			String portrait) {
		User currentUser = getCurrentUser();
		if (currentUser != null) {
			SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
					.getReadableDatabase();
			Cursor strangerCur = null;
			try {
				String sql = "select * from tbl_friends where who = ? and username = ?";
				strangerCur = strangerDB.rawQuery(sql, new String[] {
						currentUser.getUserName(), userName });
				if (strangerCur == null || strangerCur.getCount() <= 0) {
					sql = "select * from tbl_stranger where username = ?";
					// The first cursor is closed before the variable is reused, since the finally
					// block can close only the last cursor assigned.
					if (strangerCur != null) strangerCur.close();
					strangerCur = strangerDB.rawQuery(sql,
							new String[] { userName });
					if (strangerCur == null || strangerCur.getCount() <= 0) {
						ContentValues values = new ContentValues();
						values.put("username", userName);
						values.put("userrealname", userRealName);
						values.put("portrait", portrait);
						strangerDB.insert("tbl_stranger", null, values);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (strangerCur != null) {
					strangerCur.close();
					strangerCur = null;
				}
			}
		}
	}

	/**
	 * Lookup order: the logged-in user, then the fixed system ids, then this user's friends, then
	 * strangers. With no logged-in user, only the fixed system ids resolve; others get the placeholder.
	 */
	public UserInfo getUserInfoById(String userId) {
		UserInfo userInfoReturn = null;
		User currentUser = getCurrentUser();

		// userId must be non-null, since each branch calls equals on it.
		if (currentUser != null && userId.equals(currentUser.getUserName())) {
			userInfoReturn = new UserInfo(userId, currentUser.getUserRealName(),
					Uri.parse(currentUser.getHttppath()
							+ currentUser.getPortrait()));
		} else if (userId.equals("KEFU1455704436841")) {
			userInfoReturn = new UserInfo(userId, "在线专家", null);
		} else if (userId.equals("yanzhengxiaoxi")) {
			userInfoReturn = new UserInfo("yanzhengxiaoxi", "验证消息", Uri
					.parse("http://www.regulatory.example/MapSystem/"
							+ "MapWap/images/notice.png"));
		} else if (userId.equals("shiyaoxinwen")) {
			userInfoReturn = new UserInfo("shiyaoxinwen", "食药新闻", Uri
					.parse("http://www.regulatory.example/MapSystem/"
							+ "MapWap/images/news.png"));
		} else if (userId.equals("tongzhigonggao")) {
			userInfoReturn = new UserInfo("tongzhigonggao", "通知", Uri
					.parse("http://www.regulatory.example/MapSystem/"
							+ "MapWap/images/notification.png"));
		} else if (userId.equals("dingdanxiaoxi")) {
			userInfoReturn = new UserInfo("dingdanxiaoxi", "订单消息", Uri
					.parse("http://www.regulatory.example/MapSystem/"
							+ "MapWap/images/order.png"));
		} else {
			if (currentUser != null) {

				SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
						.getReadableDatabase();
				Cursor strangerCur = null;
				try {
					String sql = "select * from tbl_friends where who = ? and username = ?";
					strangerCur = strangerDB.rawQuery(sql, new String[] {
							currentUser.getUserName(), userId });
					if (strangerCur != null && strangerCur.getCount() > 0) {
						// If several rows match, each iteration replaces the result, so the last
						// row the cursor yields wins; refreshUserInfo inserts without deleting, so
						// repeated refreshes can leave such duplicates.
						while (strangerCur.moveToNext()) {
							userInfoReturn = new UserInfo(userId,
									strangerCur.getString(strangerCur
											.getColumnIndex("userrealname")),
									Uri.parse(currentUser.getHttppath()
											+ strangerCur.getString(strangerCur
													.getColumnIndex("portrait"))));
						}
					} else {
						sql = "select * from tbl_stranger where username = ?";
						// Closed before reassignment for the same reason as in checkUserInSys:
						// finally sees only the stranger cursor.
						if (strangerCur != null) strangerCur.close();
						strangerCur = strangerDB.rawQuery(sql,
								new String[] { userId });
						if (strangerCur != null && strangerCur.getCount() > 0) {
							while (strangerCur.moveToNext()) {
								userInfoReturn = new UserInfo(userId,
										strangerCur.getString(strangerCur
												.getColumnIndex("userrealname")),
										Uri.parse(currentUser.getHttppath()
												+ strangerCur
														.getString(strangerCur
																.getColumnIndex("portrait"))));
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					if (strangerCur != null) {
						strangerCur.close();
						strangerCur = null;
					}
				}
			}
		}

		// The placeholder is returned at once while refreshUserInfo fetches the real data; its
		// callback stores a tbl_stranger row and updates the RongIM cache, so the next lookup of
		// the same id hits the table. The refresh is skipped without a user because it reads the
		// user's token.
		if (userInfoReturn == null) {
			userInfoReturn = new UserInfo(userId, "未知", null);
			if (currentUser != null) refreshUserInfo(userId);
		}

		return userInfoReturn;
	}

	/**
	 * Uses external storage when it is mounted and the app files directory otherwise. For bizName
	 * "upload", the result is <root>/TornevelTicket/upload. The result of mkdirs is not checked, so
	 * the returned path may not exist.
	 */
	public String getFileSysDir(String bizName) {
		File sysdir;
		// MEDIA_MOUNTED is the only state that selects external storage; read-only or absent
		// storage falls back to the internal files directory.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			sysdir = Environment.getExternalStorageDirectory();
		} else {
			sysdir = mContext.getFilesDir();
		}
		File uploadDir = new File(sysdir, "TornevelTicket");
		File bizDir = new File(uploadDir, bizName);
		// Both branches store the same absolute path; the only difference is the
		// directory-creation attempt.
		if (!bizDir.exists()) {
			bizDir.mkdirs();
			mResourceDir = bizDir.getAbsolutePath();
		} else {
			mResourceDir = bizDir.getAbsolutePath();
		}
		return mResourceDir;
	}

	/**
	 * Static, so it takes the owner name explicitly instead of reading the current user. It
	 * returns an empty list when nothing matches or the query throws, and each MyGroup gets only
	 * id, name and icon, with the icon kept as the raw stored value, not a full URI.
	 */
	public static ArrayList<MyGroup> getSystemGroupList(String who) {
		ArrayList<MyGroup> myGroups = new ArrayList<MyGroup>();
		SQLiteDatabase groupDB = RegulatoryContext.dbHelper
				.getReadableDatabase();
		Cursor groupCur = null;
		try {
			String sql = "select * from tbl_group where who = ?";
			groupCur = groupDB.rawQuery(sql, new String[] { who });
			if (groupCur.getCount() > 0) {
				while (groupCur.moveToNext()) {
					MyGroup myGroup = new MyGroup();
					myGroup.setId(groupCur.getString(groupCur
							.getColumnIndex("id")));
					myGroup.setGroupName(groupCur.getString(groupCur
							.getColumnIndex("groupname")));
					myGroup.setGroupIcon(groupCur.getString(groupCur
							.getColumnIndex("groupicon")));
					myGroups.add(myGroup);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (groupCur != null) {
				groupCur.close();
				groupCur = null;
			}
		}
		return myGroups;
	}

	/**
	 * Returns the stored friends of who as User objects with name, real name and raw portrait
	 * only; no rows or a query error give an empty list.
	 */
	public static ArrayList<User> getSystemFriends(String who) {
		ArrayList<User> myFriends = new ArrayList<User>();
		SQLiteDatabase groupDB = RegulatoryContext.dbHelper
				.getReadableDatabase();
		Cursor groupCur = null;
		try {
			String sql = "select * from tbl_friends where who = ?";
			groupCur = groupDB.rawQuery(sql, new String[] { who });
			if (groupCur.getCount() > 0) {
				while (groupCur.moveToNext()) {
					User myFriend = new User();
					myFriend.setUserName(groupCur.getString(groupCur
							.getColumnIndex("username")));
					myFriend.setUserRealName(groupCur.getString(groupCur
							.getColumnIndex("userrealname")));
					myFriend.setPortrait(groupCur.getString(groupCur
							.getColumnIndex("portrait")));
					myFriends.add(myFriend);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (groupCur != null) {
				groupCur.close();
				groupCur = null;
			}
		}
		return myFriends;
	}

	/**
	 * Lists the current user's friends as RongIM UserInfo objects with full portrait URIs. It
	 * reads the currentUser field directly rather than through getCurrentUser, so it sees only a
	 * user already loaded or set.
	 */
	public ArrayList<UserInfo> getFriend() {
		ArrayList<UserInfo> friendList = new ArrayList<UserInfo>();
		SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
				.getReadableDatabase();
		Cursor strangerCur = null;
		try {
			String sql = "select * from tbl_friends where who = ?";
			strangerCur = strangerDB.rawQuery(sql,
					new String[] { currentUser.getUserName() });
			if (strangerCur.getCount() > 0) {
				while (strangerCur.moveToNext()) {
					UserInfo n_uInfo = null;
					n_uInfo = new UserInfo(strangerCur.getString(strangerCur
							.getColumnIndex("username")),
							strangerCur.getString(strangerCur
									.getColumnIndex("userrealname")), Uri
									.parse(currentUser.getHttppath()
											+ strangerCur.getString(strangerCur
													.getColumnIndex("portrait"))));
					friendList.add(n_uInfo);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (strangerCur != null) {
				strangerCur.close();
				strangerCur = null;
			}
		}
		return friendList;
	}

	/**
	 * Looks first in this user's own groups, then in cached stranger groups. With no logged-in
	 * user, it returns the placeholder and sends no refresh.
	 */
	public Group getGroupById(String groupId) {
		Group groupReturn = null;
		User currentUser = getCurrentUser();
		if (currentUser != null) {
			SQLiteDatabase aGroupDB = RegulatoryContext.dbHelper
					.getReadableDatabase();
			Cursor aGroupCur = null;
			try {
				String sql = "select * from tbl_group where who = ? and id = ?";
				aGroupCur = aGroupDB.rawQuery(sql, new String[] {
						currentUser.getUserName(), groupId });
				if (aGroupCur != null && aGroupCur.getCount() > 0) {
					// As with users, duplicate rows resolve to the last one the cursor returns.
					while (aGroupCur.moveToNext()) {
						Group arGroup = null;
						// The icon URI is the user's http path followed by the stored groupicon
						// value.
						arGroup = new Group(groupId, aGroupCur.getString(aGroupCur.getColumnIndex("groupname")), Uri
								.parse(currentUser.getHttppath()
										+ aGroupCur.getString(aGroupCur.getColumnIndex("groupicon"))));
						groupReturn = arGroup;
					}
				} else {
					sql = "select * from tbl_stranger_group where id = ?";
					// The own-group cursor is closed before the stranger-group query replaces it,
					// so finally closes the second one.
					if (aGroupCur != null) aGroupCur.close();
					aGroupCur = aGroupDB.rawQuery(sql, new String[] { groupId });
					if (aGroupCur != null && aGroupCur.getCount() > 0) {
						while (aGroupCur.moveToNext()) {
							Group arGroup = null;
							arGroup = new Group(groupId, aGroupCur.getString(aGroupCur.getColumnIndex("groupname")),
									Uri.parse(currentUser.getHttppath() + aGroupCur.getString(aGroupCur.getColumnIndex("groupicon"))));
							groupReturn = arGroup;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (aGroupCur != null) {
					aGroupCur.close();
					aGroupCur = null;
				}
			}
		}

		if (groupReturn == null) {
			groupReturn = new Group(groupId, "未知", null);
			refreshGroupInfo(groupId);
		}

		return groupReturn;
	}

	/**
	 * Requests one group from the server and caches it as a stranger group. A JSON parse failure
	 * is printed, any other non-"0" status is ignored, and a network failure does nothing, so the
	 * caller keeps its placeholder.
	 */
	public void refreshGroupInfo(String groupId) {
		if (RegulatoryContext.getInstance().getCurrentUser() == null) return;
		RegulatoryContext.getInstance().getRegulatoryApi()
				.getGroupInfo(RegulatoryContext.getInstance().getCurrentUser().getToken(), groupId,
						new RequestCallBack<Object>() {
							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								try {
									// The response body must be a JSON object whose statusCode is
									// the string "0" on success and whose result is itself a JSON
									// string that is parsed again; getString throws JSONException
									// when either key is missing.
									JSONObject jobj = new JSONObject(
											responseInfo.result.toString());
									String statusCode = jobj.getString("statusCode");
									if (statusCode.equals("0")) {
										String result = jobj.getString("result");
										Gson gson = new Gson();
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(result);
										// An array or primitive result is ignored without writing
										// anything.
										if (el.isJsonObject()) {
											SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
													.getWritableDatabase();
											strangerDB.beginTransaction();
											try {
												MyGroup m_group = gson
														.fromJson(el, MyGroup.class);
												ContentValues dbvalues = new ContentValues();
												// The row is keyed by the requested groupId, not by
												// an id inside the response.
												dbvalues.put("id", groupId);
												dbvalues.put("groupname",
														m_group.getGroupName());
												dbvalues.put("createtime",
														m_group.getCreateTime());
												dbvalues.put("username",
														m_group.getUserName());
												dbvalues.put("groupicon",
														m_group.getGroupIcon());

												// Inserts without removing older rows, so each
												// successful refresh of the same group adds another
												// tbl_stranger_group row.
												strangerDB.insert(
														"tbl_stranger_group", null,
														dbvalues);
												Group mgroup = new Group(
														groupId,
														m_group.getGroupName(),
														Uri.parse(RegulatoryContext
																.getInstance()
																.getCurrentUser()
																.getHttppath()
																		+ m_group
																				.getGroupIcon()));
												// RongIM.getInstance can be null before the kit is
												// set up, in which case only the database row is
												// written.
												if (RongIM.getInstance() != null)
													RongIM.getInstance()
															.refreshGroupInfoCache(
																	mgroup);
												// Reached only if no exception was thrown; otherwise
												// endTransaction rolls back the insert.
												strangerDB.setTransactionSuccessful();
											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												strangerDB.endTransaction();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {

							}
						});
	}

	/**
	 * Requires a logged-in user when called, since the token is read from getCurrentUser
	 * immediately. On a "0" status with an object result, it appends a tbl_stranger row for userId
	 * and refreshes the RongIM user cache, both inside one transaction.
	 */
	public void refreshUserInfo(String userId) {
		RegulatoryContext.getInstance().getRegulatoryApi()
				.getUserInfo(RegulatoryContext.getInstance().getCurrentUser().getToken(), userId,
						new RequestCallBack<Object>() {
							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								try {
									JSONObject jobj = new JSONObject(
											responseInfo.result.toString());
									String statusCode = jobj.getString("statusCode");
									if (statusCode.equals("0")) {
										String result = jobj.getString("result");
										Gson gson = new Gson();
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(result);
										if (el.isJsonObject()) {
											SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
													.getWritableDatabase();
											strangerDB.beginTransaction();
											try {
												// The name and portrait come from the response,
												// while the stored username is the requested userId.
												User muser = gson.fromJson(el,User.class);
												ContentValues dbvalues = new ContentValues();
												dbvalues.put("username", userId);
												dbvalues.put("userrealname",muser.getUserRealName());
												dbvalues.put("portrait", muser.getPortrait());

												strangerDB.insert("tbl_stranger",null, dbvalues);
												UserInfo userInfo = new UserInfo(
														userId,muser.getUserRealName(),
														Uri.parse(RegulatoryContext
																.getInstance()
																.getCurrentUser()
																.getHttppath()
																		+ muser
																				.getPortrait()));
												// The cache update runs inside the database
												// transaction, so an exception after this point
												// still rolls back the row while RongIM keeps the
												// new info.
												if (RongIM.getInstance() != null)
													RongIM.getInstance() .refreshUserInfoCache(userInfo);
												strangerDB.setTransactionSuccessful();
											} catch (Exception e) {
												e.printStackTrace();
											} finally {
												strangerDB.endTransaction();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
							}
						});
	}

	/**
	 * Downloads the full friend list and replaces the current user's tbl_friends rows with it,
	 * also pushing each friend into the RongIM user cache. Requires a logged-in user, and a failed
	 * request leaves the stored list unchanged.
	 */
	public void refreshFriendList() {
		RegulatoryContext.getInstance().getRegulatoryApi().getFriends(RegulatoryContext.getInstance().getCurrentUser()
						.getToken(), new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject jobj = new JSONObject(
									responseInfo.result.toString());
							String statusCode = jobj.getString("statusCode");
							if (statusCode.equals("0")) {
								String result = jobj.getString("result");
								Gson gson = new Gson();
								JsonParser parser = new JsonParser();
								JsonElement el = parser.parse(result);
								if (el.isJsonArray()) {
									JsonArray jArray = el.getAsJsonArray();
									Iterator<JsonElement> it = jArray.iterator();
									SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
											.getWritableDatabase();
									// The delete and all inserts share one transaction, so an
									// exception on any element undoes the delete and restores the
									// previous list.
									strangerDB.beginTransaction();
									try {
										// Only rows owned by the current user are removed; other
										// accounts' friends in the same table stay.
										strangerDB.delete(
												"tbl_friends",
												"who=?",
												new String[] { RegulatoryContext
														.getInstance().getCurrentUser()
														.getUserName() });

										while (it.hasNext()) {
											JsonElement e = it
													.next();

											User muser = gson.fromJson(e,
													User.class);
											ContentValues dbvalues = new ContentValues();
											dbvalues.put("username",
													muser.getUserName());
											dbvalues.put("userrealname",
													muser.getUserRealName());
											dbvalues.put("portrait",
													muser.getPortrait());
											// Each row is tagged with the current user's name,
											// which is how getFriend, getSystemFriends and the
											// lookups scope friends per account.
											dbvalues.put(
													"who",
													RegulatoryContext
															.getInstance()
															.getCurrentUser()
															.getUserName());

											strangerDB.insert("tbl_friends",
													null, dbvalues);

											UserInfo userInfo = new UserInfo(
													muser.getUserName(),
													muser.getUserRealName(),
													Uri.parse(RegulatoryContext
															.getInstance()
															.getCurrentUser()
															.getHttppath()
															+ muser.getPortrait()));
											// 更新好友缓存信息
											if (RongIM.getInstance() != null)
												RongIM.getInstance()
														.refreshUserInfoCache(
																userInfo);
										}
										// An empty array still reaches this point and commits,
										// leaving the user with no friends stored.
										strangerDB.setTransactionSuccessful();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										strangerDB.endTransaction();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Same pattern as refreshFriendList for tbl_group: one transaction deletes the current user's
	 * groups and inserts every returned group, but the RongIM group cache is not touched.
	 */
	public void refreshGroupList() {
		RegulatoryContext.getInstance().getRegulatoryApi()
				.getGroups(RegulatoryContext.getInstance().getCurrentUser()
						.getToken(), new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							JSONObject jobj = new JSONObject(
									responseInfo.result.toString());
							String statusCode = jobj.getString("statusCode");
							if (statusCode.equals("0")) {
								String result = jobj.getString("result");
								Gson gson = new Gson();
								JsonParser parser = new JsonParser();
								JsonElement el = parser.parse(result);
								if (el.isJsonArray()) {
									JsonArray jArray = el.getAsJsonArray();
									Iterator<JsonElement> it = jArray.iterator();
									SQLiteDatabase strangerDB = RegulatoryContext.dbHelper
											.getWritableDatabase();
									strangerDB.beginTransaction();
									try {
										strangerDB.delete(
												"tbl_group",
												"who=?",
												new String[] { RegulatoryContext
														.getInstance().getCurrentUser()
														.getUserName() });
										while (it.hasNext()) {
											JsonElement e = it
													.next();
											MyGroup m_group = gson.fromJson(e,
													MyGroup.class);
											ContentValues dbvalues = new ContentValues();
											// Unlike refreshGroupInfo, the id comes from each
											// returned group object.
											dbvalues.put("id",
													m_group.getId());
											dbvalues.put("groupname",
													m_group.getGroupName());
											dbvalues.put("createtime",
													m_group.getCreateTime());
											dbvalues.put("username",
													m_group.getUserName());
											dbvalues.put("groupicon",
													m_group.getGroupIcon());
											dbvalues.put(
													"who",
													RegulatoryContext
															.getInstance()
															.getCurrentUser()
															.getUserName());

											strangerDB.insert("tbl_group",
													null, dbvalues);
										}
										strangerDB.setTransactionSuccessful();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										strangerDB.endTransaction();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
		this.mLastLocationCallback = lastLocationCallback;
	}

	/**
	 * Holds the callback RongIM passed to the location provider, so the location screen can later
	 * fetch it and report a result; a newer request overwrites it.
	 */
	private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

	/**
	 * Registered with RongIM during construction; it stores the callback on the singleton before
	 * opening the location screen.
	 */
	class LocationProvider implements RongIM.LocationProvider {
		@Override
		public void onStartLocation(Context context, LocationCallback callback) {
			RegulatoryContext.getInstance().setLastLocationCallback(callback);
			Intent intent = new Intent(context, SOSOLocationActivity.class);
			// The context given may not be an Activity, and Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Clears every stored status row for all users, not just the current one.
	 */
	public void deleteUserInfos() {
		mUserInfosDao.deleteAll();
	}

	/**
	 * Requires a stored row for targetid; with none, unique returns null and the setter call
	 * throws. Only the status changes, since the other setters write back the values just read.
	 */
	public void updateUserInfos(String targetid, String status) {
		UserInfos mUser = mUserInfosDao.queryBuilder()
				.where(UserInfosDao.Properties.Userid.eq(targetid)).unique();
		mUser.setStatus(status);
		mUser.setUsername(mUser.getUsername());
		mUser.setPortrait(mUser.getPortrait());
		mUser.setUserid(mUser.getUserid());
		mUserInfosDao.update(mUser);

	}

	/**
	 * Inserts a new row, or replaces the one with the same key, holding the RongIM user's id,
	 * name, portrait and the given status.
	 */
	public void insertOrReplaceUserInfo(UserInfo info, String status) {

		UserInfos mUser = new UserInfos();
		mUser.setStatus(status);
		mUser.setUsername(info.getName());
		// String.valueOf turns a null portrait URI into the text "null", which getUserInfoList
		// later parses back as a URI.
		mUser.setPortrait(String.valueOf(info.getPortraitUri()));
		mUser.setUserid(info.getUserId());
		mUserInfosDao.insertOrReplace(mUser);
	}

	@SuppressWarnings("unused")
	public void insertOrReplaceUserInfoList(ArrayList<UserInfo> info,
			String status) {

		List<UserInfo> userInfoList = new ArrayList<UserInfo>();
	}

	/**
	 * Returns true only when a stored row exists and its status is "1", "3" or "5"; a missing row
	 * or any other status gives false.
	 */
	public boolean searcheUserInfosById(String targetid) {

		UserInfos userInfos = mUserInfosDao.queryBuilder()
				.where(UserInfosDao.Properties.Userid.eq(targetid)).unique();
		if (userInfos == null) {
			return false;
		} else if (userInfos.getStatus().equals("1")
				|| userInfos.getStatus().equals("3")
				|| userInfos.getStatus().equals("5")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds RongIM UserInfo objects for the ids that have a stored row, in input order; ids
	 * without a row are skipped, so the result can be shorter than the input.
	 */
	public ArrayList<UserInfo> getUserInfoList(String[] userid) {

		List<UserInfo> userInfoList = new ArrayList<UserInfo>();
		List<UserInfos> userInfosList = new ArrayList<>();

		for (int i = 0; i < userid.length; i++) {

			UserInfos userInfos = mUserInfosDao.queryBuilder()
					.where(UserInfosDao.Properties.Userid.eq(userid[i]))
					.unique();
			// Every query result, null included, is appended, which keeps index i of this list
			// aligned with the loop index used just below.
			userInfosList.add(userInfos);
			if (mUserInfosDao
					.getKey(userInfosList.get(i)) != null) {
				UserInfo userInfo = new UserInfo(
						userInfosList.get(i).getUserid(),
						userInfosList.get(i).getUsername(),
						Uri.parse(userInfosList.get(i).getPortrait()));
				userInfoList.add(userInfo);
			}
		}

		if (userInfosList == null) {
			userInfoList = null;
		}

		return (ArrayList<UserInfo>) userInfoList;
	}

	/**
	 * Returns null for an empty id, an unset map, a missing key or a null map value; otherwise it
	 * returns the Group's name.
	 */
	public String getGroupNameById(String groupid) {
		String groupName = null;

		if (TextUtils.isEmpty(groupid) || groupMap == null) {
			return groupName;
		}

		Group groupReturn = null;

		if (groupMap.containsKey(groupid)) {
			groupReturn = groupMap.get(groupid);
		} else
			return groupName;

		if (groupReturn != null) {
			groupName = groupReturn.getName();
		}

		return groupName;
	}

	/**
	 * Stores the given map reference as is, so later changes the caller makes to that map are
	 * visible to getGroupNameById.
	 */
	public void setGroupMap(HashMap<String, Group> groupMap) {
		this.groupMap = groupMap;
	}

	public HashMap<String, Group> getGroupMap() {
		return groupMap;
	}

}
