/*
 * The Gson target for a reply whose "data" array is read into a list of DistrictData entries.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponse {

    @Expose
    @SerializedName("data")
    private List<DistrictData> data;

    public List<DistrictData> getData() {
        return data;
    }
}
