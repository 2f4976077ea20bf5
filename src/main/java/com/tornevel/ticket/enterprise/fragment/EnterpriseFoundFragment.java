/*
 * Builds a discover page of seven entry rows, and tapping a row opens another screen. init looks
 * up the rows and registers this fragment as their click handler. onClick then maps the tapped
 * row's ID to an Intent for the matching activity and starts it. The news row and the
 * additive-lookup row open the same web detail screen, and each passes its own title and URL as
 * extras.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelFriendsCircleActivity;
import com.tornevel.ticket.activity.TornevelNoticeListActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.activity.TornevelZhiDaoActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseChatActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseYellowPageActivity;
import com.tornevel.ticket.model.User;

import java.util.UUID;

public class EnterpriseFoundFragment extends Fragment implements View.OnClickListener{
    //朋友圈     新闻    添加剂查询     通知     知道
    private LinearLayout friend_circle;
    private LinearLayout news;
    private LinearLayout bible;
    private LinearLayout notice;
    private LinearLayout zhidao;

    //客户,聊天
    private LinearLayout customers;
    private LinearLayout liao_tian;

    private View mainView;
    private User userGlobal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_enterprise_found, container, false);
        init(mainView);
        initData();
        return mainView;
    }

    /**
     * Click handlers are attached here, right after the lookups, so every row responds as soon as
     * the view is returned.
     */
    private void init(View mainView){
        friend_circle = (LinearLayout) mainView.findViewById(R.id.friend_circle);
        news = (LinearLayout) mainView.findViewById(R.id.news);
        bible = (LinearLayout) mainView.findViewById(R.id.bible);
        notice = (LinearLayout) mainView.findViewById(R.id.notice);
        zhidao = (LinearLayout) mainView.findViewById(R.id.zhidao);

        customers = (LinearLayout) mainView.findViewById(R.id.customers);
        liao_tian = (LinearLayout) mainView.findViewById(R.id.liao_tian);

        friend_circle.setOnClickListener(this);
        news.setOnClickListener(this);
        bible.setOnClickListener(this);
        notice.setOnClickListener(this);
        zhidao.setOnClickListener(this);

        customers.setOnClickListener(this);
        liao_tian.setOnClickListener(this);
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        // Every case depends on the fragment being attached, since getActivity() supplies both the
        // Intent's context and the object that starts it. An ID with no matching case falls
        // through to default and is ignored.
        switch (v.getId()){
            case R.id.friend_circle:
                Intent intent = new Intent(getActivity(), TornevelFriendsCircleActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.notice:
                Intent intent2 = new Intent(getActivity(), TornevelNoticeListActivity.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.zhidao:
                Intent intent3 = new Intent(getActivity(), TornevelZhiDaoActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.news:
                Intent intent4 = new Intent(getActivity(), TornevelWebDetailActivity.class);
                intent4.putExtra("title","新闻");
                // A new random UUID is appended as the query string, so each opening asks for a
                // different URL.
                intent4.putExtra("url","http://www.app-site.example/wap/?" + UUID.randomUUID().toString());
                getActivity().startActivity(intent4);
                break;
            case R.id.bible:
                Intent intent5 = new Intent(getActivity(),TornevelWebDetailActivity.class);
                String url = "http://additive.app-site.example/";
                intent5.putExtra("url",url);
                intent5.putExtra("title","添加剂查询");
                // This row sends isShowTitle as false, an extra the news row never sets, so the
                // two uses of the web screen differ only in this flag, the title and the URL.
                intent5.putExtra("isShowTitle",false);
                getActivity().startActivity(intent5);
                break;
            case R.id.customers:
                // The customer row opens the enterprise yellow-page activity as a separate screen.
                // That is a different class from the yellow-page fragment used inside the
                // communication tabs.
                Intent intent6 = new Intent(getActivity(),TornevelEnterpriseYellowPageActivity.class);
                getActivity().startActivity(intent6);
                break;
            case R.id.liao_tian:
                // The chat row starts its activity without extras, like the friend circle, notice
                // and customer rows.
                Intent intent7 = new Intent(getActivity(),TornevelEnterpriseChatActivity.class);
                getActivity().startActivity(intent7);
                break;
            default:
                break;
        }
    }
}
