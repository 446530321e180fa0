package com.galmelio.client;

class DeferredRegistration implements Runnable {
    final RelocateChoiceListener    choice;

    DeferredRegistration(RelocateChoiceListener choice) { this.choice = choice; }

    @Override
    public void run() {
        // Dismisses the pending entry at the index the choice listener holds.
        choice.dialogs.dismissPendingAt(choice.index);
    }
}
