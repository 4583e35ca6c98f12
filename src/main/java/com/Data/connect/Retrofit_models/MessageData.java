/*
 * One message as Gson reads it: status, title, description, author name and author image, all
 * strings filled from the keys in @SerializedName. MainActivity hands a list of these to
 * MessageRecyclerViewAdapter.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageData {

    /**
     * A string here, unlike the boolean status in ComplaintResponse.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message_title")
    private String messageTitle;

    @Expose
    @SerializedName("message_desc")
    private String messageDesc;

    @Expose
    @SerializedName("author_name")
    private String author_name;

    @Expose
    @SerializedName("author_image")
    private String author_image;

    public String getStatus() {
        return status;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageDesc() {
        return messageDesc;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_image() {
        return author_image;
    }
}
