/*
 * One post from the server: the poster's first and last name, phone and email, plus title,
 * category, description and image. Each is a string that Gson fills from its @SerializedName key.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostData {

    @Expose
    @SerializedName("first_name")
    private String first_name;

    @Expose
    @SerializedName("last_name")
    private String last_name;

    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    @Expose
    @SerializedName("email_id")
    private String email_id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("category")
    private String category;

    /**
     * The JSON key is spelled "discription". The Java field may be renamed freely, but the
     * annotation string must match what the server sends.
     */
    @Expose
    @SerializedName("discription")
    private String discription;

    /**
     * An image name or address exactly as sent; nothing in this class joins it to a base path.
     */
    @Expose
    @SerializedName("image")
    private String image;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDiscription() {
        return discription;
    }

    public String getImage() {
        return image;
    }
}
