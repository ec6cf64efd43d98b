/* Small working replacement for the Android Image Cropper library, which no registry here serves. */
package app.resources.ids;

import android.os.Parcel;
import android.os.Parcelable;

/** The cropper's options: m keeps the aspect ratio n:o. */
public class f_2 implements Parcelable {
    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.m = in.readInt() != 0;
            options.n = in.readInt();
            options.o = in.readInt();
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    public boolean m;
    public int n = 1;
    public int o = 1;

    /** Checks the options. */
    public void a() {
        if (n <= 0 || o <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m ? 1 : 0);
        dest.writeInt(n);
        dest.writeInt(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
