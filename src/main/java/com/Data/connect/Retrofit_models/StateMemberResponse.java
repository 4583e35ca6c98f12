/*
 * The Gson target for a reply whose "data" array becomes StateMemberData, which
 * AdapterStateMembers can show because it subclasses DistrictPSTdata.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateMemberResponse {

    @Expose
    @SerializedName("data")
    private List<StateMemberData> data;

    public List<StateMemberData> getData() {
        return data;
    }
}
