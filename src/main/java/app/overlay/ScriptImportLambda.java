package app.overlay;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.google.gson.reflect.TypeToken;
import com.brinonia.clickpro.common.ScriptItem;
import com.brinonia.clickpro.data.GsonProvider;
import com.brinonia.clickpro.data.ScriptStorage;
import com.brinonia.clickpro.service.FloatOverlayServiceKt;
import com.brinonia.clickpro.service.FloatOverlayServiceKt$ScriptPickerFloatContent$lambda$1$2$2$0$$inlined$items$default$4;
import com.brinonia.clickpro.ui.localization.SubPageStrings;
import com.brinonia.clickpro.ui.screens.AddActionScreenKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.c7;
import app.core.d5;

import o1.v4;
import o1.y4;

/**
 * A one-argument callback whose behaviour is chosen by f0$r8$classId. The four slots hold
 * different types in each case and are only cast when invoked, so a wrong slot order fails then
 * with ClassCastException.
 */
public final class ScriptImportLambda implements kotlin.jvm.functions.Function1 {
    public final int f0$r8$classId;
    public final Object obj;
    public final Object obj2;
    public final Object obj3;
    public final Object obj4;

    public ScriptImportLambda(Object obj, Object obj2, Object obj3, Object obj4, int classId) {
        this.f0$r8$classId = classId;
        this.obj = obj;
        this.obj2 = obj2;
        this.obj3 = obj3;
        this.obj4 = obj4;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays 1 when a single script object is imported. The array path replaces it with the
        // list size.
        int count = 1;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.f0$r8$classId) {
            case 0:
                {
                    y.c_2[] corners = new y.c_2[4];
                    androidx.compose.ui.graphics.drawscope.DrawScope drawScope = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
                    float width = y.f.d(drawScope.f());
                    float height = y.f.b(drawScope.f());
                    // The states hold fractions of the canvas size. For example, 0.25 on a
                    // 400-wide canvas gives x = 100.
                    float left = ((MutableFloatState) this.obj).getFloatValue() * width;
                    float top = ((MutableFloatState) this.obj2).getFloatValue() * height;
                    float right = ((MutableFloatState) this.obj3).getFloatValue() * width;
                    float bottom = ((MutableFloatState) this.obj4).getFloatValue() * height;
                    long dimColor = z.L_2.d(2566914048L);
                    // Dim everything outside the selected rectangle
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope, dimColor, 0L, y4.a(width, top), 0.0F, null, 122);
                    // The top and bottom strips span the full width. The side strips below cover
                    // only the selection height, so the four strips never overlap.
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope, dimColor, v4.a(0.0F, bottom), y4.a(width, height - bottom), 0.0F, null, 120);
                    long middleOffset = v4.a(0.0F, top);
                    float selectionHeight = bottom - top;
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope, dimColor, middleOffset, y4.a(left, selectionHeight), 0.0F, null, 120);
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope, dimColor, v4.a(right, top), y4.a(width - right, selectionHeight), 0.0F, null, 120);
                    // The outline is drawn after the dimming so it sits on top of the strips.
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope, z.q_2.c, v4.a(left, top), y4.a(right - left, selectionHeight), 0.0F, new B.h_2(3.0F, 0.0F, 0, 0, 30), 104);
                    long topLeft = v4.a(left, top);
                    corners[0] = new y.c_2(topLeft);
                    long topRight = v4.a(right, top);
                    corners[1] = new y.c_2(topRight);
                    long bottomLeft = v4.a(left, bottom);
                    corners[2] = new y.c_2(bottomLeft);
                    long bottomRight = v4.a(right, bottom);
                    corners[3] = new y.c_2(bottomRight);
                    Iterator iterator = W1.u_2.i(corners).iterator();
                    while (iterator.hasNext()) {
                        long corner = ((y.c_2) iterator.next()).a;
                        // Each corner draws the 18 mark first and then the 13 mark, so the smaller
                        // one lands inside the larger.
                        androidx.compose.ui.graphics.drawscope.DrawScope.Q(drawScope, z.q_2.c, 18.0F, corner, null, 0, 120);
                        androidx.compose.ui.graphics.drawscope.DrawScope.Q(drawScope, z.L_2.d(4280032302L), 13.0F, corner, null, 0, 120);
                    }
                    return unit;
                }
            case 1:
                {
                    androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) obj;
                    Set set = FloatOverlayServiceKt.tapActionTypes;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
                    E1.a_2 keySelector = new E1.a_2(10);
                    List list = (List) this.obj;
                    int size = list.size();
                    ListItemKeyLambda keyLambda = new ListItemKeyLambda(0, keySelector, list);
                    ListItemTypeLambda typeLambda = new ListItemTypeLambda(list, 1);
                    P1.c_2 itemExtra = (P1.c_2) this.obj4;
                    String selected = (String) this.obj2;
                    kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) this.obj3;
                    // The item count is the list size at the moment this runs. Keys and content
                    // types come from the two lambdas built above.
                    listScope.e(size, keyLambda, typeLambda,
                            ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                            new FloatOverlayServiceKt$ScriptPickerFloatContent$lambda$1$2$2$0$$inlined$items$default$4(list,
                            selected, onSelect, itemExtra)));
                    return unit;
                }
            case 2:
                {
                    androidx.compose.ui.graphics.drawscope.DrawScope drawScope2 = (androidx.compose.ui.graphics.drawscope.DrawScope) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawScope2, "$this$Canvas");
                    float width = y.f.d(drawScope2.f());
                    float height = y.f.b(drawScope2.f());
                    // Reads the bounds through accessor functions instead of getFloatValue. They
                    // are scaled the same way as in case 0.
                    float left = AddActionScreenKt.readFloatState2((MutableState) this.obj) * width;
                    float top = AddActionScreenKt.readFloatValue((MutableState) this.obj2) * height;
                    float right = AddActionScreenKt.readFloatField((MutableState) this.obj3) * width;
                    float bottom = AddActionScreenKt.readFloatCache((MutableState) this.obj4) * height;
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope2, z.L_2.d(2281701376L), 0L, y4.a(width, top), 0.0F, null, 122);
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope2, z.L_2.d(2281701376L), v4.a(0.0F, bottom), y4.a(width, height - bottom), 0.0F, null, 120);
                    long dimColor = z.L_2.d(2281701376L);
                    long middleOffset = v4.a(0.0F, top);
                    float selectionHeight = bottom - top;
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope2, dimColor, middleOffset, y4.a(left, selectionHeight), 0.0F, null, 120);
                    // All four strips use the same colour value, so the dimming is uniform around
                    // the selection.
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope2, z.L_2.d(2281701376L), v4.a(right, top), y4.a(width - right, selectionHeight), 0.0F, null, 120);
                    long borderColor = z.q_2.c;
                    long selectionOffset = v4.a(left, top);
                    long selectionSize = y4.a(right - left, selectionHeight);
                    kotlin.Pair[] corners = new kotlin.Pair[4];
                    androidx.compose.ui.graphics.drawscope.DrawScope.R(drawScope2, borderColor, selectionOffset, selectionSize, 0.0F, new B.h_2(3.0F, 0.0F, 0, 0, 30), 104);
                    corners[0] = new kotlin.Pair(left, top);
                    corners[1] = new kotlin.Pair(right, top);
                    corners[2] = new kotlin.Pair(left, bottom);
                    corners[3] = new kotlin.Pair(right, bottom);
                    for (kotlin.Pair pair : (List<kotlin.Pair>) W1.u_2.i(corners)) {
                        float floatValue = ((Number) pair.a).floatValue();
                        float floatValue2 = ((Number) pair.b).floatValue();
                        // Each corner takes a single call with 28 / 2 = 14.
                        androidx.compose.ui.graphics.drawscope.DrawScope.Q(drawScope2, z.L_2.d(4293467747L), 28.0F / 2, v4.a(floatValue, floatValue2), null, 0, 120);
                    }
                    return unit;
                }
            case 3:
                {
                    y.c_2 offset = (y.c_2) obj;
                    // The offset is truncated to int before snapping, so fractional pixels are
                    // dropped.
                    int unpackX = (int) y.c_2.d(offset.a);
                    int unpackY = (int) y.c_2.e(offset.a);
                    // Snap to the grid when enabled
                    if ((Boolean) ((MutableState) this.obj).getValue()) {
                        IntState state = (MutableIntState) this.obj2;
                        // Integer division truncates toward zero. With a grid of 50, 137 becomes
                        // 100 and -30 becomes 0.
                        unpackX = unpackX / state.getIntValue() * state.getIntValue();
                        unpackY = unpackY / state.getIntValue() * state.getIntValue();
                    }
                    ((MutableIntState) this.obj3).setIntValue(unpackX);
                    ((MutableIntState) this.obj4).setIntValue(unpackY);
                    return unit;
                }
            default:
                {
                    Context context = (Context) this.obj;
                    Uri uri = (Uri) obj;
                    // A null uri does nothing at all, not even a toast.
                    if (uri != null) {
                        Object readResult;
                        try {
                            InputStream stream = context.getContentResolver().openInputStream(uri);
                            // A null stream is treated like an empty file and still goes through
                            // parsing.
                            if (stream != null) {
                                Charset charset = F3.a_2.a;
                                InputStreamReader reader = new InputStreamReader(stream, charset);
                                readResult = c7.a(new BufferedReader(reader, 8192));
                            } else {
                                readResult = null;
                            }
                            if (readResult == null) {
                                readResult = "";
                            }
                        } catch (Throwable e) {
                            // Any failure while opening or reading becomes a failure result, and
                            // its message is shown in the toast further down.
                            readResult = d5.a(e);
                        }
                        Throwable readError = V1.k_2.a(readResult);
                        SubPageStrings strings = (SubPageStrings) this.obj2;
                        // A non-null readError skips parsing entirely. Otherwise readResult holds
                        // the file text.
                        if (readError == null) {
                            String json = (String) readResult;
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                            Object importResult;
                            imported: {
                                Throwable importError;
                                failed: {
                                    GsonProvider provider;
                                    List list;
                                    boolean empty;
                                    try {
                                        // The parameterized type makes Gson build ScriptItem
                                        // elements rather than generic maps.
                                        Type type = TypeToken.getParameterized(List.class, ScriptItem.class).getType();
                                        provider = GsonProvider.INSTANCE;
                                        list = (List) provider.getGson().fromJson(json, type);
                                        // Gson returns null for empty input, so an empty file ends
                                        // up here as an empty list.
                                        if (list == null) {
                                            list = W1.A_2.a;
                                        }
                                        empty = list.isEmpty();
                                    } catch (Throwable e) {
                                        // A top-level JSON object, rather than an array, fails the
                                        // list parse here and is reported without trying the
                                        // single-script branch.
                                        importError = e;
                                        break failed;
                                    }
                                    ScriptStorage.Companion locator = ScriptStorage.Companion;
                                    try {
                                        // A JSON array adds every script; otherwise a single script object is expected
                                        if (empty) {
                                            // Reached for an empty array or empty input. Parsing
                                            // "[]" as an object throws, and empty input yields
                                            // null, which leads to the exception below.
                                            ScriptItem item = provider.getGson().fromJson(json, ScriptItem.class);
                                            if (item == null) {
                                                // This message becomes the toast text below.
                                                throw new IllegalArgumentException("\u672a\u8bc6\u522b\u5230\u6709\u6548\u811a\u672c\u6570\u636e");
                                            }
                                            locator.getInstance(context).saveScript(item);
                                        } else {
                                            ScriptStorage storage = locator.getInstance(context);
                                            Iterator iterator = list.iterator();
                                            while (iterator.hasNext()) {
                                                // Scripts are stored one at a time. If one fails
                                                // partway, the earlier ones stay stored, a failure
                                                // toast is shown, and the visible list is not
                                                // refreshed.
                                                storage.saveScript((ScriptItem) iterator.next());
                                            }
                                            count = list.size();
                                        }
                                        importResult = count;
                                        break imported;
                                    } catch (Throwable e) {
                                        importError = e;
                                    }
                                }
                                importResult = d5.a(importError);
                            }
                            // Only a count result refreshes the list and shows the imported-count
                            // toast.
                            if (!(importResult instanceof V1.j_2)) {
                                int importedCount = ((Number) importResult).intValue();
                                SnapshotStateList scripts = (SnapshotStateList) this.obj3;
                                // Clearing before addAll keeps rows from duplicating, and the list
                                // then matches the stored order.
                                scripts.clear();
                                scripts.addAll(((ScriptStorage) this.obj4).loadScripts());
                                // Duration 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(context, strings.formatImportedCount(importedCount), 0).show();
                            }
                            Throwable failure = V1.k_2.a(importResult);
                            if (failure != null) {
                                String message = failure.getMessage();
                                // Falls back to the generic import-failed text when the throwable
                                // carries no message.
                                Toast.makeText(context, message == null ? strings.getImportFailed() : message, 0).show();
                            }
                        } else {
                            String message = readError.getMessage();
                            Toast.makeText(context, message == null ? strings.getImportFailed() : message, 0).show();
                        }
                    }
                    return unit;
                }
        }
    }
}
