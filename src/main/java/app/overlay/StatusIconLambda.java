/*
 * Acts as one of two one-argument functions chosen by kind, both using the stored long. Kind 0 is
 * a predicate over map entries that compares each entry's numeric value with the stored reference
 * time. Any other kind draws an icon in the stored color on a canvas scope. The icon has a
 * rectangular body, a triangular tail, two mirrored wings made of closed cubic curves, two white
 * eyes with pupils in a fixed color, and two antenna lines. Every coordinate is a fraction of the
 * canvas size, so the drawing scales with it.
 */
package app.overlay;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.drawing.DrawingScope;
import app.drawing.FillStyle;
import kotlin.jvm.functions.Function1;
import app.geometry.SizeUtils;
import app.graphics.Color2;
import app.graphics.ColorFactory;
import app.graphics.DrawPath;
import app.offsets.OffsetPacker;
import app.offsets.SizePacker;
import kotlin.Unit;

public final class StatusIconLambda implements Function1 {
    public final int kind;
    /**
     * A reference time in milliseconds for kind 0, and the draw color for the other kind.
     */
    public final long value;

    public StatusIconLambda(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Map.Entry it = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // The entry value must be a Number. Example: reference 200000 and value 100000
                // differ by 100000, giving true; a difference of exactly 90000 gives false.
                long longValue = ((Number) it.getValue()).longValue();
                // True when the entry is more than 90 seconds older than the reference time.
                return this.value - longValue > 90000L;
            }
            default: {
                DrawingScope canvas = (DrawingScope) obj;
                Intrinsics.checkNotNullParameter(canvas, "$this$Canvas");
                float width = SizeUtils.width(canvas.getSize());
                float height = SizeUtils.height(canvas.getSize());
                // The body is 38% of the width wide and 52% of the height tall, with its top at
                // 22% of the height, centered horizontally; on a 100 by 100 canvas it spans x 31
                // to 69 and y 22 to 74.
                float centerX = width / 2.0f;
                float bodyWidth = width * 0.38f;
                float bodyHeight = height * 0.52f;
                float bodyTop = height * 0.22f;
                long bodyTopLeft = OffsetPacker.pack(centerX - bodyWidth / 2.0f, bodyTop);
                long bodySize = SizePacker.pack(bodyWidth, bodyHeight);
                FillStyle fill = FillStyle.INSTANCE;
                long color = this.value;
                canvas.drawRect(color, bodyTopLeft, bodySize, fill);
                DrawPath tail = ColorFactory.newPath();
                // The tail base sits 85% of the way down the body and is narrower than it, with
                // the tip at 92% of the height; on 100 by 100 the base runs x 44.3 to 55.7 at y
                // 66.2, and the tip is at (50, 92).
                float tailHalfWidth = 0.15f * bodyWidth;
                float tailTop = bodyHeight * 0.85f + bodyTop;
                tail.moveTo(centerX - tailHalfWidth, tailTop);
                tail.lineTo(centerX, 0.92f * height);
                tail.lineTo(tailHalfWidth + centerX, tailTop);
                tail.close();
                DrawingScope.drawPathDefault(canvas, tail, color, fill, 52);
                DrawPath leftWing = ColorFactory.newPath();
                // Each wing starts and ends at an anchor 48% of the body width from the center and
                // a quarter of the way down the body; on 100 by 100 the left anchor is (31.76,
                // 35). The right wing reuses every offset with the sign flipped.
                float wingInset = bodyWidth * 0.48f;
                float leftWingX = centerX - wingInset;
                float wingY = 0.25f * bodyHeight + bodyTop;
                leftWing.moveTo(leftWingX, wingY);
                float outerX1 = width * 0.42f;
                float outerY1 = 0.05f * bodyHeight + bodyTop;
                float outerX2 = width * 0.28f;
                // This control point sits 2% of the height above the body top, so the wing's outer
                // edge rises above the body.
                float outerY2 = bodyTop - 0.02f * height;
                float outerX3 = bodyWidth * 0.55f;
                float outerY3 = 0.08f * bodyHeight + bodyTop;
                leftWing.cubicTo(centerX - outerX1, outerY1, centerX - outerX2, outerY2, centerX - outerX3, outerY3);
                float innerX1 = width * 0.36f;
                float innerY1 = bodyHeight * 0.18f + bodyTop;
                float innerX2 = bodyWidth * 0.62f;
                float innerY2 = 0.32f * bodyHeight + bodyTop;
                leftWing.cubicTo(centerX - innerX1, innerY1, centerX - innerX2, innerY2, leftWingX, wingY);
                leftWing.close();
                DrawingScope.drawPathDefault(canvas, leftWing, color, fill, 52);
                DrawPath rightWing = ColorFactory.newPath();
                float rightWingX = wingInset + centerX;
                rightWing.moveTo(rightWingX, wingY);
                rightWing.cubicTo(centerX + outerX1, outerY1, centerX + outerX2, outerY2, centerX + outerX3, outerY3);
                rightWing.cubicTo(centerX + innerX1, innerY1, centerX + innerX2, innerY2, rightWingX, wingY);
                rightWing.close();
                DrawingScope.drawPathDefault(canvas, rightWing, color, fill, 52);
                long eyeColor = Color2.WHITE;
                // Eyes sit 18% of the body width either side of center and 28% down the body, with
                // radius 4.5% of the width; on 100 by 100 they are at x 43.16 and 56.84, y 36.56,
                // radius 4.5.
                float eyeOffset = 0.18f * bodyWidth;
                float leftEyeX = centerX - eyeOffset;
                float eyeY = bodyHeight * 0.28f + bodyTop;
                float eyeRadius = 0.045f * width;
                DrawingScope.drawCircleDefault(canvas, eyeColor, eyeRadius, OffsetPacker.pack(leftEyeX, eyeY), null, 0, 120);
                float rightEyeX = centerX + eyeOffset;
                DrawingScope.drawCircleDefault(canvas, eyeColor, eyeRadius, OffsetPacker.pack(rightEyeX, eyeY), null, 0, 120);
                long pupilColor = ColorFactory.color(4280032302L);
                // Pupils share the eye centers at 55% of the eye radius and are drawn after the
                // eyes, so they land on top of them.
                float pupilRadius = eyeRadius * 0.55f;
                DrawingScope.drawCircleDefault(canvas, pupilColor, pupilRadius, OffsetPacker.pack(leftEyeX, eyeY), null, 0, 120);
                DrawingScope.drawCircleDefault(canvas, ColorFactory.color(4280032302L), pupilRadius, OffsetPacker.pack(rightEyeX, eyeY), null, 0, 120);
                // Antennas use the body color at alpha 0.85. They run from 12% of the body width
                // either side of center at the body top out to tips 35% of the width from center
                // at 4% of the height, with a stroke of 4% of the width. On 100 by 100 the bases
                // are at (45.44, 22) and (54.56, 22) and the tips at (15, 4) and (85, 4).
                long antennaColor = Color2.copyWithAlpha(color, 0.85f);
                float antennaOffset = bodyWidth * 0.12f;
                long leftAntennaBase = OffsetPacker.pack(centerX - antennaOffset, bodyTop);
                float antennaSpread = 0.35f * width;
                float antennaTipY = height * 0.04f;
                long leftAntennaTip = OffsetPacker.pack(centerX - antennaSpread, antennaTipY);
                float strokeWidth = 0.04f * width;
                DrawingScope.drawLineDefault(canvas, antennaColor, leftAntennaBase, leftAntennaTip, strokeWidth, 0, 496);
                DrawingScope.drawLineDefault(canvas, antennaColor, OffsetPacker.pack(centerX + antennaOffset, bodyTop), OffsetPacker.pack(centerX + antennaSpread, antennaTipY), strokeWidth, 0, 496);
                return Unit.INSTANCE;
            }
        }
    }
}
