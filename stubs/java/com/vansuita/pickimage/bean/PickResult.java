// A stand-in for the PickImage library (com.vansuita.pickimage), written for this app:
// the outcome of a pick: the decoded bitmap and the path of a copy of the picture,
// or the error that stopped it.
package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

public class PickResult {
    private final Bitmap bitmap;
    private final String path;
    private final Exception error;

    public PickResult(Bitmap bitmap, String path, Exception error) {
        this.bitmap = bitmap;
        this.path = path;
        this.error = error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public Exception getError() {
        return error;
    }
}
