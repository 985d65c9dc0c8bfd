/*
 * Client-side binder proxy that turns each interface call into one transaction on the wrapped
 * IBinder. Each method builds a request headed by the interface token and sends it through
 * transactAndRecycle, which recycles the request and rethrows any remote exception. The method
 * then reads one value from the reply before recycling it. The transaction codes 1, 2 and 6 must
 * match the codes the remote side dispatches on.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import common.internal.ServiceProxyBase;

public final class AdvertisingIdProxy extends ServiceProxyBase implements AdvertisingIdInterface {
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRecycle(1, createRequestParcel());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean setLimitAdTracking(boolean flag) throws RemoteException {
        Parcel request = createRequestParcel();
        // The request always carries true, whatever the argument.
        ParcelHelper.writeBoolean(request, true);
        Parcel reply = transactAndRecycle(2, request);
        // The returned flag comes from the reply, not from the argument.
        flag = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return flag;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRecycle(6, createRequestParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
