/*
 * Dialog that joins DialogRegistry when shown and leaves it when dismissed, so
 * DialogRegistry.dismissAll can close it.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class ManagedDialog extends Dialog {

	public ManagedDialog(Context context) {
		super(context);
	}
	
	public ManagedDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
	
	public void show() {
		DialogRegistry.register(this);
		super.show();
	}
	
	public void dismiss() {
		DialogRegistry.unregister(this);
		// Exceptions from the platform dismiss are printed and swallowed; because unregistering
		// happens first, the dialog leaves the registry even when this fails.
		try {
			super.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
}
