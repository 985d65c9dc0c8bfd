package common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected ServiceProxyBase(IBinder iBinder, String interfaceDescriptor) {
        binder = iBinder;
        descriptor = interfaceDescriptor;
    }

    /**
     * Every request starts with the interface token so the remote side can check which interface
     * is being called.
     */
    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Returns the reply, which the caller reads and recycles. data is always recycled, so callers
     * must not use it after this call; the reply is recycled here only when transact or
     * readException throws.
     */
    protected final Parcel transactAndRecycle(int transactionId, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(transactionId, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
            return reply;
        } catch (Throwable t) {
            reply.recycle();
            throw t;
        } finally {
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
