// Stand-in for the AdMob SDK's mediation adapter: only its class is named, as a request's extras key.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
