/* Stand-in for a Play services internal that StringHelper calls, which no registry here serves. */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

/** An object wrapped for a binder call. */
public interface IObjectWrapper extends IInterface {
    abstract class Stub {
        /** Wraps a binder, or gives null for none. */
        public static IObjectWrapper asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new IObjectWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
