// A stand-in for the PickImage library (com.vansuita.pickimage), written for this app:
// implemented by the activity that shows a PickImageDialog; receives the picked image.
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {
    void onPickResult(PickResult r);
}
