package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for an ad network's interstitial ad, not rebuilt here. It never loads an ad by itself: only a
 * test's own call sets a_2 (loaded). f() shows a plain dialog; closing it runs b.
 */
public class l implements DialogInterface.OnDismissListener {

    public boolean a_2;
    public Runnable b;
    private final Context context;

    public l(Context context, String placement) {
        this.context = context;
    }

    public void a() {
        a_2 = false;
    }

    public void f() {
        new AlertDialog.Builder(context).setMessage("Ad").setOnDismissListener(this).show();
    }

    public void e() {
        a_2 = false;
        b = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        a_2 = false;
        if (b != null) {
            b.run();
        }
    }
}
