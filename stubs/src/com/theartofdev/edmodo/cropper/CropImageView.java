/* Small working replacement for the Android Image Cropper library, which no registry here serves. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /** The result of a crop: c the cropped image's Uri, d the error. */
    public static class b_2 {
        public android.net.Uri c;
        public Exception d;
    }
}
