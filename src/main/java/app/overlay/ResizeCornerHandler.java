/*
 * Two-argument lambda shared by several screens, with kind choosing the job. Kind 0 treats first,
 * second, third and fourth as the left, top, right and bottom of a selection rectangle in
 * fractions of the touched area, and moves the corner nearest the touch to the touch point. Kind 1
 * reads first and second as the two vertical edges and third and fourth as the two horizontal
 * ones, and shifts the corner under the touch by the drag amount. Both clamp each moved edge to 0
 * to 1 and a 0.05 gap from the opposite edge. Kinds 2, 3 and the default take a Composer and
 * changed flags and render one screen's content from the captured states.
 */
package app.overlay;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;

import kotlin.Unit;

import com.brinonia.clickpro.ui.localization.AppStrings;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;
import com.brinonia.clickpro.ui.screens.ConditionScreenKt;
import com.brinonia.clickpro.ui.screens.IndexScreenKt;
import com.brinonia.clickpro.ui.screens.PlaySettingsScreenKt;

import kotlin.jvm.functions.Function2;

import geometry.PackedOffset;

import ranges.MathUtils;

public final class ResizeCornerHandler implements Function2 {
    public final int kind;
    /**
     * receiver holds the pointer-input node in kinds 0 and 1, a strings object in kind 2 and the
     * default, and a MutableState in kind 3; the other Object fields change role in the same way,
     * so each kind casts them itself.
     */
    public final Object receiver;
    public final Object first;
    public final MutableState second;
    public final MutableState third;
    public final Object fourth;

