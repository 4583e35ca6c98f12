/*
 * One designation as the server sends it: its "designation_id" and "designation_name", both kept
 * as strings and only read through getters.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignationData {

    @Expose
    @SerializedName("designation_id")
    private String designationId;

    @Expose
    @SerializedName("designation_name")
    private String designationName;

    public String getDesignationId() {
        return designationId;
    }

    public String getDesignationName() {
        return designationName;
    }
}
