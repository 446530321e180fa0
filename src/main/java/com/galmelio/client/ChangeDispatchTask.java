/*
 * Wraps the removal of one FloatingText label from a PageCache as a Runnable, so the code holding
 * it decides when it runs.
 */
package com.galmelio.client;

class ChangeDispatchTask implements Runnable {
   final FloatingText label;
   final PageCache target;

   ChangeDispatchTask(PageCache target, FloatingText label) {
      this.target = target;
      this.label = label;
   }

   @Override
   public void run() {
      this.target.removeFloating(this.label);
   }
}
