/*
 * Each setter stores its value and then calls onUpdate on every registered Refreshable3 in the
 * order added, even when the value is unchanged.
 */
package com.galmelio.client;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds a level and an enabled flag and notifies listeners when either changes.
 */
public class StateNotifier {

  /**
   * The same listener can be added twice and is then notified twice; removeListener drops only its
   * first copy.
   */
  private final List listeners = new LinkedList();
  private int level;
  private boolean enabled;

  private void update() {
    for (Refreshable3 listener : (List<Refreshable3>) this.listeners) {
      listener.onUpdate();
    }
  }

  public void setLevel(int n) {
    this.level = n;
    this.update();
  }

  public void setEnabled(boolean bl) {
    this.enabled = bl;
    this.update();
  }

  public void addListener(Refreshable3 listener) {
    this.listeners.add(listener);
  }

  public boolean removeListener(Refreshable3 listener) {
    return this.listeners.remove(listener);
  }

  public int size() {
    return 0;
  }

  public int getLevel() {
    return this.level;
  }

  public boolean isEnabled() {
    return this.enabled;
  }
}
