/*
 * Shows a one-time help popup per registered screen and remembers which help keys were seen in the
 * private help preferences. register maps a handler to a key. showHelpIfNeeded looks up that key;
 * unless the key is already in shownKeys, or whenever forceShow is set, it marks the key shown and
 * displays the matching text from the help strings. Keys saved in preferences are loaded at
 * construction, so a popup seen in one run stays hidden in later runs until clearShown empties
 * both the set and the preferences.
 */
package com.galmelio.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galmelio.client.cache.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HelpManager {
  private static final String TAG = HelpManager.class.getName();
  private static final String PREFS_NAME = "help";
  boolean forceShow;

  private final DialogHelper dialogHelper;
  private final Map keyMap;
  private final Set shownKeys;
  private final List registeredItems;
  private SharedPreferences prefs;

  public HelpManager(DialogHelper dialogHelper, WebPageHost webPageHost) {
    keyMap = new HashMap();
    shownKeys = new HashSet();
    registeredItems = new ArrayList();

    this.dialogHelper = dialogHelper;
    this.prefs = dialogHelper.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    shownKeys.addAll(prefs.getAll().keySet());
  }

  public void showHelpIfNeeded(ActionHandler handler) {
    String key = (String) keyMap.get(handler);
    // Example: after register(screen, chat_help), the first call shows the popup and the second
    // finds the key in shownKeys and does nothing.
    if (forceShow || (key != null && !shownKeys.contains(key))) {
      markAndShow(handler);
    }
  }

  public void markAndShow(ActionHandler handler) {
    markShown(handler);
    showHelpPopup(handler);
  }

  private void showHelpPopup(ActionHandler handler) {
    String helpKey = (String) keyMap.get(handler);
    dialogHelper.showMessageWithCallback(
        dialogHelper.getHelpStrings().getString(helpKey),
        new CancelListener(this));
  }

  private void markShown(ActionHandler handler) {
    String key = (String) keyMap.get(handler);
    shownKeys.add(key);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, true);
    boolean ok = editor.commit();
    if (!ok) {
      Log.e(TAG, "Unable mark help key as shown in prefs");
    }
  }

  public void register(ActionHandler handler, String key) {
    keyMap.put(handler, key);
    registeredItems.add(handler);
  }

  public void clearShown() {
    shownKeys.clear();
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    boolean ok = editor.commit();
    if (!ok) {
      Log.e(TAG, "Unable to clear help keys from prefs");
    }
  }
}
