package zenmeno;

import android.graphics.Canvas;

import androidx.compose.ui.layout.Q_2;
import androidx.compose.ui.platform.AndroidComposeView;

import L.l0;

import V1.t_2;

import zenmeno.j_2;
import zenmeno.m_2;
import k2.k_2;
import l2.i_2;
import z.n_2;

public final class AndroidViewLambda extends l2.j_2 implements k_2 {
    // Selects which lambda body invoke runs
    public final int kind;
    public final androidx.compose.ui.node.a_2 node;
    public final m_2 view;

    /**
     * This constructor always uses kind 2, the drawBehind path.
     */
    public AndroidViewLambda(androidx.compose.ui.node.a_2 node, m_2 view) {
        super(1);
        this.kind = 2;
        this.node = node;
        this.view = view;
    }

    /**
     * Kind 0 attaches the view, 1 and any value above 2 run j_2.a on a layout callback, 2 draws.
     */
    public AndroidViewLambda(m_2 view, androidx.compose.ui.node.a_2 node, int kind) {
        super(1);
        this.kind = kind;
        this.view = view;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        AndroidComposeView androidComposeView;
        t_2 unit = t_2.a;
        int kind = this.kind;
        final androidx.compose.ui.node.a_2 node = this.node;
        final m_2 view = this.view;
        switch (kind) {
            case 0:
                l0 owner = (l0) obj;
                i_2.f(owner, "owner");
                // Only an AndroidComposeView owner registers the view; any other owner skips that
                // step.
                AndroidComposeView ownerView = owner instanceof AndroidComposeView ? (AndroidComposeView) owner : null;
                if (ownerView != null) {
                    ownerView.addAndroidView(view, node);
                }
                // Skips addView when the inner view is already this holder's child; adding a view
                // that has a parent throws IllegalStateException.
                if (view.getView().getParent() != view) {
                    view.addView(view.getView());
                }
                return unit;
            case 1:
                i_2.f((Q_2) obj, "$this$layout");
                j_2.a(node, view);
                return unit;
            case 2:
                B.d_2 drawScope = (B.d_2) obj;
                i_2.f(drawScope, "$this$drawBehind");
                n_2 canvas = drawScope.y().l();
                AndroidComposeView composeView = node.j;
                // Draws nothing while the node has no AndroidComposeView.
                if (composeView != null) {
                    androidComposeView = composeView;
                } else {
                    androidComposeView = null;
                }
                if (androidComposeView != null) {
                    Canvas emptyCanvas = z.c_2.a;
                    i_2.f(canvas, "<this>");
                    // The cast assumes the draw canvas is a z.b_2; any other type throws
                    // ClassCastException.
                    androidComposeView.drawAndroidView(view, ((z.b_2) canvas).a);
                }
                return unit;
            default:
                i_2.f((androidx.compose.ui.layout.m_2) obj, "it");
                // Same j_2.a call as kind 1, reached from a different callback type.
                j_2.a(node, view);
                return unit;
        }
    }
}
