/*
 * One reply listed in a Comment's subList. It repeats the comment's author and content fields but
 * has no id, star or praise fields. All five fields are text and are null when unset. It is
 * Serializable so it travels with its parent Comment.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class CommentReply implements Serializable {
    private String userPic;
    private String nickname;
    private String userName;
    private String createTime;
    private String content;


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
}
