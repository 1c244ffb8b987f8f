/*
 * Builds a bottom action sheet as a Dialog: the constructor inflates a fixed layout, caches its
 * views and wires the cancel button, after which callers append buttons to buttonContainer with
 * the addButton variants and look them up by insertion index or view id. show hides the content
 * and background, then posts an ActionSheetShowRunnable on a main-looper handler, which reveals
 * and animates them on a later turn of the loop. The Menu key and a touch above buttonContainer
 * dismiss the sheet, and setCancelListener sends both cancel-button clicks and dialog cancellation
 * to one caller listener.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

import java.util.ArrayList;

public class ActionSheetDialog extends Dialog implements DialogInterface.OnCancelListener
{
	/**
	 * Type values pick the text colour in addButtonWithText: TYPE_DESTRUCTIVE maps to the delete
	 * colour, while the other two and any unknown value map to the cancel colour.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_DESTRUCTIVE = 1;
	public static final int TYPE_CANCEL = 2;
	TextView titleView;
	private Button cancelButton;
	private LinearLayout buttonContainer;
	LinearLayout contentContainer;
	TranslateAnimation slideAnimation;
	RelativeLayout background;
	private Handler handler;
	/**
	 * Incremented together with the add to buttons, so it always equals buttons.size(); nothing in
	 * this class removes buttons.
	 */
	private int buttonCount = 0;
	/**
	 * Buttons in insertion order; getButton indexes into this list, not into view ids.
	 */
	private ArrayList buttons = new ArrayList();
	/**
	 * Kept so onCancel can pass dialog cancellation on to the same listener the cancel button
	 * uses.
	 */
	private View.OnClickListener cancelListener = null;
	protected Context context;

	public ActionSheetDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		// Must come before initViews, because findViewById only finds views once this layout is
		// the content.
		setContentView(R.layout.dialog_action_sheet);
		initViews();
		setupListeners();
	}

	public ActionSheetDialog(Context context)
	{
		this(context, R.style.TransparentNoTitle);
	}

	public ActionSheetDialog(Context context, boolean withTitle)
	{
		this(context, withTitle ? R.style.TransparentWithTitle : R.style.TransparentNoTitle);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * textResId is the string resource used for the label.
	 */
	public Button addButton(int textResId, int type, View.OnClickListener onClickListener)
	{
		return addButtonWithText(this.context.getResources().getString(textResId), type, onClickListener);
	}

	public Button addButtonWithText(String text, int type, View.OnClickListener onClickListener)
	{
		// Each call creates a new Button, so adding the same text twice yields two separate
		// buttons.
		Button button = new Button(this.context);
		// The button is added first so getLayoutParams returns the LinearLayout params that the
		// cast below requires.
		this.buttonContainer.addView(button);
		ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ((int) this.context.getResources().getDimension(
				R.dimen.action_sheet_item_height));
		((LinearLayout.LayoutParams) layoutParams).topMargin = ((int) this.context.getResources().getDimension(
				R.dimen.action_sheet_top_margin));
		button.setLayoutParams(layoutParams);

		int color = 0;
		switch (type)
		{
			case TYPE_NORMAL:
				color = R.color.action_sheet_cancel_color;
				break;
			case TYPE_DESTRUCTIVE:
				color = R.color.action_sheet_delete_color;
				break;
			case TYPE_CANCEL:
				color = R.color.action_sheet_cancel_color;
				break;
			default:
				color = R.color.action_sheet_cancel_color;
		}
		button.setBackgroundResource(android.R.color.white);
		button.setTextColor(this.context.getResources().getColor(color));
		// The size is read as a plain integer resource and applied in dip, so a value of 18 gives
		// 18dp text.
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.context.getResources().getInteger(R.integer.action_sheet_text_size));
		button.setText(text);
		button.setOnClickListener(onClickListener);
		this.buttonCount += 1;
		this.buttons.add(button);
		return button;
	}

	public Button addButtonWithId(int id, int textResId, int type, View.OnClickListener onClickListener)
	{
		Button button = addButton(textResId, type, onClickListener);
		// The id is set after the button is already in buttonContainer; findButton later looks it
		// up there by this id.
		button.setId(id);
		return button;
	}

	public Button addButtonWithIdText(int id, String text, int type, View.OnClickListener onClickListener)
	{
		Button button = addButtonWithText(text, type, onClickListener);
		button.setId(id);
		return button;
	}

	public Button findButton(int id)
	{
		View button = this.buttonContainer.findViewById(id);
		// Returns null both when no view has the id and when the matching view is not a Button.
		return (button != null) && ((button instanceof Button)) ? (Button) button : null;
	}

	public void show()
	{
		// Guard so a second show on a visible sheet does not replay the slide-in.
		if (!isShowing())
		{
			super.show();
			// INVISIBLE rather than GONE keeps the views in layout, so contentContainer still gets
			// a measured height for the runnable to slide from.
			this.contentContainer.setVisibility(View.INVISIBLE);
			this.background.setVisibility(View.INVISIBLE);
			// A zero delay still defers the reveal to a later message on the main looper, after
			// the call to super.show has returned.
			this.handler.postDelayed(new ActionSheetShowRunnable(this), 0);
		}
	}

	/**
	 * index counts the buttons in the order they were added, not by view id. Indexes past the end
	 * return null, and a negative index throws.
	 */
	public Button getButton(int index)
	{
		return index < this.buttons.size() ? (Button) this.buttons.get(index) : null;
	}

	public int getButtonCount()
	{
		return this.buttonCount;
	}

	protected void initViews()
	{
		this.buttonContainer = ((LinearLayout) findViewById(R.id.customButtonContainer));
		this.contentContainer = ((LinearLayout) findViewById(R.id.mContainer));
		this.cancelButton = ((Button) findViewById(R.id.actionSheetCancelButton));
		this.cancelButton.setDrawingCacheEnabled(false);
		this.background = ((RelativeLayout) findViewById(R.id.background));
		this.titleView = ((TextView) findViewById(R.id.title));
		// The title starts hidden and empty; setTitle does not change it directly but posts a
		// TextUpdateTask to titleView.
		this.titleView.setVisibility(View.GONE);
		this.titleView.setText("");
	}

	private void setupListeners()
	{
		this.cancelButton.setOnClickListener(new DismissClickListener(this));
		// Created here, so show only works once the constructor has run; the reveal always runs on
		// the main thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void setTitle(String title)
	{
		this.titleView.post(new TextUpdateTask(this, title));
	}

	public void setCancelListener(View.OnClickListener cancelListener, int buttonId)
	{
		// Replaces the DismissClickListener set in setupListeners, so that listener no longer runs
		// on cancel-button clicks.
		this.cancelButton.setOnClickListener(cancelListener);
		// The caller's id is carried as the cancel button's tag, readable through getTag on the
		// clicked view.
		this.cancelButton.setTag(Integer.valueOf(buttonId));
		this.cancelListener = cancelListener;
		setOnCancelListener(this);
	}

	public void onCancel(DialogInterface dialog)
	{
		if (this.cancelListener != null)
			try
			{
				// The listener gets a null View here, not the cancel button, so it cannot read the
				// tag; any exception it throws is swallowed.
				this.cancelListener.onClick(null);
			}
			catch (Exception e)
			{
			}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// A down event above the top of buttonContainer dismisses the dialog. The event still
		// goes to the superclass.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getY() < this.buttonContainer.getTop()))
		{
			dismiss();
		}
		return super.onTouchEvent(event);
	}
}
