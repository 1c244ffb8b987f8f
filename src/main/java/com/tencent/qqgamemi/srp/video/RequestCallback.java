/*
 * Receives the outcome of a BaseVideoRequest, which passes its request code, itself and the
 * protocol response to onSuccess or onFailed.
 */
package com.tencent.qqgamemi.srp.video;

import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.component.protocol.ProtocolResponse;

public interface RequestCallback {
    public void onSuccess(int requestCode, ProtocolRequest request,
                          ProtocolResponse response);

    public void onFailed(int requestCode, ProtocolRequest request,
                         ProtocolResponse response);
}
