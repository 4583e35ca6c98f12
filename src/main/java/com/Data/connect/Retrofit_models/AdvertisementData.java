/*
 * Carries one advertisement entry parsed by Gson from a JSON reply: its id, name, link target and
 * image, all kept as strings with plain getters and setters. About hands a list of these to
 * HomeSlidingImage_Adapter for its pager.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertisementData {

    @Expose
    @SerializedName("advertisement_id")
    private String advertisement_id;

    @Expose
    @SerializedName("advertisement_name")
    private String advertisement_name;

    @Expose
    @SerializedName("advertisement_url")
    private String advertisement_url;

    @Expose
    @SerializedName("advertisement_image")
    private String advertisement_image;

    public String getAdvertisement_id() {
        return advertisement_id;
    }

    public void setAdvertisement_id(String advertisement_id) {
        this.advertisement_id = advertisement_id;
    }

    public String getAdvertisement_name() {
        return advertisement_name;
    }

    public void setAdvertisement_name(String advertisement_name) {
        this.advertisement_name = advertisement_name;
    }

    public String getAdvertisement_url() {
        return advertisement_url;
    }

    public void setAdvertisement_url(String advertisement_url) {
        this.advertisement_url = advertisement_url;
    }

    public String getAdvertisement_image() {
        return advertisement_image;
    }

    public void setAdvertisement_image(String advertisement_image) {
        this.advertisement_image = advertisement_image;
    }
}
