/*
 * One district as the server sends it: the "district_id" and "district_name" keys, both read as
 * strings and returned by getters.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictData {

    @Expose
    @SerializedName("district_id")
    private String districtId;

    @Expose
    @SerializedName("district_name")
    private String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }
}
