/*
 * Three strings for one PDF entry (an image, a name and a file), fixed at construction and only
 * read afterwards through getters.
 */
package com.Data.connect.Model;

public class Model_pdf {

    String pdf_image;
    String pdfName;
    String pdfFile;

    public Model_pdf(String pdf_image, String pdfName, String pdfFile) {
        this.pdf_image = pdf_image;
        this.pdfName = pdfName;
        this.pdfFile = pdfFile;
    }

    public String getPdf_image() {
        return pdf_image;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfFile() {
        return pdfFile;
    }
}
