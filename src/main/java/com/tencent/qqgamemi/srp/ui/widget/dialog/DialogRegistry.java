/*
 * Keeps one static list of dialogs so that every open one can be closed at once. register ignores
 * null and duplicates, unregister ignores null, and dismissAll closes each dialog and then empties
 * the list.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogRegistry {
	private final static String TAG = "HideReceiver";
	
	public static final String HIDE_ACTION = "com.tencent.qqgame.chatgame.hide.action";


    private static List dialogs = new ArrayList();

    public static void register(Dialog dialog) {
        if(!dialogs.contains(dialog)) {
            if(dialog != null) {
                dialogs.add(dialog);
            }
        }
    }

    public static void unregister(Dialog dialog) {
        if(dialog != null) {
            dialogs.remove(dialog);
        }
    }

    public static void dismissAll() {
        // Copying is needed because dismissing a ManagedDialog calls unregister, which shrinks
        // dialogs. On the live list, removing index 0 moves the second dialog into index 0 while i
        // moves on to 1, so that dialog would be skipped.
        List list = new ArrayList(dialogs);
        for(int i = 0; i < list.size(); i++) {
            Dialog dialog = (Dialog) list.get(i);
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
