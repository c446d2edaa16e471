package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the interstitial ad of an ad network, which is not rebuilt here. It never loads an ad by
 * itself: a_2 (loaded) is set only by a test's own call. Shown, it is a plain dialog; closing it runs b.
 */
public class l implements DialogInterface.OnDismissListener {

    public boolean a_2;
    public Runnable b;
    private final Context context;
    private final String placement;

    public l(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    /** Load: there is no ad network here, so no ad loads. */
    public void a() {
        this.a_2 = false;
    }

    /** Show. */
    public void f() {
        new AlertDialog.Builder(this.context).setMessage("Ad: " + this.placement).setOnDismissListener(this).show();
    }

    /** Destroy. */
    public void e() {
        this.a_2 = false;
        this.b = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.a_2 = false;
        if (this.b != null) {
            this.b.run();
        }
    }
}
