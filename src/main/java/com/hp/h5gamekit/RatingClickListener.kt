/*
 * Handles the rating dialog's submit button: a zero rating leaves the dialog open and any other
 * rating dismisses it. A rating of 4 stars or more also opens the app's store page, passing a web
 * link as backup, and records that the comment prompt was shown.
 */
package com.hp.h5gamekit

import android.view.View
import android.widget.RatingBar
import java.util.HashMap

internal class RatingClickListener(private val owner: GradeDialogFragment, private val ratingBar: RatingBar) : View.OnClickListener {

    override fun onClick(v: View?) {
        val grade = ratingBar.rating
        if (grade == 0f) {
            return
        }
        // 提交
        owner.dismiss()
        if (grade >= 4.0f) {
            val link = "market://details?id=${AdUtils.getAppPackageName()}"
            val backup = "http://play.google.com/store/apps/details?id=${AdUtils.getAppPackageName()}"
            AdUtils.openStoreLink(link, backup)
            UserPrefs.instance.markCommentShown()
        }
        val params = HashMap<String, String>()
        params["rate"] = "$grade"
    }
}
