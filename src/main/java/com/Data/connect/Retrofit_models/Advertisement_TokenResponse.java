/*
 * The Gson target for a reply whose "data" array becomes a list of AdvertisementData, which
 * MainActivity feeds to its pager.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Advertisement_TokenResponse {

    @Expose
    @SerializedName("data")
    private List<AdvertisementData> data;

    public List<AdvertisementData> getData() {
        return data;
    }
}
