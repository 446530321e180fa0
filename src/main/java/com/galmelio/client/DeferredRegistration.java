package com.galmelio.client;

class DeferredRegistration implements Runnable {
    final RelocateChoiceListener    choice;

    DeferredRegistration(RelocateChoiceListener choice) { this.choice = choice; }

    @Override
    public void run() {
        // Dismisses the pending "_locate" notice that the choice listener showed while relocating.
        choice.locateAction.activity.uiHost.showNotice("", null, 0, "_locate", null);
    }
}
