/*
 * Shared base for the video requests: it records the request code, gives each instance a sequence
 * number from a shared counter, and forwards success or failure to an optional RequestCallback.
 * Subclasses supply the body in packageJceStruct and the reply type in getResponseClass. A
 * subclass that overrides onRequestSuccess without calling super skips the callback on success.
 */
package com.tencent.qqgamemi.srp.video;

import android.os.Handler;

import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.protocol.QMiProtocolRequest;
import com.tencent.qqgamemi.srp.util.AtomicPositiveInteger;

public abstract class BaseVideoRequest extends QMiProtocolRequest {
    private static final String LOG_TAG = "BaseVideoProcolRequest";
    protected int requestCode = -1;
    public int sequence;
    private RequestCallback callback;

    public BaseVideoRequest(int requestCode, Handler handler, Object... data) {
        super(requestCode, handler, 0, data);
        this.requestCode = requestCode;
        LogUtil.d(LOG_TAG, "BaseVideoProcolRequest======" + this.requestCode);
        // sequence comes from AtomicPositiveInteger, while the sequence handed to super is fixed
        // at 0.
        sequence = AtomicPositiveInteger.getInstance().next();
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(ProtocolResponse response) {
        LogUtil.d(LOG_TAG, "onRequestSuccess======" + requestCode);
        // Without setCallback the outcome is only logged.
        if (null != callback) {
            callback.onSuccess(requestCode, this, response);
        }
    }

    @Override
    public void onRequestFailed(ProtocolResponse response) {
        LogUtil.d(LOG_TAG, "onRequestFailed======" + requestCode);
        if (null != callback) {
            callback.onFailed(requestCode, this, response);
        }
    }
}
