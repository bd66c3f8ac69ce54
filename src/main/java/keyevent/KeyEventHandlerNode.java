/*
 * Node holding two nullable key handlers, one for the pre-event phase and one for the main phase,
 * and implementing KeyEventHandler by forwarding each Android KeyEvent to the matching handler.
 * Each handle method wraps the event with ComposeKeyEvent.wrap, passes it to invoke and unboxes
 * the Boolean result. It returns false when no handler is set. The setters can replace handlers at
 * any time, and each call copies the field into a local first, so the null check and the call see
 * the same handler.
 */
package keyevent;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyEventHandlerNode extends androidx.compose.ui.m_2.d_2 implements KeyEventHandler {
   @Nullable
   public f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent;
   @Nullable
   public f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent;

   public KeyEventHandlerNode(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent, @Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent) {
      this.onKeyEvent = onKeyEvent;
      this.onPreKeyEvent = onPreKeyEvent;
   }

   @Nullable
   public final f8.l_2<ComposeKeyEvent, Boolean> getOnKeyEvent() {
      // Unchecked cast from the stored wildcard type to the exact type; erasure means no runtime
      // check happens here.
      return (f8.l_2<ComposeKeyEvent, Boolean>) this.onKeyEvent;
   }

   public final void setOnKeyEvent(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent) {
      this.onKeyEvent = onKeyEvent;
   }

   @Nullable
   public final f8.l_2<ComposeKeyEvent, Boolean> getOnPreKeyEvent() {
      return (f8.l_2<ComposeKeyEvent, Boolean>) this.onPreKeyEvent;
   }

   public final void setOnPreKeyEvent(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent) {
      this.onPreKeyEvent = onPreKeyEvent;
   }

   @Override
   public boolean handleKeyEvent(@NotNull KeyEvent keyEvent) {
      f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent = this.onKeyEvent;
      return onKeyEvent != null ? onKeyEvent.invoke(ComposeKeyEvent.wrap(keyEvent)).booleanValue() : false;
   }

   @Override
   public boolean handlePreKeyEvent(@NotNull KeyEvent keyEvent) {
      f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent = this.onPreKeyEvent;
      return onPreKeyEvent != null ? onPreKeyEvent.invoke(ComposeKeyEvent.wrap(keyEvent)).booleanValue() : false;
   }
}
