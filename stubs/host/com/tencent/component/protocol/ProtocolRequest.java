// Stand-in for the host app's platform API: the base type of every protocol request the host sends.
package com.tencent.component.protocol;

public abstract class ProtocolRequest {
}
