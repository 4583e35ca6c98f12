// A stand-in for the FileLoader library (com.krishna.fileloader), written for this app:
// the loaded result; getBody() is the downloaded file.
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
