/*
 * Holds a Gson-parsed reply to adding a post: a status flag and the id of the new user post.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddPost_TokenResponse {

    /**
     * Stays false when the reply has no status key, since Gson leaves the primitive default.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("user_posts_id")
    private String user_posts_id;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getUser_posts_id() {
        return user_posts_id;
    }

    public void setUser_posts_id(String user_posts_id) {
        this.user_posts_id = user_posts_id;
    }
}
