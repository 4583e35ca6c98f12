// A stand-in for the FileLoader library (com.krishna.fileloader), written for this app:
// the request handed back to the listener; the app reads nothing from it.
package com.krishna.fileloader.request;

public class FileLoadRequest {
}
