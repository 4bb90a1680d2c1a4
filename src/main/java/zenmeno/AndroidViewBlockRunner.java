package zenmeno;

import V1.t_2;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import zenmeno.h_2;
import zenmeno.m_2;

/**
 * Kind 0 re-runs update under read observation, 1 saves view state, 2 releases, 3 resets, any
 * other value runs the update block.
 */
public final class AndroidViewBlockRunner extends l2.j_2 implements k2.a_2 {
    // Selects which holder action invoke runs
    public final int kind;
    public final m_2 view;

    public AndroidViewBlockRunner(m_2 view, int kind) {
        super(0);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        m_2 holder = this.view;
        switch (kind) {
            case 0:
                h_2 baseHolder = holder;
                // Reads are observed only while baseHolder.d is set; otherwise nothing runs.
                if (baseHolder.d) {
                    k2.a_2 update = baseHolder.getUpdate();
                    baseHolder.m.observeReads(baseHolder, baseHolder.n, update);
                }
                return t_2.a;
            case 1:
                SparseArray<Parcelable> sparseArray = new SparseArray<>();
                holder.C.saveHierarchyState(sparseArray);
                // Returns the saved hierarchy state instead of unit.
                return sparseArray;
            case 2:
                // The release block runs on the view before m_2.h is applied to the holder.
                holder.getReleaseBlock().invoke(holder.C);
                m_2.h(holder);
                return t_2.a;
            case 3:
                View androidView2 = holder.C;
                holder.getResetBlock().invoke(androidView2);
                return t_2.a;
            default:
                View androidView = holder.C;
                holder.getUpdateBlock().invoke(androidView);
                return t_2.a;
        }
    }
}
