// A stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer), written for
// this app: told when the given file cannot be opened as a PDF document.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
