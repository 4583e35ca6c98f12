/*
 * The Gson target for a reply whose "data" array becomes a list of GalleryData albums.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponse {

    @Expose
    @SerializedName("data")
    private List<GalleryData> data;

    public List<GalleryData> getData() {
        return data;
    }
}
