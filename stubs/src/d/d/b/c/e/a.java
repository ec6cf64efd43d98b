/* Stand-in for a Play services internal that StringHelper calls, which no registry here serves. */
package d.d.b.c.e;

import android.os.IBinder;
import android.os.IInterface;

/** An object wrapped for a binder call. */
public interface a extends IInterface {
    abstract class a_2 {
        /** Wraps a binder, or gives null for none. */
        public static a Q(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new a() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
