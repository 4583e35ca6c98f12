/*
 * One album: its id, name, cover image and creation date as strings, plus the "images" array
 * mapped to a list of Image. Gson fills all five fields from their keys.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryData {

    @Expose
    @SerializedName("gallery_id")
    private String galleryId;

    @Expose
    @SerializedName("gallery_name")
    private String galleryName;

    @Expose
    @SerializedName("gallery_image")
    private String galleryImage;

    @Expose
    @SerializedName("created_date")
    private String createdDate;

    /**
     * Null, not empty, when the reply has no "images" key.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public String getGalleryId() {
        return galleryId;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public String getGalleryImage() {
        return galleryImage;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<Image> getImages() {
        return images;
    }
}
