/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqgamemi.srp.http.netstate;

class NetworkStateBase{
	
}
