/*
 * The Gson target for a reply whose "data" array becomes a list of DistrictPSTdata office-bearer
 * rows.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictPSTResponse {

    @Expose
    @SerializedName("data")
    private List<DistrictPSTdata> data;

    public List<DistrictPSTdata> getData() {
        return data;
    }
}
