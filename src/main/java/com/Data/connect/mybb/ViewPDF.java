/*
 * Downloads a PDF named by the "file" intent extra and renders it in a PDFView, after asking for
 * storage read and write permissions. The flow is a chain of callbacks: Dexter reports the
 * permission result, a granted result starts a FileLoader download, and the loaded File is handed
 * to the viewer. A refused permission ends the chain with nothing shown. Download and render
 * errors each show their message in a short toast. The close icon and the back key both finish the
 * activity.
 */
package com.Data.connect.mybb;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

public class ViewPDF extends AppCompatActivity {
    PDFView pdfView;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        close= findViewById(R.id.img_close);
        pdfView= findViewById(R.id.view_pdf);

        if (getIntent()!=null) {
            // The extra is appended unchanged to a fixed base address, so it must be the file's
            // name or relative path there.
            final String file = getIntent().getStringExtra("file");
            // The permission request is asynchronous; the download starts once it is granted.
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new BaseMultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // If either permission is denied the screen stays blank and no message is
                    // shown.
                    if (!report.areAllPermissionsGranted()) {
                        return;
                    }
//            show the downloaded pdf
                    FileLoader.with(ViewPDF.this)
                            .load("https://files.example/dataconnect/journal/" + file)
                            .fromDirectory("PDFfiles", 4)
                            .asFile(new FileRequestListener<File>() {

                                @Override
                                public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                    // The downloaded File from the loader's "PDFfiles" directory
                                    // is what the viewer opens.
                                    File loadedFile = response.getBody();

                                    // Opens at page 0 with no password supplied, scrolling
                                    // vertically, with swipe and double-tap zoom enabled.
                                    pdfView.fromFile(loadedFile)
                                            .password(null)
                                            .defaultPage(0)
                                            .enableSwipe(true)
                                            .swipeHorizontal(false)
                                            .enableDoubletap(true)
                                            .onError(new OnErrorListener() {
                                                @Override
                                                public void onError(Throwable t) {
                                                    // Render failures are reported the same way as
                                                    // download failures, as a short toast with the
                                                    // exception message.
                                                    Toast.makeText(ViewPDF.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                                }


                                            })

                                            .load();
                                }


                                // Download failures show their message too.
                                @Override
                                public void onError(FileLoadRequest request, Throwable t) {
                                    Toast.makeText(ViewPDF.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            });
                }
            }).check();
        }


        // Set outside the intent check, so the close icon works even while a download is pending
        // or after one failed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
