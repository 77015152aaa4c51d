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
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("");
                    // 1 marks a non-null Bundle
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    if (!remote.transact(1, obtain, obtain2, 0)) {
                        int i = TRANSACTION_onResult;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
