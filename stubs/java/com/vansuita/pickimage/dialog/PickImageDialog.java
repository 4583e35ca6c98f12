// A stand-in for the PickImage library (com.vansuita.pickimage), written for this app:
// a headless support Fragment that asks for a picture with ACTION_GET_CONTENT (image/*),
// copies the chosen picture into the cache dir, decodes it, and hands a PickResult to the
// activity (which implements IPickResult). A cancelled pick reports nothing.
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PickImageDialog extends Fragment {
    private static final String TAG = "PickImageDialog";
    private static final int REQUEST_PICK = 0x1d1;

    /**
     * The setup argument is ignored in this stub, while in the PickImage library it sets up the
     * dialog that is shown.
     */
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    /**
     * No dialog appears in this stub: it adds a headless fragment that opens the gallery picker at
     * once, while the PickImage library first shows a dialog that offers camera or gallery.
     */
    public PickImageDialog show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, TAG).commit();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        PickResult result = pick(activity, data.getData());
        if (activity instanceof IPickResult) {
            ((IPickResult) activity).onPickResult(result);
        }
    }

    private static PickResult pick(Activity activity, Uri uri) {
        try {
            byte[] bytes;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Could not open the picked image");
            }
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                bytes = buffer.toByteArray();
            } finally {
                in.close();
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("The picked file is not an image");
            }
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".img");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return new PickResult(bitmap, file.getAbsolutePath(), null);
        } catch (Exception e) {
            return new PickResult(null, null, e);
        }
    }
}
