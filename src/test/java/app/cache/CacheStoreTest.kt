/*
 * Puts strings into CacheStore and reads them back through its callback, idling the cache thread
 * so the callback has fired before get returns.
 */
package app.cache

import com.hp.motuoche.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable

/** Items kept with a ttl in seconds, handed back through a callback. */
@RunWith(RobolectricTestRunner::class)
class CacheStoreTest {
    private fun get(id: String): Serializable? {
        // Starts as a non-null marker, so a null result means the callback ran and gave null.
        var found: Serializable? = "not called"
        CacheStore.get(Phone.app, id) { _, item -> found = item }
        Phone.idleCache()
        return found
    }

    @Test
    fun putItemIsHandedBackAndMissingOneIsNull() {
        // A ttl of 0 still reads back.
        CacheStore.put(Phone.app, "kept", "value", 0)
        CacheStore.put(Phone.app, "timed", "soon gone", 60)
        assertEquals("value", get("kept"))
        assertEquals("soon gone", get("timed"))
        assertNull(get("missing"))
    }

    @Test
    fun expiredItemIsNull() {
        CacheStore.put(Phone.app, "timed", "soon gone", 1)
        // 2000 ms is past the 1 s ttl.
        Thread.sleep(2000)
        assertNull(get("timed"))
    }
}
