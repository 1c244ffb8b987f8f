/*
 * Observer that acts only on events whose source name matches the preview source. A save click
 * closes the preview with the path taken from the first params element, and a give-up event
 * discards the current record.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.component.event.Event;
import com.tencent.component.event.Observer;
import com.tencent.qqgamemi.srp.EventConst;

class PreviewEventObserver implements Observer {
	final SrpUIManager manager;

	PreviewEventObserver(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onNotify(Event event) {
		// Events from any other source, and preview events with other what codes, fall through
		// with no effect.
		if (event.source.name.equals(EventConst.Preview.EVENT_SOURCE_NAME)) {
			switch (event.what) {
			case EventConst.Preview.WHAT_SAVE_CLICK: {
				// The params must be an Object array whose first element is a String, or these
				// casts throw.
				Object[] data = (Object[]) event.params;
				this.manager.closePreview((String) data[0]);
				break;
			}
			case EventConst.Preview.WHAT_GIVE_UP_CURRENT_RECORD:
				this.manager.discardRecord();
				break;
			}
		}
	}
}
