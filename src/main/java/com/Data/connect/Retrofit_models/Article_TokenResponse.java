/*
 * The Gson target for a reply whose "data" array is read into a list of ArticleData items.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article_TokenResponse {

    @Expose
    @SerializedName("data")
    private List<ArticleData> data;

    public List<ArticleData> getData() {
        return data;
    }
}
