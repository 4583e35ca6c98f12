/*
 * Wraps a single gallery image string read from the gallery_images JSON key; because it is
 * Serializable, it can be put in an Intent or Bundle.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    @Expose
    @SerializedName("gallery_images")
    private String galleryImages;

    public String getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(String galleryImages) {
        this.galleryImages = galleryImages;
    }
}
