/*
 * Key event node with the same two nullable handlers and the same forwarding logic as
 * KeyEventHandlerNode, but implementing the KeyEventListener interface. Each listener method
 * copies its handler into a local and wraps the raw Android KeyEvent with ComposeKeyEvent.wrap. It
 * then passes the event to invoke and unboxes the Boolean, so the result reports whatever that
 * handler decided. A missing handler yields false. The setters may swap handlers between events,
 * and the getters narrow the stored wildcard type with an unchecked cast.
 */
package keyevent;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyEventNode extends androidx.compose.ui.m_2.d_2 implements KeyEventListener {
   @Nullable
   public f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent;
   @Nullable
   public f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent;

   public KeyEventNode(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent, @Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent) {
      this.onKeyEvent = onKeyEvent;
      this.onPreKeyEvent = onPreKeyEvent;
   }

   public final void setOnKeyEvent(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent) {
      this.onKeyEvent = onKeyEvent;
   }

   public final void setOnPreKeyEvent(@Nullable f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent) {
      this.onPreKeyEvent = onPreKeyEvent;
   }

   @Nullable
   public final f8.l_2<ComposeKeyEvent, Boolean> getOnKeyEvent() {
      return (f8.l_2<ComposeKeyEvent, Boolean>) this.onKeyEvent;
   }

   @Nullable
   public final f8.l_2<ComposeKeyEvent, Boolean> getOnPreKeyEvent() {
      return (f8.l_2<ComposeKeyEvent, Boolean>) this.onPreKeyEvent;
   }

   @Override
   public boolean onKeyEvent_ZmokQxo(@NotNull KeyEvent keyEvent) {
      f8.l_2<? super ComposeKeyEvent, Boolean> onKeyEvent = this.onKeyEvent;
      return onKeyEvent != null ? onKeyEvent.invoke(ComposeKeyEvent.wrap(keyEvent)).booleanValue() : false;
   }

   @Override
   public boolean onPreKeyEvent_ZmokQxo(@NotNull KeyEvent keyEvent) {
      f8.l_2<? super ComposeKeyEvent, Boolean> onPreKeyEvent = this.onPreKeyEvent;
      return onPreKeyEvent != null ? onPreKeyEvent.invoke(ComposeKeyEvent.wrap(keyEvent)).booleanValue() : false;
   }
}
