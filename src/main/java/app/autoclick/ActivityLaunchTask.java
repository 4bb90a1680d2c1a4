/*
 * Packs many small jobs into one Runnable type. The constructor stores a kind number and a target,
 * and run() switches on kind, casting the target to whatever that branch expects. Some branches
 * remove the floating panel, set its status text, set up the splash activity, release a wake lock,
 * or flush queued keyboard requests. Others call lifecycle and Compose hooks, and kind 10 loads
 * the emoji font and reports the result to a callback. A kind paired with a target of the wrong
 * type fails with ClassCastException when run() executes, not when the task is built.
 */
package app.autoclick;

import android.content.Context;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.platform.coreshims.SoftwareKeyboardControllerCompat;

import app.ads.GdtSdkInitializer;
import app.automation.EmojiTypefaceMetadata;
import app.automation.MultiTaskHost;
import app.core.EmojiLoadCallback;
import app.core.EmojiMetadataParser;
import app.core.FontFileReader;
import app.overlay.OverlayController;
import callables.SafeCallable;
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService;
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity;
import com.brinonia.clickpro.service.FloatOverlayService;
import emoji.FontProviderHelper;
import fonts.FontFetchResult;
import functions.ActionCallback;
import zenmeno.AndroidViewBlockRunner;
import internal.Intrinsics;
import java.nio.MappedByteBuffer;
import lang.LazyValue;
import sequences.AdActivityLambda;
import sequences.VoidCallback;
import textinput.ImeRequest;
import textinput.TextInputSession;
import tracing.TraceSupport;
import tracing.Tracer;
import typeface.FontProviderHolder;

public final class ActivityLaunchTask implements Runnable {
   /**
    * Selects the branch in run(). Values 0 to 13 each have their own case, and any other value
    * reaches default.
    */
   public final int kind;
   /**
    * Object the chosen branch works on. Its required type depends on kind and is not checked in
    * the constructor.
    */
   public final Object target;

   public ActivityLaunchTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fetches the font, builds a Typeface, and parses metadata from the memory-mapped font file. It
    * then reports either the metadata or the failure to the EmojiLoadCallback held by the loader,
    * under the loader's lock. On both paths, loader.b() is called exactly once at the end.
    */
   private void loadEmojiFonts() {
      androidx.emoji2.text.o_2 loader = (androidx.emoji2.text.o_2)this.target;
      // With no callback registered, nobody would receive the result, so the whole load is
      // skipped. The check uses the same lock that guards the callback when it is read again
      // later.
      synchronized(loader.d) {
         if(loader.h == null) {
            return;
         }
      }

      try {
         FontFetchResult font = loader.c();
         int resultCode = font.resultCode;
         if(resultCode == 2) {
            synchronized(loader.d) {
            }
         }

         // Any non-zero result code, including 2, aborts the load. The exception is caught below
         // and reported through onFailed rather than escaping run().
         if(resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }

         EmojiTypefaceMetadata metadata;
         try {
            int traceFlags = TraceSupport.flags;
            Tracer.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            FontProviderHelper helper = loader.c;
            Context context = loader.a;
            helper.getClass();
            Typeface typeface = FontProviderHolder.provider.buildTypeface(context, new FontFetchResult[]{font}, 0);
            MappedByteBuffer buffer = FontFileReader.readFontFile(loader.a, font.fileId);
            // Both the typeface and the mapped file are required. If either is null, the load
            // fails rather than building metadata from half the data.
            if(buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }

            // Each Tracer.begin is paired with an end in a finally block. A parse failure
            // therefore still closes both trace sections, innermost first.
            try {
               Tracer.begin("EmojiCompat.MetadataRepo.create");
               metadata = new EmojiTypefaceMetadata(typeface, EmojiMetadataParser.parse(buffer));
            } finally {
               Tracer.end();
            }
         } finally {
            Tracer.end();
         }

         // The callback is read again under the lock because it may have been cleared while the
         // font was loading. A null callback means the result is dropped.
         synchronized(loader.d) {
            EmojiLoadCallback callback = loader.h;
            if(callback != null) {
               callback.onLoaded(metadata);
            }
         }

         loader.b();
      } catch (Throwable error) {
         synchronized(loader.d) {
            EmojiLoadCallback callback = loader.h;
            if(callback != null) {
               callback.onFailed(error);
            }
         }

         loader.b();
      }
   }

