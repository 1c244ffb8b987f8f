/*
 * Turns horizontal drags on a SwitchMoveLayout into single-step page moves: a down event stores
 * its X, and each move event measures from that point, stepping one index once the drag passes
 * 50px while no move is running. It returns true for every event, so it consumes the whole
 * gesture.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.MotionEvent;
import android.view.View;

class SwitchMoveTouchListener implements View.OnTouchListener
{
	final SwitchMoveLayout layout;

	SwitchMoveTouchListener(SwitchMoveLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int targetPosition;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				layout.lastTouchX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				float distance = event.getX() - layout.lastTouchX;
				// lastTouchX is only set on down, so with a down at 200 and a move to 140 the
				// distance is -60 and the target is currentIndex - 1, clamped to 0; rightward
				// drags step up, clamped to 2.
				if (!layout.moving && Math.abs(distance) > 50)
				{
					targetPosition = 0;
					if (distance < 0)
					{
						targetPosition = layout.currentIndex - 1;
						if (targetPosition < 0)
							targetPosition = 0;
					}
					else
					{
						targetPosition = layout.currentIndex + 1;
						if (targetPosition > 2)
							targetPosition = 2;
					}
					layout.animateTo(layout.currentIndex, targetPosition);
				}
				break;
		}
		return true;
	}
}
