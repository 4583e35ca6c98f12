/*
 * Holds one state office bearer as parsed by Gson: an id, a name and an image. All are strings
 * keyed by their SerializedName values, with getters and setters and no validation.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SOBData {

    @Expose
    @SerializedName("state_office_bearers_id")
    private String stateOfficeBearersId;

    @Expose
    @SerializedName("state_office_bearers_name")
    private String stateOfficeBearersName;

    /**
     * Any key absent from the JSON leaves its field null, so code that shows the image or name
     * should expect null.
     */
    @Expose
    @SerializedName("state_office_bearers_image")
    private String stateOfficeBearersImage;

    public String getStateOfficeBearersId() {
        return stateOfficeBearersId;
    }

    public void setStateOfficeBearersId(String stateOfficeBearersId) {
        this.stateOfficeBearersId = stateOfficeBearersId;
    }

    public String getStateOfficeBearersName() {
        return stateOfficeBearersName;
    }

    public void setStateOfficeBearersName(String stateOfficeBearersName) {
        this.stateOfficeBearersName = stateOfficeBearersName;
    }

    public String getStateOfficeBearersImage() {
        return stateOfficeBearersImage;
    }

    public void setStateOfficeBearersImage(String stateOfficeBearersImage) {
        this.stateOfficeBearersImage = stateOfficeBearersImage;
    }
}
