/*
 * The Gson target for a reply whose "data" array is read into a list of JounalData items.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JournalResponse {

    @Expose
    @SerializedName("data")
    private List<JounalData> data;

    public List<JounalData> getData() {
        return data;
    }
}
