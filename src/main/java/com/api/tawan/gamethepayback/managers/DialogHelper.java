/*
 * Builds a Dialog that shows the upgrade-skills popup layout on a transparent window, optionally
 * stretched across the whole screen.
 */
package com.api.tawan.gamethepayback.managers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.api.tawan.gamethepayback.R;

public class DialogHelper {

    public static Dialog createDialog(Context context,int dialogId,boolean fullScreen){
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_upgrade_skills);
        if(fullScreen){
            // Hiding the status bar and setting both window dimensions to MATCH_PARENT lets the
            // popup cover the full screen instead of wrapping its content.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        return dialog;
    }
}
