/*
 * Models one article as Gson reads it from JSON: author name and image, a status, and the article
 * id, title and description. Every field is a string, including status, so callers compare text
 * rather than a boolean.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleData {


    @Expose
    @SerializedName("author_name")
    private String author_name;

    @Expose
    @SerializedName("author_image")
    private String author_image;

    /**
     * Unlike the boolean status in AddPost_TokenResponse, this status is parsed as a string and
     * stays null when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The Java names differ from the JSON keys here; Gson matches on the SerializedName value, not
     * the field name.
     */
    @Expose
    @SerializedName("articles_id")
    private String articlesId;

    @Expose
    @SerializedName("articles_title")
    private String articlesTitle;

    @Expose
    @SerializedName("articles_desc")
    private String articlesDesc;



    public String getArticlesId() {
        return articlesId;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_image() {
        return author_image;
    }

    public void setAuthor_image(String author_image) {
        this.author_image = author_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setArticlesId(String articlesId) {
        this.articlesId = articlesId;
    }

    public String getArticlesTitle() {
        return articlesTitle;
    }

    public void setArticlesTitle(String articlesTitle) {
        this.articlesTitle = articlesTitle;
    }

    public String getArticlesDesc() {
        return articlesDesc;
    }

    public void setArticlesDesc(String articlesDesc) {
        this.articlesDesc = articlesDesc;
    }
}
