/*
 * The Gson target for a sign-in reply: the user's id, first and last name and profile image. Each
 * is a string taken from its @SerializedName key and is null when the key is absent.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignIn_TokenResponse {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("profile_image")
    private String profileImage;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
