// Stand-in for the Rong IM SDK's Conversation: a chat with one target (user, group, service),
// as the Rong IM stand-in keeps it, and the kinds of conversation.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		PRIVATE, DISCUSSION, GROUP, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE, CUSTOMER_SERVICE;

		/** The lower-case name used in conversation URIs; valueOf(name.toUpperCase()) reads it back. */
		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private String conversationTitle;

	public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.conversationTitle = conversationTitle;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public void setConversationTitle(String conversationTitle) {
		this.conversationTitle = conversationTitle;
	}
}
