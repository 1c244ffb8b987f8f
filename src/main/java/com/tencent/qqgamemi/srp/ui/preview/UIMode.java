/*
 * Host kind for PreviewUiLogic; FRAGMENT turns on the behaviour that needs an activity, such as
 * orientation requests, finish and moving the floating view.
 */
package com.tencent.qqgamemi.srp.ui.preview;

enum UIMode {
    DIALOG, FRAGMENT
}
