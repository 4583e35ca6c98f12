/*
 * Pairs a settable district string with a settable int, both set together by the constructor.
 */
package com.Data.connect.Model;

public class Model_district {

    String district;
    int district_image;


    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrict_image() {
        return district_image;
    }

    public void setDistrict_image(int district_image) {
        this.district_image = district_image;
    }

    /**
     * Both values are stored exactly as passed, with no null check or validation.
     */
    public Model_district(String district, int district_image) {
        this.district = district;
        this.district_image = district_image;
    }
}
