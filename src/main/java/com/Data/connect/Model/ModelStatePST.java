/*
 * Pairs a settable name string with a settable int, both set together by the constructor.
 */
package com.Data.connect.Model;

public class ModelStatePST {

    String stateMember;
    int image;


    public String getStateMember() {
        return stateMember;
    }

    public void setStateMember(String stateMember) {
        this.stateMember = stateMember;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Both fields are assigned as given, with no checks, so a null name is kept.
     */
    public ModelStatePST(String stateMember, int image) {
        this.stateMember = stateMember;
        this.image = image;
    }
}
