package com.galmelio.client;

/**
 * Runnable that removes one floating text from the page cache when run.
 */
class ChangeDispatchTask implements Runnable {
   final FloatingText change;
   final PageCache target;

   ChangeDispatchTask(PageCache target, FloatingText change) {
      this.target = target;
      this.change = change;
   }

   @Override
   public void run() {
      this.target.removeFloating(this.change);
   }
}