   /**
    * Every branch returns right after its work, so no case falls through into the next.
    */
   public final void run() {
      switch(this.kind) {
      case 0: {
         LinearLayout panel = PanelDragState.panelView;
         // See PanelDragState.removePanel for what happens when the panel is already gone.
         PanelDragState.removePanel((AutoClickAccessibilityService)this.target);
         return;
      }
      case 1: {
         TextView statusView = PanelDragState.statusView;
         // The status view is null after the panel has been removed, and the text is then dropped.
         if(statusView != null) {
            statusView.setText((String)this.target);
         }
         return;
      }
      // Skipped while the activity is finishing. VIP users go straight to the main activity; the
      // rest load the splash ad once the ad SDK has started (it is started after consent).
      case 2: {
         int stability = GdtSplashActivity.stabilityParameters;
         GdtSplashActivity activity = (GdtSplashActivity)this.target;
         if(!activity.isFinishing()) {
            activity.setContentView(2131427356);
            activity.adContainer = (FrameLayout)activity.findViewById(2131230876);
            OverlayController controller = FloatOverlayService.overlayController;
            if(OverlayController.isVipActive()) {
               activity.launchMainActivity();
            } else {
               GdtSdkInitializer.whenInitialized(new AdActivityLambda(activity, 3));
            }
         }
         return;
      }
      case 3: {
         PowerManager.WakeLock wakeLock = (PowerManager.WakeLock)this.target;
         try {
            // Releasing a wake lock that is not held throws, so isHeld is checked first. Any other
            // failure from the lock is swallowed.
            if(wakeLock.isHeld()) {
               wakeLock.release();
            }
         } catch (Exception ignored) {
         }
         return;
      }
      case 4: {
         TextInputSession session = (TextInputSession)this.target;
         Intrinsics.requireParam(session, "this$0");
         session.deferredRestart = null;
         boolean focused = session.view.isFocused();
         MutableVector requests = session.pendingRequests;
         // Requests queued while the view lacks focus are discarded without touching the keyboard
         // or the input connection.
         if(!focused) {
            requests.clear();
         } else {
            Boolean startInput = null;
            Boolean showKeyboard;
            // Folds the queue into two tri-state values, with later requests overriding earlier
            // ones. Ordinal 0 sets both values to TRUE and ordinal 1 sets both to FALSE. Ordinals
            // 2 and 3 set showKeyboard to whether the request is ShowKeyboard, unless startInput
            // is already FALSE; other ordinals are ignored. The continue statements still advance
            // index, because in a do-while they jump to the while test. Example: [ordinal 1,
            // ShowKeyboard] yields startInput FALSE and showKeyboard FALSE, since the ShowKeyboard
            // entry is skipped.
            int size = requests.getSize();
            if(size > 0) {
               Object[] content = requests.getContent();
               showKeyboard = null;
               int index = 0;

               do {
                  ImeRequest request = (ImeRequest)content[index];
                  int ordinal = request.ordinal();
                  if(ordinal != 0) {
                     if(ordinal != 1) {
                        if(ordinal != 2 && ordinal != 3 || Intrinsics.valuesEqual(startInput, Boolean.FALSE)) {
                           continue;
                        }

                        showKeyboard = request == ImeRequest.ShowKeyboard;
                        continue;
                     }

                     startInput = Boolean.FALSE;
                  } else {
                     startInput = Boolean.TRUE;
                  }

                  showKeyboard = startInput;
               } while(++index < size);
            } else {
               showKeyboard = null;
            }

            // The queue is emptied before the folded result is applied below.
            requests.clear();
            boolean restart = Intrinsics.valuesEqual(startInput, Boolean.TRUE);
            MultiTaskHost host = session.host;
            // A TRUE startInput restarts input before the keyboard is shown. A FALSE one restarts
            // input only at the end, after the keyboard is hidden. Example: a queue of just
            // [ordinal 0] restarts input and then shows the keyboard.
            if(restart) {
               ((InputMethodManager)((LazyValue)host.secondary).getValue()).restartInput((View)host.primary);
            }

            if(showKeyboard != null) {
               if(showKeyboard.booleanValue()) {
                  ((SoftwareKeyboardControllerCompat)host.tertiary).show();
               } else {
                  ((SoftwareKeyboardControllerCompat)host.tertiary).hide();
               }
            }

            if(Intrinsics.valuesEqual(startInput, Boolean.FALSE)) {
               ((InputMethodManager)((LazyValue)host.secondary).getValue()).restartInput((View)host.primary);
            }
         }
         return;
      }
      case 5:
         ((androidx.activity.k_2)this.target).invalidateOptionsMenu();
         return;
      // Runs the stored Runnable, then clears the field, so running this task again does nothing.
      // If the Runnable throws, the field is left set.
      case 6: {
         androidx.activity.j_2 holder = (androidx.activity.j_2)this.target;
         Runnable pending = holder.b;
         if(pending != null) {
            pending.run();
            holder.b = null;
         }
         return;
      }
      case 7:
         androidx.compose.ui.window.q_2.c((androidx.compose.ui.window.q_2)this.target);
         return;
      case 8: {
         androidx.activity.l_2 reporter = (androidx.activity.l_2)this.target;
         Intrinsics.requireParam(reporter, "this$0");
         // Under the lock held in reporter.f, this always clears a. It invokes e and then calls
         // reporter.b() only when c is zero and b is false.
         synchronized(reporter.f) {
            reporter.a = false;
            if(reporter.c == 0 && !reporter.b) {
               ((VoidCallback)reporter.e).invoke();
               reporter.b();
            }
         }
         return;
      }
      case 9:
         androidx.compose.material.ripple.p_2.a((androidx.compose.material.ripple.p_2)this.target);
         return;
      case 10:
         // Kind 10 is the emoji font load; see loadEmojiFonts.
         this.loadEmojiFonts();
         return;
      case 11: {
         androidx.lifecycle.C_2 owner = (androidx.lifecycle.C_2)this.target;
         Intrinsics.requireParam(owner, "this$0");
         // ON_PAUSE is dispatched when owner.b is zero, which also sets owner.c. ON_STOP follows
         // only if owner.a is zero and c is set, and then owner.d is set. Example: with b = 0 and
         // a = 0, ON_PAUSE is sent and then ON_STOP.
         int resumedCount = owner.b;
         androidx.lifecycle.u_2 registry = owner.f;
         if(resumedCount == 0) {
            owner.c = true;
            registry.e(androidx.lifecycle.l_2.ON_PAUSE);
         }

         if(owner.a == 0 && owner.c) {
            registry.e(androidx.lifecycle.l_2.ON_STOP);
            owner.d = true;
         }
         return;
      }
      case 12: {
         AndroidViewBlockRunner runner = (AndroidViewBlockRunner)this.target;
         // requireParam throws if the captured runner is null, before anything is invoked.
         Intrinsics.requireParam(runner, "$tmp0");
         runner.invoke();
         return;
      }
      case 13: {
         ActionCallback callback = (ActionCallback)this.target;
         // Same fail-fast null check as kind 12, here for the captured callback.
         Intrinsics.requireParam(callback, "$tmp0");
         callback.invoke();
         return;
      }
      default:
         ((SafeCallable)this.target).getClass();
         return;
      }
   }
}
