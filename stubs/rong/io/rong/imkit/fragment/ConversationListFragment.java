// Stand-in for the Rong IM kit's ConversationListFragment (the chat list screen). A plain list
// of the conversations the Rong IM stand-in keeps, each shown by its title or target id.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

	private Uri uri;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		List<String> titles = new ArrayList<String>();
		if (RongIM.getInstance() != null) {
			for (Conversation c : RongIM.getInstance().getRongIMClient().getConversationList()) {
				titles.add(c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId());
			}
		}
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(),
				android.R.layout.simple_list_item_1, titles));
		return list;
	}
}
