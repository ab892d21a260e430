package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base class that checks the interface token and hands each transaction to
 * {@link #dispatchTransaction(Parcel, int)}.
 */
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String interfaceToken) {
        // Registers this object under the token, so an in-process queryLocalInterface returns it
        // directly.
        attachInterface(this, interfaceToken);
    }

    /** Default transaction mechanism. Subclasses must override this method. */
    public boolean dispatchTransaction(Parcel transaction, int code) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Codes above the user range go to the system handler first; others must carry the interface token. */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result;
        // 0xFFFFFF is the last user transaction code; such calls must carry the interface token or
        // enforceInterface throws SecurityException.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
            result = false;
        } else {
            // Higher codes are system ones handled by Binder; only if it returns false is
            // dispatchTransaction tried.
            result = super.onTransact(code, data, reply, flags);
        }
        // For user codes result is always false, so every one, for example code 9, reaches
        // dispatchTransaction.
        return result || dispatchTransaction(data, code);
    }
}
