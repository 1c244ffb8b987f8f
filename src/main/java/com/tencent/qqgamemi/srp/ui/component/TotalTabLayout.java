/*
 * Tab strip in a FrameLayout: initTabs inflates one text item per title plus an indicator view,
 * and the indicator is placed under the current tab by margins, direct layout calls or
 * TranslateAnimations. switchTab and animateToCurrent start animations that TabAnimationListener
 * finishes, chaining any request that arrived meanwhile through handler, and onLayout re-places
 * the indicator on each layout pass. Tab geometry is always the view width divided evenly between
 * tabs, so positions are only meaningful after the view has a width. initTabs or a setTitles
 * overload must run first, since it sets context, tabViews and the indicator the other methods
 * read.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

public class TotalTabLayout extends FrameLayout
{
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	static final String TAG = TotalTabLayout.class.getSimpleName();
	protected LinearLayout navLayout;
	private View[] tabViews;
	private View tabLayoutView;
	private Context context;
	private View indicatorView;
	/**
	 * -1 until a tab is selected; setTabSelected, positionIndicator and switchTab update it.
	 */
	int currentIndex = -1;
	/**
	 * Last computed indicator left offset in px; animateToCurrent animates from it.
	 */
	float indicatorX = 0;
	/**
	 * True from the start of an indicator TranslateAnimation until TabAnimationListener ends it;
	 * switchTab and animateToCurrent will not start another while set.
	 */
	boolean animating = false;
	/**
	 * The first animateToCurrent call that reaches the else branch only recolours and clears this
	 * flag.
	 */
	boolean firstLayout = true;
	/**
	 * Indicator width, the view width divided by the tab count; 0 when computed before the view
	 * has been measured.
	 */
	int tabWidth = 0;
	/**
	 * When set, the next switchTab only recolours tabs instead of animating, and clears the flag.
	 */
	boolean pendingReset = false;
	/**
	 * Latest index passed to switchTab, recorded even when the call is skipped during an
	 * animation.
	 */
	int targetIndex = -1;
	private String[] tabTitles;
	int selectedColor = 0;
	int unselectedColor = 0;
	int lastIndex = -1;
	/**
	 * Public so code outside can post what 0 or what 1 messages to drive tab switches.
	 */
	public Handler handler = new TabLayoutHandler(this);

	public TotalTabLayout(Context context)
	{
		super(context);
	}

	public TotalTabLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TotalTabLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public int getcurrentIndex()
	{
		return this.currentIndex;
	}

	public void setTitles(Context context, String[] titles)
	{
		initTabs(context, titles);
	}

	public void initTabs(Context context, String[] titles)
	{
		// Null or empty titles still get one slot, so the single-tab branch has a place for its
		// item and divisions by tabViews.length never divide by zero.
		if ((titles == null) || (titles.length == 0))
		{
			this.tabViews = new View[1];
		}
		else
		{
			this.tabViews = new View[titles.length];
		}
		this.tabTitles = titles;
		this.context = context;

		// Colours are resolved once here; setTabTextColor re-reads the same resources on each
		// call.
		this.selectedColor = this.context.getResources().getColor(R.color.chatplug_second_tab_selected_color);
		this.unselectedColor = this.context.getResources().getColor(R.color.chatplug_second_tab_unselected_color);
		createTabViews();
	}

	/**
	 * titleResIds must be non-null. An empty array falls through to the single-tab layout.
	 */
	public void setTitles(Context context, int[] titleResIds)
	{
		String[] titles = new String[titleResIds.length];
		for (int i = 0; i < titleResIds.length; i++)
		{
			titles[i] = context.getString(titleResIds[i]);
		}
		initTabs(context, titles);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Each layout pass resizes and re-places the indicator for currentIndex from the current
		// width before the children are laid out.
		updateIndicator(this.currentIndex);
		super.onLayout(changed, left, top, right, bottom);
	}

	public void createTabViews()
	{
		LayoutInflater inflate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to this FrameLayout and returns the
		// root, so tabLayoutView is this view itself.
		this.tabLayoutView = inflate.inflate(R.layout.chatplug_total_tab_custom, this);
		this.navLayout = ((LinearLayout) this.tabLayoutView.findViewById(R.id.nav_layout));
		this.indicatorView = this.tabLayoutView.findViewById(R.id.animation_image);
		ViewGroup.LayoutParams params = this.indicatorView.getLayoutParams();
		// getWidth is usually still 0 here, giving tabWidth 0; updateIndicator recomputes it after
		// layout, e.g. 1080px over 3 tabs gives 360.
		this.tabWidth = (getWidth() / this.tabViews.length);
		params.width = this.tabWidth;
		this.indicatorView.setLayoutParams(params);

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		// Two or more titles get equal weighted items and a selected first tab; zero or one title
		// gets one item with no selection.
		if ((this.tabTitles != null) && (this.tabTitles.length > 1))
		{
			// Weight sum equals the tab count and each item has weight 1, so each tab takes an
			// equal share.
			this.navLayout.setWeightSum(this.tabTitles.length);
			for (int i = 0; i < this.tabTitles.length; i++)
			{
				View item = inflate.inflate(R.layout.chatplug_total_tab_template, null);
				TextView titleView = (TextView) item.findViewById(R.id.total_tab_produce);
				titleView.setText(this.tabTitles[i]);
				titleView.setTextColor(this.context.getResources().getColor(R.color.chatplug_second_tab_unselected_color));
				this.navLayout.addView(item);
				// Set after addView, replacing the default params the add assigned.
				item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
				this.tabViews[i] = item;
			}
			setTabSelected(0, true);
			// Sets currentIndex to 0; with a width of 0 at this point the margin comes out 0.
			positionIndicator(0);
		}
		else
		{
			View item = inflate.inflate(R.layout.chatplug_total_tab_template, null);
			// A single title only sets its text: no colour, no indicator placement, and
			// currentIndex stays -1.
			if ((this.tabTitles != null) && (this.tabTitles.length == 1))
			{
				TextView titleView = (TextView) item.findViewById(R.id.total_tab_produce);
				titleView.setText(this.tabTitles[0]);
			}
			this.tabViews[0] = item;
			this.navLayout.setWeightSum(1);
			this.navLayout.addView(item);
		}
	}

	public void positionIndicator(int index)
	{
		int width = getWidth();
		// The division is integer before the float conversion, so 1000px over 3 tabs gives 333.0,
		// not 333.33.
		float itemWidth = width / this.tabTitles.length;
		// Centres the indicator in its slot: with itemWidth 360 and tabWidth 360 the offset is 360
		// * index, so index 2 sits at 720; with tabWidth 0 it is 180 + 360 * index.
		this.indicatorX = ((itemWidth - this.tabWidth) / 2 + itemWidth * index);
		this.currentIndex = index;
		if (this.indicatorView != null)
		{
			FrameLayout.LayoutParams layoutParams = (LayoutParams) this.indicatorView.getLayoutParams();
			layoutParams.leftMargin = ((int) this.indicatorX);
			this.indicatorView.setLayoutParams(layoutParams);
			this.indicatorView.setVisibility(View.VISIBLE);
		}
	}

	public View getTabView(int index)
	{
		// Valid indexes are 0 to length - 1; anything else returns null.
		if ((index < 0) || (this.tabViews.length < (index + 1)))
		{
			return null;
		}

		return this.tabViews[index];
	}

	public View getTabLayout()
	{
		return this.tabLayoutView;
	}

	public void resetTextColors()
	{
		if (this.tabViews != null)
		{
			for (int i = 0; i < this.tabViews.length; i++)
			{
				TextView item = (TextView) this.tabViews[i].findViewById(R.id.total_tab_produce);
				item.setTextColor(this.unselectedColor);
			}
		}
	}

	/**
	 * No bounds check; selecting also moves currentIndex, while deselecting leaves it and neither
	 * touches the other tabs' colours.
	 */
	public void setTabSelected(int index, boolean isSelected)
	{
		TextView item = (TextView) this.tabViews[index].findViewById(R.id.total_tab_produce);
		if (isSelected)
		{
			item.setTextColor(this.selectedColor);
			currentIndex = index;
		}
		else
		{
			item.setTextColor(this.unselectedColor);
		}
	}

	public void setTabTextColor(int index, boolean isSelected)
	{
		// Out-of-range indexes are ignored, and unlike setTabSelected this never changes
		// currentIndex.
		if ((index >= this.tabViews.length) || (index < 0))
		{
			return;
		}
		TextView item = (TextView) this.tabViews[index].findViewById(R.id.total_tab_produce);
		if (isSelected)
		{
			item.setTextColor(this.context.getResources().getColor(R.color.chatplug_second_tab_selected_color));
		}
		else
		{
			item.setTextColor(this.context.getResources().getColor(R.color.chatplug_second_tab_unselected_color));
		}
	}

	public void updateIndicator(int index)
	{
		if ((this.tabTitles != null) && (this.tabTitles.length > 0))
		{
			ViewGroup.LayoutParams layoutParams = this.indicatorView.getLayoutParams();
			// Shares the width over tabViews.length, which equals the title count whenever this
			// branch runs.
			this.tabWidth = (getWidth() / this.tabViews.length);
			layoutParams.width = this.tabWidth;
			this.indicatorView.setLayoutParams(layoutParams);

			int width = getWidth();
			float itemWidth = width / this.tabTitles.length;

			// Places the indicator with layout() instead of margins; for currentIndex -1 on a
			// 1080px, 3-tab strip l is -360, left of the visible area.
			int l = (int) ((itemWidth - this.tabWidth) / 2 + itemWidth * index);
			this.indicatorView.layout(l, this.indicatorView.getTop(), l + this.indicatorView.getWidth(),
					this.indicatorView.getBottom());
			getTabLayout().invalidate();
		}
	}

	/**
	 * Moves the indicator part way between tabs without touching currentIndex or indicatorX:
	 * position 1, offset 0.5 and a 360px itemWidth with tabWidth 360 give 540.
	 */
	public void scrollIndicator(int currentPosition, float positionOffset)
	{
		int width = getWidth();
		float itemWidth = width / this.tabTitles.length;
		int leftMargin = (int) ((itemWidth - this.tabWidth) / 2 + itemWidth * currentPosition + itemWidth * positionOffset);
		this.indicatorView.layout(leftMargin, this.indicatorView.getTop(), leftMargin + this.indicatorView.getWidth(),
				this.indicatorView.getBottom());
	}

	public void switchTab(int cIndex, int tIndex)
	{
		// Stored before the animating check, so a request made during an animation is kept for
		// TabAnimationListener to replay.
		targetIndex = tIndex;
		if (this.animating)
		{
			return;
		}

		// Recolours without animating; if the indicator margin is still 0, it recurses with cIndex
		// -1 and currentIndex, which now takes the animating branch and resets targetIndex to
		// currentIndex.
		if (this.pendingReset)
		{
			resetTextColors();
			setTabTextColor(tIndex, true);
			this.pendingReset = false;
			if (this.indicatorView != null)
			{
				FrameLayout.LayoutParams layoutParams = (LayoutParams) this.indicatorView.getLayoutParams();
				if (layoutParams.leftMargin == 0)
				{
					switchTab(-1, currentIndex);
				}

			}
		}
		else
		{
			if (this.indicatorView != null)
			{
				FrameLayout.LayoutParams layoutParams = (LayoutParams) this.indicatorView.getLayoutParams();
				// TranslateAnimation offsets from the view's laid-out position, so a zero margin
				// makes fromX and toX act as positions within the strip.
				layoutParams.leftMargin = 0;
				this.indicatorView.setLayoutParams(layoutParams);
			}

			int width = getWidth();
			this.animating = true;
			float itemWidth = width / this.tabTitles.length;
			// With width 1080, 3 tabs and tabWidth 360, moving from 0 to 2 gives fromX 0 and toX
			// 720.
			float toX = (itemWidth - this.tabWidth) / 2 + itemWidth * tIndex;
			float fromX = (itemWidth - this.tabWidth) / 2 + itemWidth * cIndex;

			// cIndex -1 gives a negative start, e.g. -360, which is pulled back to the left edge.
			if (fromX < 0)
			{
				fromX = 0;
			}

			this.indicatorX = toX;

			TranslateAnimation transAnimate = new TranslateAnimation(fromX, toX, 0, 0);
			transAnimate.setAnimationListener(new TabAnimationListener(this, tIndex));
			transAnimate.setFillEnabled(true);
			// Fill-after keeps the indicator at toX after the animation, since its margin stays 0.
			transAnimate.setFillAfter(true);
			transAnimate.setDuration(350);
			if (this.indicatorView != null)
			{
				this.indicatorView.startAnimation(transAnimate);
			}
			// Updated at the start, so TabAnimationListener only chains when a later call moved
			// targetIndex.
			this.currentIndex = tIndex;
		}
	}

	public void animateToCurrent()
	{
		// With no indicator, a running animation or on the first call, it only recolours the tabs
		// for currentIndex and clears firstLayout.
		if ((this.indicatorView != null) && (this.animating == false) && (this.firstLayout == false))
		{
			this.indicatorView.setVisibility(View.VISIBLE);
			int width = getWidth();
			float itemWidth = width / this.tabTitles.length;
			float targetX = itemWidth / 2 - this.tabWidth / 2 + itemWidth * this.currentIndex;
			// Already within 0.01px of the target, so no animation is started.
			if (Math.abs(this.indicatorX - targetX) < 0.01)
			{
				return;
			}
			if (this.indicatorView != null)
			{
				FrameLayout.LayoutParams layoutParams = (LayoutParams) this.indicatorView.getLayoutParams();
				layoutParams.leftMargin = 0;
				this.indicatorView.setLayoutParams(layoutParams);
			}

			this.animating = true;
			// Starts from the previous indicatorX, then records targetX before the animation runs.
			TranslateAnimation transAnimate = new TranslateAnimation(this.indicatorX, targetX, 0, 0);
			this.indicatorX = targetX;
			transAnimate.setAnimationListener(new TabAnimationListener(this, this.currentIndex));
			transAnimate.setFillEnabled(true);
			transAnimate.setFillAfter(true);
			transAnimate.setDuration(300);
			this.indicatorView.startAnimation(transAnimate);
		}
		else
		{
			resetTextColors();
			setTabTextColor(this.currentIndex, true);
			this.firstLayout = false;
		}
	}

	public void checkIndicatorPosition()
	{
		if ((this.animating) || (this.indicatorView == null))
		{
			return;
		}
		if (this.indicatorView == null)
		{
			return;
		}

		this.indicatorView.getLeft();
	}

	/**
	 * Drops view and context references; tabTitles, colours, indexes and handler are kept.
	 */
	public void release()
	{
		navLayout = null;
		if (this.tabViews != null)
		{
			for (int i = 0; i < this.tabViews.length; i++)
				tabViews[i] = null;
			this.tabViews = null;
		}
		context = null;
		indicatorView = null;
		tabLayoutView = null;
	}
}
