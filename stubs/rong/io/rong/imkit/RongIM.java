// Stand-in for the Rong IM kit's RongIM (chat service and its screens). There is no chat server
// and no chat screen: it keeps what the app sets (connection token, users, groups, conversations
// started, messages sent through its client, registered message types, listeners) and hands it
// back; users and groups not yet cached are asked of the providers the app registers.
// getInstance() is null until init() has run.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface LocationProvider {
		interface LocationCallback {
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	private static RongIM instance;
	private static LocationProvider locationProvider;
	private static UserInfoProvider userInfoProvider;
	private static GroupInfoProvider groupInfoProvider;
	private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
	private static RongIMClient.ConnectionStatusListener connectionStatusListener;
	private static final List<Class<? extends MessageContent>> messageTypes =
			new ArrayList<Class<? extends MessageContent>>();

	private final Context context;
	private final RongIMClient client = new RongIMClient();
	private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
	private final Map<String, Group> groups = new HashMap<String, Group>();
	private OnReceiveUnreadCountChangedListener unreadCountListener;
	private Conversation.ConversationType[] unreadCountTypes;

	private RongIM(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new RongIM(context.getApplicationContext());
		}
	}

	public static synchronized RongIM getInstance() {
		return instance;
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		if (!messageTypes.contains(type)) {
			messageTypes.add(type);
		}
	}

	public static List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
		return new ArrayList<Class<? extends MessageContent>>(messageTypes);
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public static LocationProvider getLocationProvider() {
		return locationProvider;
	}

	/** isCacheUserInfo: whether answers are kept in the user cache; they always are here. */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		groupInfoProvider = provider;
	}

	/** No message ever arrives from a server here, so the listener is only kept. */
	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	/**
	 * Keeps the token. With no accounts to check it against, an empty token is reported as
	 * incorrect and any other as connected, the token standing for the user id.
	 */
	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		RongIM im = getInstance();
		if (im == null) {
			if (callback != null) {
				callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
			}
			return null;
		}
		if (token == null || token.length() == 0) {
			if (callback != null) {
				callback.onTokenIncorrect();
			}
			return im.client;
		}
		im.client.connect(token);
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(true);
		}
		if (callback != null) {
			callback.onSuccess(token);
		}
		return im.client;
	}

	public void disconnect() {
		client.disconnect();
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(false);
		}
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		client.openConversation(Conversation.ConversationType.PRIVATE, targetUserId, title);
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
		client.openConversation(Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		if (userInfo != null) {
			users.put(userInfo.getUserId(), userInfo);
		}
	}

	/** The cached user, else the provider's answer (then cached), else null. */
	public UserInfo getUserInfo(String userId) {
		UserInfo info = users.get(userId);
		if (info == null && userInfoProvider != null) {
			info = userInfoProvider.getUserInfo(userId);
			refreshUserInfoCache(info);
		}
		return info;
	}

	public void refreshGroupInfoCache(Group group) {
		if (group != null) {
			groups.put(group.getId(), group);
		}
	}

	/** The cached group, else the provider's answer (then cached), else null. */
	public Group getGroupInfo(String groupId) {
		Group group = groups.get(groupId);
		if (group == null && groupInfoProvider != null) {
			group = groupInfoProvider.getGroupInfo(groupId);
			refreshGroupInfoCache(group);
		}
		return group;
	}

	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		this.unreadCountListener = listener;
		this.unreadCountTypes = types;
	}
}
