package app.overlay;

import app.core.IntOffsetUtils;

import functions.ValueCallback;

import math.Rounding;

import unit.PackedIntOffset;

/**
 * Offset block: rounds the stored coordinates to a packed integer offset.
 */
public final class DpOffsetMapper implements ValueCallback {
    public final float offsetX;
    public final float offsetY;

    public DpOffsetMapper(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is ignored, and each call packs the same two rounded coordinates, X then Y.
        long packed = IntOffsetUtils.pack(Rounding.roundToInt(this.offsetX), Rounding.roundToInt(offsetY));
        return new PackedIntOffset(packed);
    }
}
