/*
 * Selects the shape of the crop overlay: a rectangle or a circle.
 */
package com.tencent.qqgamemi.srp.ui.photo;

enum MaskType {
    RECT,
    CIRCLE;
}
