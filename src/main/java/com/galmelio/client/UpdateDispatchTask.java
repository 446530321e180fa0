package com.galmelio.client;

/**
 * Runnable that removes one stacked label from the page cache when run.
 */
class UpdateDispatchTask implements Runnable {
   final PageCache target;
   final SizedTextLabel update;

   UpdateDispatchTask(PageCache target, SizedTextLabel update) {
      this.target = target;
      this.update = update;
   }

   @Override
   public void run() {
      this.target.removeStacked(this.update);
   }
}
