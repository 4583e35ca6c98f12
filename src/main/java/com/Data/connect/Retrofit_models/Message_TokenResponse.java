/*
 * The Gson target for a reply whose "data" array becomes the MessageData list that MainActivity
 * shows.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message_TokenResponse {

    @Expose
    @SerializedName("data")
    private List<MessageData> data;

    public List<MessageData> getData() {
        return data;
    }
}
