/*
 * The Gson target whose "data" key holds a single GetProfileData object, not a list.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetProfile_TokenResponse {

    @Expose
    @SerializedName("data")
    private GetProfileData data;

    public GetProfileData getData() {
        return data;
    }
}
