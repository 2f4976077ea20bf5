/*
 * Shows a short recommended list fetched through RegulatoryContext's API with the user's
 * coordinates, and opens a web detail page for a tapped row. initData wires the list, starts
 * location updates and issues the first fetch. RefreshDataInBackProcess, also called from
 * EnterpriseBuyFragment's change entry, fetches a batch into list, and refreshUI swaps that batch
 * into the adapter only after a fully parsed reply. The hot field carries over between calls as
 * the lowest hot value seen, and it is sent with each request.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.adapter.TornevelBuyRecommendAdapter;
import com.tornevel.ticket.model.Gongying;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseBuyRecommendFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private View mainView;
	private ListView listview;
    private TornevelApplication application;
	/**
	 * Holds only the items of the latest reply; it is cleared at the start of each refresh and
	 * copied into the adapter by refreshUI.
	 */
	ArrayList<Gongying> list = new ArrayList<Gongying>();

	/*数据*/
	private TornevelBuyRecommendAdapter adapter;
	
    private int hot = 0;		// 已加载数据中的最小推荐数
    private int pagesize = 5;   //每页5个数据
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_buy_recommend, container, false);
		initView(mainView);
		initData();
		return mainView;
	}
	
	private void initView(View view) {
		listview = (ListView) view.findViewById(R.id.data_list);
	}
	
	private void initData() {
		// Created here if absent, since the application lookup below and every fetch go through
		// it.
		if (RegulatoryContext.getInstance() == null) {
			RegulatoryContext.init(getActivity().getApplicationContext());
		}
		
		// Created once per fragment instance, so a re-created view reuses the same adapter and its
		// items.
		if (adapter == null) {
			adapter = new TornevelBuyRecommendAdapter(getActivity());
		}
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
        // With these xUtils flags, image loading keeps running during a plain scroll and pauses
        // during a fling.
        listview.setOnScrollListener(new PauseOnScrollListener(adapter.getBu(), false, true));

        // 获取定位数据
        application = RegulatoryContext.getInstance().getApplication();
        if (application.mLocationClient != null) {
            application.mLocationClient.start();
        }
		// This first fetch needs application, set just above, because the request reads its
		// coordinates; calling RefreshDataInBackProcess before onCreateView has run would hit a
		// null field.
		RefreshDataInBackProcess();
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
        // The tapped position indexes the adapter directly, and the item's id and the current
        // coordinates go into the URL.
        String url = "http://www.portal.example/PortalSystem/index.jsp?isnew=1&url=GongyingDetail.html?id="
                    + ((Gongying) adapter.getList().get(position)).getId() + "&longitude="
                    + application.longitude + "&latitude="+application.latitude;
        Log.e("mylog", "url:" + url);
        intent.putExtra("url", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);	 	
	}
	
    /**
     * 在线程中刷新最新数据
     */
    public void RefreshDataInBackProcess() {
        if (RegulatoryContext.getInstance() != null) {
            // 因为是需要刷新所以先清空列表
        	list.clear();
            // The list has just been cleared, so a reply replaces the previous batch instead of
            // adding to it; hot, the coordinates and pagesize go with the request.
            RegulatoryContext.getInstance().getRegulatoryApi().getBuyIndexTop(hot, application.longitude,
            		application.latitude, pagesize, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> arg0) {
                            // Stays false unless the whole result array converts, so a bad status,
                            // a parse error or a failed item leaves the adapter showing the old
                            // rows.
                            boolean flag = false;
                            try {
                                JSONObject obj = new JSONObject(
                                        arg0.result.toString());
                                String statusCode = obj
                                        .getString("statusCode");
                                if (statusCode.equals("0")) {
                                    String result = obj.getString("result");
                                    Gson gson = new Gson();
                                    JsonParser parser = new JsonParser();
                                    JsonElement el = parser.parse(result);
                                    // 如果result对应是数组
                                    if (el.isJsonArray()) {
                                        Gongying data = null;
                                        Iterator<JsonElement> it = el
                                                .getAsJsonArray().iterator();
                                        // count tracks the lowest hot value in this reply, with 0
                                        // meaning unset; e.g. hots 12, 7, 9 give 12, then 7, then
                                        // stay 7.
                                        int count = 0;
                                        try {
                                            // 转换成对象
                                            while (it.hasNext()) {
                                                JsonElement e = it.next();
                                                data = gson.fromJson(e, Gongying.class);
                                                list.add(data);
                                                if (count == 0) {
                                                    count = data.getHot();
                                                } else {
                                                    if (count > data.getHot()) {
                                                        count = data.getHot();
                                                    }
                                                }
                                            }

                                            // hot only moves down: from 0 or a higher value it
                                            // takes this reply's minimum, e.g. 0 becomes 7 and a
                                            // later minimum of 5 makes it 5. An empty array leaves
                                            // count at 0, so any positive hot is reset to 0.
                                            if (hot == 0 || hot > count) {
                                                hot = count;
                                            }
                                            flag = true;
                                            //成功接收数据
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            flag = false;
                                        }
                                    }
                                } else if (statusCode.equals("1")) {
                                    WinToast.toast(getActivity(),
                                            R.string.token_error);
                                } else if (statusCode.equals("500")) {
                                    WinToast.toast(getActivity(),
                                            R.string.system_error);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } finally {
                                // Runs on every success path, including a JSONException, so the
                                // decision to update the adapter sits in one place.
                                refreshUI(flag);
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // A network failure keeps the rows already shown.
                            refreshUI(false);
                        }
                    });
        }
    }

	/**
	 * 刷新UI数据，不需要重新获取最新数据
	 */
	private void refreshUI(boolean flag) {
		if (flag) {
			// Replaces rather than appends, so the adapter always shows exactly one batch.
			adapter.getList().clear();
			adapter.addList(list);
			adapter.notifyDataSetChanged();
		}
	}
}
