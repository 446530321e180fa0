package com.galmelio.client;

/**
 * Map page; refreshes the weight bar and watches player state while shown.
 */
class MapPage implements ActionHandler {
   private ItemActionListener dataObserver;
   final PKMain2 activity;

   MapPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://map";
   }

   @Override
   public void show() {
      PKMain2.showMapPanel(this.activity, this.activity.mapPanel);
      // Refreshes the weight bar from the player's weight and capacity every time the page is shown.
      this.activity.hud.weightView.setWeightAndCapacity(this.activity.playerState.getWeight(), this.activity.playerState.getCapacity());
      this.dataObserver = new ChatStateListener(this);
      this.activity.playerState.addListener(this.dataObserver);
   }

   @Override
   public void dismiss() {
      // Removes the listener added by the latest show.
      this.activity.playerState.removeListener(this.dataObserver);
   }

   @Override
   public void setProgress(int progress) {
      switch(progress) {
      default:
         return;
      }
   }
}
