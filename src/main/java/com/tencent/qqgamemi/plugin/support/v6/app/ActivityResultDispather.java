/*
 * A plugin fragment that starts an Activity for a floating panel and sends that Activity's result
 * back to it. When its activity is created it reads four arguments: the target intent, the
 * caller's request code, the panel record id and a move-to-back flag. With no intent it finishes
 * its host activity at once. Otherwise it may ask the default FloatViewManager to move the task
 * back, then starts the intent under its own fixed request code. When that code returns, it brings
 * the task to the front if it had moved it back, finishes the host activity, and passes the result
 * to dispatchActivityResult with the saved record id and original request code.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.plugin.PluginFragment;

public class ActivityResultDispather extends PluginFragment
{
    public static String PARAMS_ACTIVITY_INTENT = "activity_intent";
    public static String PARAMS_REQUEST_CODE = "request_code";
    public static String PARAMS_RECORD_ID = "panel_record_id";
    public static String PARAMS_MOVE_TASK_TO_BACK = "move_task_to_back";
    /**
     * A fixed code used only between this fragment and the started Activity. The caller's own code
     * is held in mRequestCode and is put back when the result is dispatched.
     */
    private static final int REQUEST_CODE_DISPATHER = 1;
    private int mRequestCode;
    private int mRecordId;
    private boolean mMoveTaskToBack;

    /* (non-Javadoc)
     * @see com.tencent.component.plugin.PluginFragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Intent intent = null;
        Bundle params = getArguments();
        // With no arguments the intent stays null, so the host activity is finished without
        // starting anything.
        if (params != null)
        {
            intent = (Intent) params.getParcelable(PARAMS_ACTIVITY_INTENT);
            mRequestCode = params.getInt(PARAMS_REQUEST_CODE);
            mRecordId = params.getInt(PARAMS_RECORD_ID);
            mMoveTaskToBack = params.getBoolean(PARAMS_MOVE_TASK_TO_BACK);
        }
        if (intent != null)
        {
            if (mMoveTaskToBack)
            {
                FloatViewManager.getDefaultViewManager().moveTaskToBack();
            }
            // The fixed code lets onActivityResult recognise its own result. For example, a caller
            // code of 7 travels as 1 and is handed back as 7.
            startActivityForResult(intent, REQUEST_CODE_DISPATHER);
        }
        else
        {
            getActivity().finish();
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.component.plugin.PluginFragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_DISPATHER)
        {
            if (mMoveTaskToBack)
            {
                FloatViewManager.getDefaultViewManager().broughtToFront();
            }
            // The host activity is finished before the result is passed on, so the dispatcher
            // activity is already closing when the panel sees the result.
            getActivity().finish();
            FloatViewManager.getDefaultViewManager().dispatchActivityResult(
                    mRecordId, mRequestCode, resultCode, data);
        }
        // Super is called for every request code, including codes that this fragment ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
