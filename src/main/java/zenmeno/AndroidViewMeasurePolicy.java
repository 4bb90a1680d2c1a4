package zenmeno;

import W1.B_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.layout.D_2;
import androidx.compose.ui.layout.E_2;
import androidx.compose.ui.layout.G_2;
import androidx.compose.ui.layout.k_2;

import java.util.List;

import zenmeno.h_2;
import zenmeno.m_2;
import l2.i_2;

/**
 * In the intrinsic queries, MeasureSpec.makeMeasureSpec(0, 0) is size 0 in UNSPECIFIED mode, so
 * that axis is unconstrained.
 */
public final class AndroidViewMeasurePolicy implements D_2 {
    public final m_2 view;
    public final androidx.compose.ui.node.a_2 node;

    public AndroidViewMeasurePolicy(androidx.compose.ui.node.a_2 node, m_2 view) {
        this.view = view;
        this.node = node;
    }

    @Override
    public final int a(k_2 scope, List list, int i) {
        i_2.f(scope, "<this>");
        i_2.f(list, "measurables");
        m_2 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        i_2.c(layoutParams);
        holder.measure(h_2.g(holder, 0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return holder.getMeasuredHeight();
    }

    @Override
    public final E_2 b(G_2 measureScope, List list, long constraints) {
        i_2.f(measureScope, "$this$measure");
        i_2.f(list, "measurables");
        m_2 holder = this.view;
        // With no child view the layout takes b0.a_2.k and b0.a_2.j of the constraints and places
        // nothing.
        if (holder.getChildCount() == 0) {
            return measureScope.m(b0.a_2.k(constraints), b0.a_2.j(constraints), B_2.a, NoOpLambda.layoutInstance);
        }
        // A zero value is skipped, leaving the child's own minimum size unchanged.
        if (b0.a_2.k(constraints) != 0) {
            holder.getChildAt(0).setMinimumWidth(b0.a_2.k(constraints));
        }
        if (b0.a_2.j(constraints) != 0) {
            holder.getChildAt(0).setMinimumHeight(b0.a_2.j(constraints));
        }
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        i_2.c(layoutParams);
        int makeMeasureSpec = h_2.g(holder, b0.a_2.k(constraints), b0.a_2.i(constraints), layoutParams.width);
        ViewGroup.LayoutParams layoutParams2 = holder.getLayoutParams();
        i_2.c(layoutParams2);
        int makeMeasureSpec2 = h_2.g(holder, b0.a_2.j(constraints), b0.a_2.h(constraints), layoutParams2.height);
        holder.measure(makeMeasureSpec, makeMeasureSpec2);
        // Reports the holder's measured size, not the constraints, and places it through
        // AndroidViewLambda kind 1.
        return measureScope.m(holder.getMeasuredWidth(), holder.getMeasuredHeight(), B_2.a, new AndroidViewLambda(holder, this.node, 1));
    }

    @Override
    public final int c(k_2 scope, List list, int i) {
        i_2.f(scope, "<this>");
        i_2.f(list, "measurables");
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        m_2 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        i_2.c(layoutParams);
        holder.measure(makeMeasureSpec, h_2.g(holder, 0, i, layoutParams.height));
        return holder.getMeasuredWidth();
    }

    @Override
    public final int d(k_2 scope, List list, int i) {
        i_2.f(scope, "<this>");
        i_2.f(list, "measurables");
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        m_2 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        i_2.c(layoutParams);
        holder.measure(makeMeasureSpec, h_2.g(holder, 0, i, layoutParams.height));
        return holder.getMeasuredWidth();
    }

    @Override
    public final int e(k_2 scope, List list, int i) {
        i_2.f(scope, "<this>");
        i_2.f(list, "measurables");
        m_2 holder = this.view;
        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        i_2.c(layoutParams);
        holder.measure(h_2.g(holder, 0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return holder.getMeasuredHeight();
    }
}
