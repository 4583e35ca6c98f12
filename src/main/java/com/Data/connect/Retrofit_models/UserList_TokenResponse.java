/*
 * The Gson target for a reply whose "data" array is read into a list of UserListData entries.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserList_TokenResponse {

    @Expose
    @SerializedName("data")
    private List<UserListData> data;

    public List<UserListData> getData() {
        return data;
    }
}
