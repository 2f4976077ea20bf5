// Stand-in for the Rong IM SDK's MessageContent: the body of a chat message (text, rich
// content, or a message type the app registers).
package io.rong.imlib.model;

public abstract class MessageContent {
}
