/*
 * Static helpers for the ad and store code: they build an AdMob request, show the rating dialog,
 * log, open a store page and read the package name. The store and package helpers go through the
 * application context that MainApplication.onCreate stores, so they work only after that has run.
 */
package com.hp.h5gamekit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.hp.motuoche.MainApplication

class AdUtils {
    companion object {
        /**
         * Returns the builder rather than a finished request, so callers end with build(). Each
         * call registers the same three test devices and passes a max_ad_content_rating extra to
         * the AdMob adapter.
         */
        fun createAdRequest(): AdRequest.Builder {
            val builder = AdRequest.Builder()
            builder.addTestDevice("BB2B4A5FE2DBFB299A579FFD2BF1686A")
            builder.addTestDevice("E111354972850B31EE448D70E4F9D7AB")
            builder.addTestDevice("CC6BAB6AFEF77F40BF9242DCC752F683")

            val bundle = Bundle()
            bundle.putString("max_ad_content_rating", "T")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            return builder
        }

        public fun showGradeDialog(fragmentManager: FragmentManager) {
            val dlg: DialogFragment = GradeDialogFragment()
            dlg.isCancelable = false
            val transaction = fragmentManager.beginTransaction()
            transaction.add(dlg, "grade")
            // Committing with state loss allowed means the call does not throw after the activity
            // has saved its state, though the dialog may then not survive a restore.
            transaction.commitAllowingStateLoss()
        }

        public fun logDebug(message: String) {
            Log.d("App",message)
        }

        public fun openStoreLink(uri: String , defaultUri: String) {

            val gotoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            gotoIntent.setPackage("com.android.vending")
            gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The first attempt is limited to the Play Store app. If starting it throws, the
            // fallback opens defaultUri with any handler. NEW_TASK is needed because the start
            // comes from the application context. A null context skips both attempts without any
            // error.
            try {
                MainApplication.context?.startActivity(gotoIntent)
            } catch (t: Throwable) {
                t.printStackTrace()
                val gotoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(defaultUri))
                gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    MainApplication.context?.startActivity(gotoIntent)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

        }

        fun getAppPackageName():String{
            return  MainApplication.context!!.packageName;

        }
    }
}
