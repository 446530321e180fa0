/*
 * Calls advance on the given connection state machine, so posting this task defers that call until
 * it runs.
 */
package com.galmelio.client;

class DelayedRefreshTask implements Runnable {
    final ConnectionStateMachine    machine;

    DelayedRefreshTask(ConnectionStateMachine machine) { this.machine = machine; }

    @Override
    public void run() {
        machine.advance();
    }
}
