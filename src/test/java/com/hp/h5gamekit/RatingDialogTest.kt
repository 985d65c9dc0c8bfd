/*
 * The rating dialog, found by the tag grade, comes up on its own at one launch count and only
 * once. The stars decide what like does, and cancel only closes the dialog. go2moreGame opens the
 * developer page only once a devId is published.
 */
package com.hp.h5gamekit

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import androidx.fragment.app.FragmentManager
import com.hg.carracinggames.R
import com.hp.motuoche.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rating dialog and the store links. */
@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    /**
     * Each read takes the next started intent off the list, so it is null when none is left.
     */
    private val started get() = shadowOf(Phone.app).nextStartedActivity

    @Before
    fun setUp() = Phone.reset()

    private fun grade(manager: FragmentManager) = manager.findFragmentByTag("grade") as GradeDialogFragment?

    /** Gives the dialog that many stars and presses the button, then says whether the dialog is gone. */
    private fun press(manager: FragmentManager, stars: Float, button: Int = R.id.grade_like): Boolean {
        val view = grade(manager)!!.requireView()
        view.findViewById<RatingBar>(R.id.grade_ratingbar).rating = stars
        view.findViewById<View>(button).performClick()
        // Lets the dismissal finish before the fragment is looked up again.
        Phone.idle()
        return grade(manager) == null
    }

    @Test
    fun dialogAtCommentIntervalOnceAndHighRatingOpensStore() {
        // A stored 2 becomes 3 on this launch, and the dialog then comes up unasked.
        Phone.app.getSharedPreferences("common_setting", 0).edit().putInt("LaunchTime", 2).commit()
        val manager = Phone.launch().get().supportFragmentManager
        assertFalse(grade(manager)!!.isCancelable)
        // Marked as shown as soon as it appears, so the relaunch below gets no dialog.
        assertTrue(UserPrefs.instance.isCommentShown())
        assertTrue(press(manager, 5f))
        val store = started
        assertEquals(Uri.parse("market://details?id=com.hg.carracinggames"), store.data)
        // Five stars and like open the details page in the Play Store app.
        assertEquals("com.android.vending", store.`package`)
        assertNull(grade(Phone.launch().get().supportFragmentManager))
    }

    @Test
    fun starsDecideWhatLikeDoes() {
        val manager = Phone.launch().get().supportFragmentManager
        assertNull(grade(manager))
        AdUtils.showGradeDialog(manager)
        Phone.idle()
        // 0 stars leave the dialog up; 3 stars close it, open nothing and leave the rating
        // unmarked.
        assertFalse(press(manager, 0f))
        assertTrue(press(manager, 3f))
        assertNull(started)
        assertFalse(UserPrefs.instance.isCommentShown())

        AdUtils.showGradeDialog(manager)
        Phone.idle()
        assertTrue(press(manager, 5f, R.id.grade_cancel))
        assertNull(started)

        val web = "http://play.google.com/store/apps/details?id=com.hg.carracinggames"
        // Now startActivity fails for any intent that nothing resolves, and only the browser
        // resolves, so the market intent fails and the web page opens instead.
        shadowOf(Phone.app).checkActivities(true)
        shadowOf(Phone.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        AdUtils.showGradeDialog(manager)
        Phone.idle()
        // 4 stars are enough to open the store.
        assertTrue(press(manager, 4f))
        assertEquals(Uri.parse(web), started.data)
        assertTrue(UserPrefs.instance.isCommentShown())
    }

    @Test
    fun moreGamesOpensDeveloperPageOnlyWithDevId() {
        val activity = Phone.launch().get()
        Phone.post(activity, "go2moreGame")
        assertNull(shadowOf(activity).nextStartedActivity)
        Phone.publish("devId", "7001")
        Phone.post(activity, "go2moreGame")
        val store = shadowOf(activity).nextStartedActivity
        assertNotNull(store)
        assertEquals(Uri.parse("market://dev?id=7001"), store.data)
        // Checked alone, since other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
