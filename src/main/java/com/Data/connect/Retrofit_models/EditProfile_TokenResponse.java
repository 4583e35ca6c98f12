/*
 * The Gson target that carries only the "file_name" string of a reply, read through getFile_name.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditProfile_TokenResponse {

    @Expose
    @SerializedName("file_name")
    private String file_name;

    public String getFile_name() {
        return file_name;
    }
}
