/*
 * Disables the go button, then runs validateForm(true). On success submitStep runs and the button
 * stays disabled; on failure the button is enabled again.
 */
package com.galmelio.client;

class GoButtonStep extends ClickTask {
    final CreateCharacterPage host;

    GoButtonStep(CreateCharacterPage createCharacterPage) {
        this.host = createCharacterPage;
    }

    @Override
    public void execute() {
        this.host.activity.ui.getButton(R.id.go_button).setEnabled(false);
        if (this.host.validateForm(true)) {
            this.host.activity.submitStep.execute();
        } else {
            this.host.activity.ui.getButton(R.id.go_button).setEnabled(true);
        }
    }
}
