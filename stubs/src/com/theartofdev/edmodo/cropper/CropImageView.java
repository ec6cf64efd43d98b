/* Small working replacement for the Android Image Cropper library, which no registry here serves. */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Not a View here, unlike the library.
 */
public class CropImageView {
    /** The result of a crop: the cropped image's Uri, or the error. */
    public static class CropResult {
        private final Uri mUri;
        private final Exception mError;

        public CropResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
