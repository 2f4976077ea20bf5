/*
 * Holds one course comment. It has the author's picture and names, time and text, praise and
 * no-praise counts, whether the current user praised it, and its replies as CommentReply objects.
 * The counts and isPraise are ints that read 0 when never set, while the text fields read null.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class Comment implements Serializable {
    /**
     * Stored as text. It must be parsed to an int before RatingBar.setStar, which also clamps it
     * to 0..5.
     */
    private String commentStar;
    private String userPic;
    private String nickname;
    private String userName;
    private String createTime;
    private String content;
    private int praiseCount;
    private int noPraiseCount;
    /**
     * Null, not empty, until set. Check for null before iterating.
     */
    private ArrayList<CommentReply> subList;
    /**
     * An int flag, 0 when never set. Compare it as a number, not as text.
     */
    private int isPraise;
    private String id;


    public String getCommentStar() {
        return commentStar;
    }

    public void setCommentStar(String commentStar) {
        this.commentStar = commentStar;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getNoPraiseCount() {
        return noPraiseCount;
    }

    public void setNoPraiseCount(int noPraiseCount) {
        this.noPraiseCount = noPraiseCount;
    }

    public ArrayList<CommentReply> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<CommentReply> subList) {
        this.subList = subList;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
