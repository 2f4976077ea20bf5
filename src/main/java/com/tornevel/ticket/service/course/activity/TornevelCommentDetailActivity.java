/*
 * Shows one comment passed in the intent as a header row above a list of its replies. onCreate
 * inflates the comment row layout and fills in the rating, the avatar (loaded asynchronously), the
 * name, the date, the text and the like counts. It then adds the row as the list header before
 * giving the list an adapter filled from comment.getSubList().
 */
package com.tornevel.ticket.service.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.adapter.CommentDetailListAdapter;
import com.tornevel.ticket.service.course.model.Comment;
import com.tornevel.ticket.service.course.view.RatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TornevelCommentDetailActivity extends TornevelBaseActivity {

    private Comment comment;
    private View titleLayout;
    private ListView comment_list;

    private CommentDetailListAdapter adapter;

    private ImageOptions.Builder builder;

    /**
     * format parses the server's createTime, and sDateFormat reprints it as a slash-separated date
     * without the time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sDateFormat ;

    /**
     * The comment goes in as a Serializable extra under "data", which onCreate reads back.
     */
    public static void start(Activity context, Comment comment){
        Intent intent = new Intent();
        intent.setClass(context,TornevelCommentDetailActivity.class);
        intent.putExtra("data",comment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        builder = new ImageOptions.Builder();
        builder.setFailureDrawableId(R.mipmap.my_icon_default);
        builder.setLoadingDrawableId(R.mipmap.my_icon_default);
        builder.setUseMemCache(true);
        builder.setFadeIn(true);
        sDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        comment = (Comment) getIntent().getSerializableExtra("data");

        comment_list = (ListView) findViewById(R.id.comment_list);
        // Inflated without a parent because it becomes a ListView header rather than a child of
        // this layout.
        titleLayout = LayoutInflater.from(this).inflate(R.layout.item_comment_layout,null);

        RatingBar mRatingBar = (RatingBar) titleLayout.findViewById(R.id.rb);
        // final so the image callback below can set the avatar.
        final ImageView user_icon = (ImageView) titleLayout.findViewById(R.id.user_icon);
        TextView name = (TextView) titleLayout.findViewById(R.id.name);
        TextView  time = (TextView) titleLayout.findViewById(R.id.time);
        TextView comment_msg = (TextView) titleLayout.findViewById(R.id.comment_msg);
        TextView like_count = (TextView) titleLayout.findViewById(R.id.like_count);
        TextView nolike_count = (TextView) titleLayout.findViewById(R.id.nolike_count);

        // A non-numeric star value is caught and leaves the rating at 0.
        if(!TextUtils.isEmpty(comment.getCommentStar())){
            int i = 0;
            try{
                i = Integer.valueOf(comment.getCommentStar());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            mRatingBar.setStar(i);
        }
        if(!TextUtils.isEmpty(comment.getUserPic())){
            // Only a successful non-null load replaces the avatar; on error or cancel the row
            // keeps the image from its layout.
            x.image().loadDrawable(ImageUtils.getImageUrl(comment.getUserPic()), builder.build(), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    if(result != null){
                        user_icon.setImageDrawable(result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        // Nickname is preferred, falling back to the user name when it is empty.
        name.setText(TextUtils.isEmpty(comment.getNickname())?comment.getUserName():comment.getNickname());
        if(!TextUtils.isEmpty(comment.getCreateTime())){
            try {
                // A time in any other pattern throws ParseException, which is printed, and the
                // time view stays empty.
                Date date = format.parse(comment.getCreateTime());
                if(date != null){
                    time.setText(sDateFormat.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        comment_msg.setText(comment.getContent());
        like_count.setText(String.valueOf(comment.getPraiseCount()));
        nolike_count.setText(String.valueOf(comment.getNoPraiseCount()));

        adapter = new CommentDetailListAdapter(this);
        adapter.addList(comment.getSubList());
        // The header is added before setAdapter, which older ListView versions require.
        comment_list.addHeaderView(titleLayout);
        comment_list.setAdapter(adapter);
    }

}
