/*
 * The Gson target for only the boolean "status" of a reply; a reply without that key leaves it
 * false.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintResponse {

    @Expose
    @SerializedName("status")
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
