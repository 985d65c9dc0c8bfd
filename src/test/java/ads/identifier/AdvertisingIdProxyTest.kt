/*
 * Runs AdvertisingIdProxy against an in-process Binder, whose transact calls onTransact directly,
 * so no service is needed. Each proxy call must return what the binder wrote into the reply.
 */
package ads.identifier

import android.os.Binder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The advertising id over a binder. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingIdProxyTest {
    /** Answers as the advertising id service does, or with the failure it is given. */
    private class AdvertisingIdService : Binder() {
        var limited = false
        var failure: RuntimeException? = null

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws unless the proxy wrote this interface token first, so every call also checks
            // the token.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // With a failure set, the reply holds only that exception, which proxy.id rethrows.
            failure?.let { reply!!.writeException(it); return true }
            reply!!.writeNoException()
            when (code) {
                1 -> reply.writeString("ad-id-42")
                2 -> { limited = data.readInt() != 0; reply.writeInt(if (limited) 1 else 0) }
                6 -> reply.writeInt(if (limited) 1 else 0)
            }
            return true
        }
    }

    @Test
    fun callsAnswerWhatTheBinderAnswered() {
        val service = AdvertisingIdService()
        val proxy = AdvertisingIdProxy(service)
        assertEquals("ad-id-42", proxy.id)
        assertFalse(proxy.isLimitAdTrackingEnabled)
        assertTrue(proxy.setLimitAdTracking(false))
        // True although false was passed: the flag the binder stored from that call decides the
        // answer, not the argument.
        assertTrue(proxy.isLimitAdTrackingEnabled)
        service.failure = SecurityException("not allowed")
        assertThrows(SecurityException::class.java) { proxy.id }
    }
}
