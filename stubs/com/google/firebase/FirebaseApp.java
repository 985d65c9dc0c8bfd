// Stand-in for Firebase (com.google.firebase): no Firebase server is reached.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /**
     * Always gives an app; Firebase gives null without options.
     */
    public static FirebaseApp initializeApp(Context context) {
        Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
        return new FirebaseApp();
    }
}
