/*
 * Declares a binder callback that delivers one Bundle result, with an abstract stub base and a
 * proxy that forwards the call to a remote binder. The proxy fills a pooled request parcel with
 * the interface token, a presence marker and the Bundle. It then transacts with the first user
 * transaction code and checks the reply for an exception raised by the receiver.
 */
package app.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onResult(Bundle bundle) throws RemoteException;

    abstract class BundleCallbackStub extends Binder implements BundleCallback {
        public static final int TRANSACTION_onResult = 0;

        public static final class BundleCallbackProxy implements BundleCallback {
            public final IBinder remote;

            public BundleCallbackProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("");
                    // 1 marks a non-null Bundle
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    if (!remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) {
                        int i = TRANSACTION_onResult;
                    }
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled even when the transaction or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
