/*
 * An Intent that also carries a launch mode for float panels: standard, single top or single task,
 * with standard as the default. The mode is held in a plain field, not in the Intent's extras.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.content.Intent;

public class FloatViewIntent extends Intent
{
    public static final int LAUNCH_MODE_STANDARD = 1;
    public static final int LAUNCH_MODE_SINGLE_TOP = 2;
    public static final int LAUNCH_MODE_SINGLE_TASK = 3;
    
    private int mLaunchMode = LAUNCH_MODE_STANDARD;

    public FloatViewIntent()
    {
        super();
    }
    
    public FloatViewIntent(Context context, Class<?> clazz) 
    {
        super(context, clazz);
    }
    
    public FloatViewIntent(Context context, Class<?> clazz, int launchMode)
    {
        super(context, clazz);
        setLaunchMode(launchMode);
    }

    /**
     * The value is stored without a range check, so codes outside 1 to 3 are kept as given.
     */
    public void setLaunchMode(int launchMode)
    {
        mLaunchMode = launchMode;
    }
    
    public int getLaunchMode()
    {
        return mLaunchMode;
    }
}
