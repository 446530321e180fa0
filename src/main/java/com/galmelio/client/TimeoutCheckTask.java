package com.galmelio.client;

/**
 * Signals a timeout for the given state unless the machine's request id has changed meanwhile.
 */
class TimeoutCheckTask implements Runnable {
    final ConnectionStateMachine   machine;
    final int                       expectedId;
    final StartupState              state;
    
    TimeoutCheckTask(ConnectionStateMachine machine, int expectedId, StartupState state) {
        this.machine = machine; this.expectedId = expectedId;
        this.state = state;
    }

    @Override
    public void run() {
        // A newer request changes requestId, so a timeout left over from an earlier request is
        // dropped.
        if (machine.requestId == expectedId) {
            machine.setState(state, AccountState.TIMEOUT);
        }
    }
}
