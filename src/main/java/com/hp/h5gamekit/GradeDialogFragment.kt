/*
 * Shows a rating dialog built from fragment_dialog_grade_layout and wires its two buttons once the
 * view exists. grade_like hands the RatingBar to RatingClickListener, which reads the stars at
 * click time, and grade_cancel goes to CancelClickListener. Both listeners get the fragment
 * itself.
 */
package com.hp.h5gamekit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatDialogFragment
import com.hg.carracinggames.R

class GradeDialogFragment : AppCompatDialogFragment() {
    override fun onStart() {
        super.onStart()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_grade_layout, container, false)
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        val ratingBar = contentView.findViewById<RatingBar>(R.id.grade_ratingbar)
        contentView.findViewById<View>(R.id.grade_like).setOnClickListener(RatingClickListener(this, ratingBar))
        contentView.findViewById<View>(R.id.grade_cancel).setOnClickListener(CancelClickListener(this))

    }
}
