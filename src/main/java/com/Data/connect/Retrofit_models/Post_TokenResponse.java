/*
 * The Gson target for a reply whose "data" array is read into a list of PostData posts.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post_TokenResponse {

    @Expose
    @SerializedName("data")
    private List<PostData> data;

    public List<PostData> getData() {
        return data;
    }
}
