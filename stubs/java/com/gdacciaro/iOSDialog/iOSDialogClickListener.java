// A stand-in for the iOSDialog library (com.gdacciaro.iOSDialog), written for this app:
// the callback of the dialog's positive button.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
