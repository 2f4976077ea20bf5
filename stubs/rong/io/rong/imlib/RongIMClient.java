// Stand-in for the Rong IM SDK's RongIMClient (chat service). There is no chat server: the
// client keeps, in memory, the conversations opened and the messages sent, and hands them back.
// Sending always works and is reported at once.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

	public enum ErrorCode {
		UNKNOWN, NOT_CONNECTED
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public static abstract class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		/** left: how many more messages follow in this batch. */
		boolean onReceived(Message message, int left);
	}

	public interface ConnectionStatusListener {
		void onChanged(boolean connected);
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
	private final List<Message> messages = new ArrayList<Message>();
	private String token;

	public void connect(String token) {
		this.token = token;
	}

	public void disconnect() {
		this.token = null;
	}

	public boolean isConnected() {
		return token != null;
	}

	/** Opens (or finds) the conversation with the target and keeps it. */
	public Conversation openConversation(Conversation.ConversationType type, String targetId, String title) {
		String key = type.name() + "/" + targetId;
		Conversation conversation = conversations.get(key);
		if (conversation == null) {
			conversation = new Conversation(type, targetId, title);
			conversations.put(key, conversation);
		} else if (title != null) {
			conversation.setConversationTitle(title);
		}
		return conversation;
	}

	public List<Conversation> getConversationList() {
		return new ArrayList<Conversation>(conversations.values());
	}

	public List<Message> getSentMessages() {
		return new ArrayList<Message>(messages);
	}

	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, SendMessageCallback callback,
			ResultCallback<Message> resultCallback) {
		openConversation(type, targetId, null);
		Message message = new Message(messages.size() + 1, type, targetId, content);
		messages.add(message);
		if (resultCallback != null) {
			resultCallback.onSuccess(message);
		}
		if (callback != null) {
			callback.onSuccess(message.getMessageId());
		}
		return message;
	}
}
