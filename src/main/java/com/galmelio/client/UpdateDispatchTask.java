/*
 * Wraps the removal of one SizedTextLabel from a PageCache, through removeStacked, as a Runnable
 * run whenever its holder chooses.
 */
package com.galmelio.client;

class UpdateDispatchTask implements Runnable {
   final PageCache target;
   final SizedTextLabel label;

   UpdateDispatchTask(PageCache target, SizedTextLabel label) {
      this.target = target;
      this.label = label;
   }

   @Override
   public void run() {
      this.target.removeStacked(this.label);
   }
}
