/*
 * Supplies a new Path on every call, positioned at the stored start point with no segments. Each
 * caller can therefore extend its own path without affecting anyone else's.
 */
package app.autoclick;

import android.graphics.Path;

import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;

import kotlin.jvm.functions.Function0;

public final class MoveToPathFactory implements Function0<Path> {
    public final float startX;
    public final float startY;

    public MoveToPathFactory(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final Path invoke() {
        AutoClickAccessibilityService autoClickAccessibilityService = AutoClickAccessibilityService.instance;
        Path path = new Path();
        path.moveTo(this.startX, this.startY);
        return path;
    }
}
