/*
 * Empty class with no fields or methods.
 */
package com.tencent.qqgamemi.srp;

public class SrpPlaceholder {
}
