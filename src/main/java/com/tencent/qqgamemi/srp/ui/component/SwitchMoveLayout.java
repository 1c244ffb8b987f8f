/*
 * Three-item switch bar whose indicator image slides under the chosen item. Clicks and delayed
 * setCurIndex calls lead to animateTo, which records the new index and animates translationX from
 * the old position's offset to the new one. The touch and animator listeners receive this
 * instance.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qqgamemi.plugin.srp.R;

/**
 * 切换滑动布局
 *
 */
public class SwitchMoveLayout extends RelativeLayout implements View.OnClickListener {

	Animation slideAnimation;

	OnPageSelectedListener slideSelectListener;

	DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * Index 0 to 2 of the item under the indicator; it is updated when an animation starts, not
	 * when it ends.
	 */
	int currentIndex = 0;

	View moveLayout;

	private ImageView animationImage;

	/**
	 * While this is true, animateTo ignores calls, so a tap during the 350 ms slide is dropped.
	 */
	boolean moving;

	float lastTouchX = 0.0F;

	// switch item width dp
	public static final int ITEM_WIDTH_DP = 72;

	// switch item count
	public static final int ITEM_COUNT = 3;

	// item margin
	public static final int MARGIN_DP = 50;

	private Handler handler = new Handler(Looper.getMainLooper());

	public SwitchMoveLayout(Context context) {
		super(context);
		init(context);
	}

	public SwitchMoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwitchMoveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    /**
     * set current index
     * @param curIndex
     */
    public void setCurIndex(int curIndex){
        // delay to set currentIndex
        long delayMs = 100L;
        // The task runs 100 ms later on the main looper, carrying the requested index.
        handler.postDelayed(new SwitchMoveTask(this, curIndex), delayMs);
    }

	private void init(Context context) {
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a non-null root, the inflater attaches the layout to this view and returns it, so
		// moveLayout is this view.
		moveLayout = inflater.inflate(R.layout.move_layout, this);
		animationImage = (ImageView) moveLayout.findViewById(R.id.animation_image);
		animationImage.setOnTouchListener(new SwitchMoveTouchListener(this));

		// set switch views
		TextView switch1 = (TextView) moveLayout.findViewById(R.id.switch_1);
		TextView switch2 = (TextView) moveLayout.findViewById(R.id.switch_2);
		TextView switch3 = (TextView) moveLayout.findViewById(R.id.switch_3);
		switch1.setOnClickListener(this);
		switch2.setOnClickListener(this);
		switch3.setOnClickListener(this);
	}

	/**
	 * px value from dp
	 *
	 * @param value
	 * @return
	 */
	public int dpToPx(float value) {
		// Truncates toward zero: 72 dp at density 1.5 gives 108 px, and 50 dp at density 2.625
		// gives 131 px.
		return (int) (metrics.density * value);
	}

	/**
	 * animate to to switch
	 *
	 * @param from
	 * @param to
	 */
	final void animateTo(int from, int to) {
		if (currentIndex == to || moving) {
			return;
		}

		// Set before animating, so a second tap on the same item returns early.
		currentIndex = to;
		moving = true;
		float x1 = offsetForIndex(from);
		float x2 = offsetForIndex(to);

		if (animationImage != null) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(animationImage, "translationX", x1, x2);
			animator.setTarget(animationImage);
			animator.addListener(new SwitchMoveAnimatorListener(this));
			animator.setDuration(350).start();
		}
	}

	/**
	 * offset for index
	 *
	 * @param index
	 * @return
	 */
	private float offsetForIndex(int index) {
		// Takes half the free width left after padding and the three items, adds one item width,
		// then multiplies by index. For example, width 1080, padding 30 and density 3 give
		// (1080-60-648)/2+216 = 402, so index 2 sits at 804. Before layout, a width of 0 makes the
		// value negative, which is clamped to 0.
		float v = ((getWidth() - (getPaddingLeft() * 2) - (SwitchMoveLayout.ITEM_COUNT * dpToPx(ITEM_WIDTH_DP)))
						/2f + dpToPx(ITEM_WIDTH_DP)) * index;
		return v < 0 ? 0 : v;
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for any other id, so an unknown view animates to the first item.
		int target = 0;
		switch (v.getId()){
			case R.id.switch_1:
				target = 0;
				break;
			case R.id.switch_2:
				target = 1;
				break;
			case R.id.switch_3:
				target = 2;
				break;
		}
		animateTo(currentIndex, target);
	}

	public void setOnSlideSelect(OnPageSelectedListener listener){
		slideSelectListener = listener;
	}
}
