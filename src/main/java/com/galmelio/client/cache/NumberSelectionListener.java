/*
 * Callback for the integer chosen in showNumberInputDialog; also extends Cancellable.
 */
package com.galmelio.client.cache;

public interface NumberSelectionListener extends Cancellable {

    void onOptionSelected(int selection);
}
