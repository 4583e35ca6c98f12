/*
 * Callback for a tapped item that passes its position, its view and the photo list.
 */
package com.Data.connect.clickInterface;

import android.view.View;

import com.Data.connect.Model.ModelPhoto;

import java.util.ArrayList;

public interface ClickInterface {

    void onClick(int position, View v, ArrayList<ModelPhoto> mArrayList);

}
