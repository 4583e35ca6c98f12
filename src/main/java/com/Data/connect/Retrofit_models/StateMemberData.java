package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateMemberData {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designation")
    private String designation;

    @Expose
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImage() {
        return image;
    }
}
