package app.autoclick;

import android.widget.TextView;

/**
 * Posted when the run panel changes state; kind 1 marks a script switch in progress.
 */
public final class OverlayUpdateTask implements Runnable {
   public final int kind;

   public OverlayUpdateTask(int kind) {
      this.kind = kind;
   }

   public final void run() {
      TextView status = OverlayManager.statusView;
      if(status != null && this.kind == 1) {
         status.setText("正在切换脚本…");
      }
   }
}
