/*
 * Drives the client's startup and login sequence as a state machine. Callers report outcomes with
 * setState, which stores a signal for a state and calls advance. advance reads the signal stored
 * for the current state and, unless it is UNKNOWN, picks the next state. transitionTo posts that
 * state's registered action to the scheduler's handler, arms a timeout for network steps and posts
 * advanceTask. Signals stay stored per state after the machine moves on, so a state entered again
 * still holds its old signal until a caller resets it to UNKNOWN.
 */
package com.galmelio.client;

import android.util.Log;

import com.galmelio.client.cache.DialogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConnectionStateMachine {
    private static final String TAG = ConnectionStateMachine.class.getName();
    /**
     * Supplies the handler that runs entry actions and advanceTask, the delayed posting used for
     * timeouts, and the help strings that hold the timeout length.
     */
    private final DialogManager scheduler;
    /**
     * signalsByState holds the signal per state; actionsByState holds the task posted on entering a
     * state.
     */
    private final Map<StartupState, AccountState> signalsByState = new HashMap();
    private final Map<StartupState, Runnable> actionsByState = new HashMap();
    /**
     * A single shared instance, posted again on every transition.
     */
    private final Runnable advanceTask = new DelayedRefreshTask(this);
    /**
     * Counts started timeouts. startTimeout increments it before passing the new value to its
     * TimeoutCheckTask, so each scheduled check carries its own id.
     */
    int requestId = 0;
    /**
     * Starts as NULL, which has no branch in advance. It changes only through transitionTo.
     */
    private StartupState state;

    /**
     * Every state begins with UNKNOWN, so signalsByState.get never returns null in advance, and
     * advance does nothing until some signal is set.
     */
    public ConnectionStateMachine(DialogManager dialogManager) {
        this.state = StartupState.NULL;
        this.scheduler = dialogManager;
        for (StartupState state : StartupState.values()) {
            this.signalsByState.put(state, AccountState.UNKNOWN);
        }
    }

    /**
     * Entering INIT_LOAD_PREF posts the action registered at that moment. An action registered
     * afterwards is only used on a later entry.
     */
    public synchronized void start() {
        transitionTo(StartupState.INIT_LOAD_PREF);
    }

    /**
     * A signal stored for a state other than the current one is only recorded, because advance
     * reads the current state's signal. Storing UNKNOWN for the current state makes advance do
     * nothing.
     */
    public synchronized void setState(StartupState state, AccountState signal) {
        this.signalsByState.put(state, signal);
        advance();
    }

    /**
     * The delay is read from the help string "generic_timeout" on every call and is counted in
     * seconds.
     */
    private void startTimeout(StartupState state) {
        this.requestId++;
        this.scheduler.postDelayed(
                new TimeoutCheckTask(this, this.requestId, state),
                this.scheduler.getHelpStrings().getInt("generic_timeout"),
                TimeUnit.SECONDS
        );
    }

    /**
     * A later call for the same state replaces the earlier action.
     */
    public synchronized void registerAction(StartupState state, Runnable action) {
        this.actionsByState.put(state, action);
    }

    /**
     * setState calls this while holding the object's lock; the method takes no lock of its own.
     * Each path makes at most one transitionTo.
     */
    final void advance() {
        AccountState signal = this.signalsByState.get(this.state);
        if (!signal.equals(AccountState.UNKNOWN)) {
            // A signal not handled by a state falls through to the next state's handling
            switch (this.state) {
                // Fall-through example: INIT_LOAD_PREF with signal LOGIN matches neither case
                // here. It runs into SHOW_SPLASH, whose default moves the machine to SHOW_LOGIN.
                case INIT_LOAD_PREF:
                    switch (signal) {
                        case FAILURE:
                            transitionTo(StartupState.SHOW_SPLASH);
                            return;
                        case SUCUESS:
                            transitionTo(StartupState.CONNECT_LOGIN);
                            return;
                    }
                // The default here returns for every signal other than FAILURE, so nothing that
                // reaches this switch continues further down.
                case SHOW_SPLASH:
                    switch (signal) {
                        case FAILURE:
                            transitionTo(StartupState.SHOW_CONNECTION_ERROR);
                            return;
                        default:
                            transitionTo(StartupState.SHOW_LOGIN);
                            return;
                    }
                // A signal not listed here, such as SUCUESS, leaves through break into
                // CONNECT_LOGIN's switch, where SUCUESS moves to SEND_LOGIN_MESSAGE.
                case SHOW_LOGIN:
                    switch (signal) {
                        case FAILURE:
                            transitionTo(StartupState.SHOW_CONNECTION_ERROR);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case LOGIN:
                            transitionTo(StartupState.CONNECT_LOGIN);
                            return;
                        case CREATE_ACCOUNT:
                            transitionTo(StartupState.CONNECT_CREATE);
                            return;
                        default:
                            break;
                    }
                case CONNECT_LOGIN:
                    switch (signal) {
                        case FAILURE:
                            transitionTo(StartupState.SHOW_CONNECTION_ERROR);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case SUCUESS:
                            transitionTo(StartupState.SEND_LOGIN_MESSAGE);
                            return;
                    }
                case SEND_LOGIN_MESSAGE:
                    switch (signal) {
                        case FAILURE:
                            transitionTo(StartupState.SHOW_SERVER_ERROR_MESSAGE);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case SUCUESS:
                            transitionTo(StartupState.DOWNLOAD_DATA);
                            return;
                        case RETRY:
                        case RETRY2:
                            transitionTo(StartupState.SHOW_LOGIN);
                            return;
                    }
                // A signal unmatched here, such as CREATE_ACCOUNT, falls through every switch
                // below. With no match there it reaches the default and ends in INVALID_STATE.
                case DOWNLOAD_DATA:
                    switch (signal) {
                        case SUCUESS:
                            transitionTo(StartupState.SHOW_MAP);
                            return;
                        case VERIFY:
                            transitionTo(StartupState.VERIFY_EMAIL);
                            return;
                        case UPGRADE:
                            transitionTo(StartupState.UPGRADE_ACCOUNT);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case FAILURE:
                            transitionTo(StartupState.SHOW_DOWNLOAD_ERROR_MESSAGE);
                            return;
                        case RETRY:
                        case RETRY2:
                            transitionTo(StartupState.SHOW_LOGIN);
                            return;
                        default:
                            break;
                    }

                // Both pages share one handling: SUCUESS sends the machine back to DOWNLOAD_DATA.
                case VERIFY_EMAIL:
                case UPGRADE_ACCOUNT:
                    switch (signal) {

                        case SUCUESS:
                            transitionTo(StartupState.DOWNLOAD_DATA);
                            return;

                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;

                        case FAILURE:
                            transitionTo(StartupState.SHOW_DOWNLOAD_ERROR_MESSAGE);
                            return;
                    }
                case CONNECT_CREATE:
                    switch (signal) {
                        case SUCUESS:
                            transitionTo(StartupState.LOCATE_CREATE);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case FAILURE:
                            transitionTo(StartupState.SHOW_CONNECTION_ERROR);
                            return;
                    }
                case LOCATE_CREATE:
                    switch (signal) {
                        case SUCUESS:
                            transitionTo(StartupState.SEND_CREATE_ACCOUNT_MESSAGE);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case FAILURE:
                            transitionTo(StartupState.SHOW_LOCATE_ERROR);
                            return;
                    }
                case SEND_CREATE_ACCOUNT_MESSAGE:
                    switch (signal) {
                        case SUCUESS:
                            transitionTo(StartupState.DOWNLOAD_DATA);
                            return;
                        case TIMEOUT:
                            transitionTo(StartupState.TIMEOUT);
                            return;
                        case FAILURE:
                            transitionTo(StartupState.SHOW_SERVER_ERROR_MESSAGE);
                            return;
                        case RETRY:
                        case RETRY2:
                            transitionTo(StartupState.SHOW_LOGIN);
                            return;
                    }
                // Reached when a state with no branch above, such as SHOW_MAP or TIMEOUT, holds a
                // signal other than UNKNOWN. Unmatched signals falling out of
                // SEND_CREATE_ACCOUNT_MESSAGE also end here.
                default:
                    Log.e(TAG, "Invalid State: " + this.state + " with signal " + this.signalsByState.get(this.state));
                    transitionTo(StartupState.INVALID_STATE);
                    return;
            }
        }
    }

    /**
     * The state is set before anything is posted. The entry action is posted ahead of advanceTask
     * on the same handler, so the action is queued to run first.
     */
    private void transitionTo(StartupState state) {
        this.state = state;
        Runnable connectTask = this.actionsByState.get(state);
        if (connectTask != null) {
            this.scheduler.getHandler().post(connectTask);
        }
        // Only these six states arm a timeout; every other state gets none here.
        switch (this.state) {
            case CONNECT_LOGIN:
            case SEND_LOGIN_MESSAGE:
            case DOWNLOAD_DATA:
            case CONNECT_CREATE:
            case LOCATE_CREATE:
            case SEND_CREATE_ACCOUNT_MESSAGE:
                startTimeout(this.state);
                break;
            default:
                break;
        }
        this.scheduler.getHandler().post(this.advanceTask);
    }

    /**
     * Read without the lock that start and setState take.
     */
    public StartupState getCurrentState() {
        return this.state;
    }

    /**
     * Returns the latest signal stored for that state, even after the machine has left it. It is
     * UNKNOWN if none was ever set.
     */
    public AccountState getResult(StartupState state) {
        return this.signalsByState.get(state);
    }
}
