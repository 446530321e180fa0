/*
 * Shows the player's inventory as a list titled title_items. EmptyPlaceholderAdapter shows a
 * centred empty_inventory label when there are no items. show() registers an
 * ItemListChangeListener on playerState so the list tracks changes, and taps go to
 * ItemActionClickListener. dismiss() unregisters that same listener.
 */
package com.galmelio.client;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class ItemsPage implements ActionHandler {
   private ItemActionListener dataObserver;
   final PKMain2 activity;

   ItemsPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://items";
   }

   @Override
   public void show() {
      this.activity.setGameLayout(R.layout.item_list);
      this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      ((TextView)this.activity.findViewById(R.id.titlebar)).setText(R.string.title_items);
      ListView listView = (ListView)this.activity.findViewById(R.id.list);
      ItemListAdapter items = new ItemListAdapter(this);
      // The empty label is created in code with the UI context and passed in together with the
      // adapter.
      TextView emptyPlaceholder = new TextView(this.activity.ui.getContext());
      emptyPlaceholder.setGravity(Gravity.CENTER);
      emptyPlaceholder.setTextSize(18.0F);
      emptyPlaceholder.setPadding(10, 5, 10, 5);
      emptyPlaceholder.setText(R.string.empty_inventory);
      listView.setAdapter(new EmptyPlaceholderAdapter(items, emptyPlaceholder));
      // Stored so dismiss() can remove the exact instance added here.
      dataObserver = new ItemListChangeListener(this, items);
      activity.playerState.addListener(dataObserver);
      listView.setOnItemClickListener(new ItemActionClickListener(this));
   }

   @Override
   public void dismiss() {
      this.activity.playerState.removeListener(this.dataObserver);
   }

   @Override
   public void setProgress(int progress) {
   }
}
