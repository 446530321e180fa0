/*
 * Shows the player's estates in a list titled title_estates_list. EmptyPlaceholderAdapter shows a
 * centred you_have_no_estates label when there is nothing to list. show() registers an
 * ItemAdapterListener on playerState so the list follows state changes, and dismiss() removes it,
 * so the two calls go in pairs. Taps go to ActionItemClickListener.
 */
package com.galmelio.client;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class EstatesPage implements ActionHandler {
   private ItemActionListener dataObserver;
   final PKMain2 activity;

   EstatesPage(PKMain2 activity) {
      this.activity = activity;
   }

   @Override
   public String getTitle() {
      return "pkclient://estates";
   }

   @Override
   public void show() {
      this.activity.setGameLayout(R.layout.estates_list);
      this.activity.ui.setActionsButtonVisibility(View.INVISIBLE);
      ((TextView)this.activity.findViewById(R.id.titlebar)).setText(R.string.title_estates_list);
      ListView listView = (ListView)this.activity.findViewById(R.id.list);
      EstateListAdapter items = new EstateListAdapter(this);
      // The empty label is built in code with the UI context and passed to EmptyPlaceholderAdapter
      // together with the estate adapter.
      TextView placeholder = new TextView(this.activity.ui.getContext());
      placeholder.setGravity(Gravity.CENTER);
      placeholder.setTextSize(18.0F);
      placeholder.setPadding(10, 5, 10, 5);
      placeholder.setText(R.string.you_have_no_estates);
      listView.setAdapter(new EmptyPlaceholderAdapter(items, placeholder));
      // Kept in a field because dismiss() must pass this same instance to removeListener.
      this.dataObserver = new ItemAdapterListener(this, items);
      this.activity.playerState.addListener(this.dataObserver);
      listView.setOnItemClickListener(new ActionItemClickListener(this));
   }

   @Override
   public void dismiss() {
      this.activity.playerState.removeListener(this.dataObserver);
   }

   @Override
   public void setProgress(int progress) {
   }
}
