/*
 * The Gson target for a reply whose "data" array is read into a list of DesignationData entries.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationResponse {

    @Expose
    @SerializedName("data")
    private List<DesignationData> data;

    public List<DesignationData> getData() {
        return data;
    }
}
