// A stand-in for the PickImage library (com.vansuita.pickimage), written for this app:
// the picker's setup; the app only uses the defaults, so it holds nothing.
package com.vansuita.pickimage.bundle;

public class PickSetup {
}
