/*
 * The Gson target for a reply whose "data" array is read into a list of SOBData items.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SOBResponse {

    @Expose
    @SerializedName("data")
    private List<SOBData> data;

    public List<SOBData> getData() {
        return data;
    }
}
