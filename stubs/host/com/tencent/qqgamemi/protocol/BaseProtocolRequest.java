// Stand-in for the host app's platform API: a protocol request that answers to a Handler.
package com.tencent.qqgamemi.protocol;

import android.os.Handler;

import com.tencent.component.protocol.ProtocolRequest;

public abstract class BaseProtocolRequest extends ProtocolRequest {
    private final Handler handler;

    protected BaseProtocolRequest(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