    public ResizeCornerHandler(Object receiver, Object first, MutableState second, MutableState third, Object fourth, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MutableState second = this.second;
        MutableState third = this.third;
        Object first = this.first;
        Object fourth = this.fourth;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                {
                    // Moves the corner of the selection rectangle that is closest to the touch point
                    PointerInputChange change = (PointerInputChange) obj;
                    float posX = PackedOffset.getX(change.position);
                    SuspendingPointerInputModifierNodeImpl node = (SuspendingPointerInputModifierNodeImpl) receiver;
                    // Dividing by the node's packed size (width in the high 32 bits, height in the
                    // low 32) turns pixels into fractions; e.g. x 270 in a 1080-wide area gives
                    // touchX 0.25, and a zero size gives an infinite or NaN fraction.
                    float touchX = posX / (int) (node.boundsSize >> 32);
                    float touchY = PackedOffset.getY(change.position) / (int) (node.boundsSize & 0xffffffffL);
                    MutableFloatState left = (MutableFloatState) first;
                    float dxLeft = touchX - left.getFloatValue();
                    // Each corner distance is the square root of the squared x and y gaps between
                    // the touch and that corner; the x terms computed again for later corners
                    // equal dxLeft or dxRight.
                    double dxLeftSquared = (touchX - left.getFloatValue()) * dxLeft;
                    MutableFloatState top = (MutableFloatState) second;
                    double distanceTopLeft = Math.sqrt((double) (touchY - top.getFloatValue()) * (touchY - top.getFloatValue()) + dxLeftSquared);
                    MutableFloatState right = (MutableFloatState) third;
                    float dxRight = touchX - right.getFloatValue();
                    double dxRightSquared = (touchX - right.getFloatValue()) * dxRight;
                    double distanceTopRight = Math.sqrt((double) (touchY - top.getFloatValue()) * (touchY - top.getFloatValue()) + dxRightSquared);
                    float dxLeft2 = touchX - left.getFloatValue();
                    double dxLeftSquared2 = (touchX - left.getFloatValue()) * dxLeft2;
                    MutableFloatState bottom = (MutableFloatState) fourth;
                    double distanceBottomLeft = Math.sqrt((double) (touchY - bottom.getFloatValue()) * (touchY - bottom.getFloatValue()) + dxLeftSquared2);
                    float dxRight2 = touchX - right.getFloatValue();
                    double dxRightSquared2 = (touchX - right.getFloatValue()) * dxRight2;
                    // The other three distances are gathered here and folded into minDist together
                    // with the top-left one.
                    double[] distances = {distanceTopRight, distanceBottomLeft,
                            Math.sqrt((double) (touchY - bottom.getFloatValue()) * (touchY - bottom.getFloatValue()) + dxRightSquared2)};
                    double minDist = distanceTopLeft;
                    for (int i = 0; i < 3; i++) {
                        minDist = Math.min(minDist, distances[i]);
                    }
                    // minDist is one of the four distances, so exact == picks a corner, and ties
                    // go to the first match in the order top-left, top-right, bottom-left, then
                    // the else branch. If the distances are NaN, every test fails and the
                    // bottom-right branch runs. Example: a touch at (0.9, 0.1) on a rectangle from
                    // 0.2,0.2 to 0.8,0.8 is nearest top-right, so right becomes 0.9 and top
                    // becomes 0.1.
                    if (minDist == distanceTopLeft) {
                        // The chosen corner jumps to the touch point instead of moving by a delta,
                        // unlike kind 1.
                        left.setFloatValue(MathUtils.clamp(touchX, 0.0f, right.getFloatValue() - 0.05f));
                        top.setFloatValue(MathUtils.clamp(touchY, 0.0f, bottom.getFloatValue() - 0.05f));
                    } else if (minDist == distanceTopRight) {
                        right.setFloatValue(MathUtils.clamp(touchX, left.getFloatValue() + 0.05f, 1.0f));
                        top.setFloatValue(MathUtils.clamp(touchY, 0.0f, bottom.getFloatValue() - 0.05f));
                    } else if (minDist == distanceBottomLeft) {
                        left.setFloatValue(MathUtils.clamp(touchX, 0.0f, right.getFloatValue() - 0.05f));
                        bottom.setFloatValue(MathUtils.clamp(touchY, top.getFloatValue() + 0.05f, 1.0f));
                    } else {
                        right.setFloatValue(MathUtils.clamp(touchX, left.getFloatValue() + 0.05f, 1.0f));
                        bottom.setFloatValue(MathUtils.clamp(touchY, top.getFloatValue() + 0.05f, 1.0f));
                    }
                    return unit;
                }
            case 1:
                {
                    // Drags the corner whose two edges are both within reach of the touch point
                    PointerInputChange change = (PointerInputChange) obj;
                    PackedOffset dragAmount = (PackedOffset) obj2;
                    change.consume();
                    long sizePacked = ((SuspendingPointerInputModifierNodeImpl) receiver).boundsSize;
                    float rectWidth = (int) (sizePacked >> 32);
                    float rectHeight = (int) (sizePacked & 0xffffffffL);
                    long position = change.position;
                    float touchX = PackedOffset.getX(position) / rectWidth;
                    float touchY = PackedOffset.getY(position) / rectHeight;
                    MutableState verticalLine = (MutableState) first;
                    MutableState verticalLine2 = second;
                    MutableState horizontalLineWidth = third;
                    MutableState otherHorizontal = (MutableState) fourth;
                    // An edge counts as within reach when the touch lies within 0.1 of it on the
                    // matching axis; these four readings go through helper functions, while the
                    // updates below read getValue directly as a Number.
                    boolean nearVertical = Math.abs(touchX - AddActionScreenKt.readFloatState2(verticalLine)) < 0.1f;
                    boolean nearOtherVertical = Math.abs(touchX - AddActionScreenKt.readFloatField(verticalLine2)) < 0.1f;
                    boolean nearHorizontal = Math.abs(touchY - AddActionScreenKt.readFloatValue(horizontalLineWidth)) < 0.1f;
                    boolean nearOtherHorizontal = Math.abs(touchY - AddActionScreenKt.readFloatCache(otherHorizontal)) < 0.1f;
                    // The drag delta is divided by the same width and height as the position, so
                    // it is also a fraction of the area.
                    float dx = PackedOffset.getX(dragAmount.packedValue) / rectWidth;
                    float dy = PackedOffset.getY(dragAmount.packedValue) / rectHeight;
                    // At most one corner moves per event, and the tests run in the order first
                    // with third, second with fourth, second with third, then first with fourth. A
                    // touch near only one edge, or near none, changes nothing. Example: with first
                    // 0.2, second 0.8, third 0.3 and fourth 0.7, a touch at (0.22, 0.33) picks
                    // first and third; a drag of (0.1, -0.5) then sets first to 0.3 and clamps
                    // third to 0.
                    if (nearVertical && nearHorizontal) {
                        verticalLine.setValue(MathUtils.clamp(((Number) verticalLine.getValue()).floatValue() + dx, 0.0f,
                                ((Number) verticalLine2.getValue()).floatValue() - 0.05f));
                        horizontalLineWidth.setValue(MathUtils.clamp(((Number) horizontalLineWidth.getValue()).floatValue() + dy, 0.0f,
                                ((Number) otherHorizontal.getValue()).floatValue() - 0.05f));
                    } else if (nearOtherVertical && nearOtherHorizontal) {
                        verticalLine2.setValue(MathUtils.clamp(((Number) verticalLine2.getValue()).floatValue() + dx,
                                ((Number) verticalLine.getValue()).floatValue() + 0.05f, 1.0f));
                        otherHorizontal.setValue(MathUtils.clamp(((Number) otherHorizontal.getValue()).floatValue() + dy,
                                ((Number) horizontalLineWidth.getValue()).floatValue() + 0.05f, 1.0f));
                    } else if (nearOtherVertical && nearHorizontal) {
                        verticalLine2.setValue(MathUtils.clamp(((Number) verticalLine2.getValue()).floatValue() + dx,
                                ((Number) verticalLine.getValue()).floatValue() + 0.05f, 1.0f));
                        horizontalLineWidth.setValue(MathUtils.clamp(((Number) horizontalLineWidth.getValue()).floatValue() + dy, 0.0f,
                                ((Number) otherHorizontal.getValue()).floatValue() - 0.05f));
                    } else if (nearVertical && nearOtherHorizontal) {
                        verticalLine.setValue(MathUtils.clamp(((Number) verticalLine.getValue()).floatValue() + dx, 0.0f,
                                ((Number) verticalLine2.getValue()).floatValue() - 0.05f));
                        otherHorizontal.setValue(MathUtils.clamp(((Number) otherHorizontal.getValue()).floatValue() + dy,
                                ((Number) horizontalLineWidth.getValue()).floatValue() + 0.05f, 1.0f));
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    // The changed flags arrive boxed as obj2 and go on as received, and the
                    // content function's return value is passed straight back to the caller.
                    int intValue = (Integer) obj2;
                    SubPageStrings subPageStrings = (SubPageStrings) receiver;
                    MutableState third1 = this.third;
                    MutableState state = (MutableState) fourth;
                    return ConditionScreenKt.ConditionEditorContent(subPageStrings, (MutableState) first, this.second, third1, state, composer, intValue);
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    MutableState third1 = this.third;
                    AppStrings strings = (AppStrings) fourth;
                    // Kind 3 uses the fields in other roles: receiver is a MutableState, first is
                    // a Context, and the strings object is in fourth.
                    return IndexScreenKt.IndexDialogContent((MutableState) receiver, (Context) first, this.second, third1, strings, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    SubPageStrings subPageStrings = (SubPageStrings) receiver;
                    // In the default kind, second and third must be MutableIntState instances, not
                    // just the MutableState the fields are declared as.
                    MutableIntState intState = (MutableIntState) third;
                    MutableState state = (MutableState) fourth;
                    return PlaySettingsScreenKt.PlaySettingsContent(subPageStrings, (MutableState) first, (MutableIntState) second, intState, state,
                            composer, intValue);
                }
        }
    }
}
