// Stand-in for the JPush Android SDK's JPushInterface (push service). Plain: there is no push
// server and no push ever arrives; the alias and tags the app sets are kept here.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	private static String alias;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void setAlias(Context context, int sequence, String newAlias) {
		alias = newAlias;
	}

	public static synchronized void deleteAlias(Context context, int sequence) {
		alias = null;
	}

	public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
		tags.addAll(newTags);
	}

	public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
		tags.removeAll(oldTags);
	}

	public static synchronized void cleanTags(Context context, int sequence) {
		tags.clear();
	}
}
