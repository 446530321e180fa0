package com.galmelio.client;

/**
 * Outcome paired with a StartupState in bootStateMachine.setState calls.
 */
public enum AccountState {
    UNKNOWN,
    CREATE_ACCOUNT,
    LOGIN,
    FAILURE,
    SUCUESS,
    RETRY,
    RETRY2,
    TIMEOUT, 
    UPGRADE, 
    VERIFY
}
