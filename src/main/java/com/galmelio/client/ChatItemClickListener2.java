package com.galmelio.client;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener2 implements AdapterView.OnItemClickListener {
    final CreateListScreen  screen;
    
    ChatItemClickListener2(CreateListScreen screen) { this.screen = screen; }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Positions outside categoryNames are ignored; otherwise the key at that position opens
        // a CreateListScreen2.
        if (position >= 0 && position < screen.activity.categoryNames.size()) {
            screen.activity.startScreen(new CreateListScreen2(screen.activity, screen.activity.categoryNames.get(position)));
        }
    }
}
