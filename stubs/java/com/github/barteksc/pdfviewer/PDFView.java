// A stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer), written for
// this app: a plain View that renders nothing. fromFile(file)...load() checks the file's
// header; a file that cannot be read or does not start with "%PDF" is reported through the
// OnErrorListener, a PDF is taken as loaded. The viewing options the app sets
// (password, default page, swipe, double tap) are accepted and have no effect.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            try {
                byte[] header = new byte[4];
                int read = 0;
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while (read < header.length && (n = in.read(header, read, header.length - read)) != -1) {
                        read += n;
                    }
                } finally {
                    in.close();
                }
                if (read < header.length || header[0] != '%' || header[1] != 'P'
                        || header[2] != 'D' || header[3] != 'F') {
                    throw new IOException("File is not a PDF document: " + file.getName());
                }
                invalidate();
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
