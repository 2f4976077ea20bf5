/*
 * Declares a single callback that receives a View to handle.
 */
package com.tornevel.ticket.ui;

import android.view.View;

public interface DePinnedHandler {
   public void handlerPinnedView(View view);
}
