// Stand-in for the Rong IM SDK's Message: a message sent into a conversation, as the Rong IM
// stand-in keeps it.
package io.rong.imlib.model;

public class Message {

	private final int messageId;
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final MessageContent content;
	private final long sentTime;

	public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
			MessageContent content) {
		this.messageId = messageId;
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.content = content;
		this.sentTime = System.currentTimeMillis();
	}

	public int getMessageId() {
		return messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public MessageContent getContent() {
		return content;
	}

	public long getSentTime() {
		return sentTime;
	}
}
