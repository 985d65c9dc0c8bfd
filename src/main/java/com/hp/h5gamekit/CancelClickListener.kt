/*
 * Closes the given GradeDialogFragment on any click, whichever view it is set on.
 */
package com.hp.h5gamekit

import android.view.View

internal class CancelClickListener(private val owner: GradeDialogFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.dismiss()
    }
}
