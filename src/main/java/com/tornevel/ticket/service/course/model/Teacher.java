/*
 * A course teacher's name, description and picture, plus whether the current user follows them.
 * isFollow is an int that reads 0 when unset, and the other fields read null. It is Serializable
 * because CourseDetail nests it.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class Teacher implements Serializable {
    private String name;
    private String desc;
    private String userPic;
    private int isFollow;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
