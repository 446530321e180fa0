/*
 * Builds four lookup tables, one each for Gender, AccountState, StartupState and ErrorType. Each
 * table is indexed by a constant's ordinal and holds a 1-based case number for the constants
 * listed here, with 0 for every other constant.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.ErrorType;
import com.galmelio.client.protocol.Gender;

class EnumSwitchMaps {
    /**
     * Sized by values().length, so every ordinal is a valid index, and any slot that is never
     * written stays 0.
     */
    static final int[] $SwitchMap$com$galmelio$client$a$cz = new int[Gender.values().length];
    static final int[] $SwitchMap$com$galmelio$client$kh;
    static final int[] $SwitchMap$com$galmelio$client$ni;
    static final int[] $SwitchMap$com$galmelio$client$a$hl;

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for a constant missing at run
        // time skips only that slot and the rest are still filled.
        try {
            $SwitchMap$com$galmelio$client$a$cz[Gender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$cz[Gender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Allocated in the static block just before its entries are written; only RETRY2 (1) and
        // LOGIN (2) get numbers.
        $SwitchMap$com$galmelio$client$kh = new int[AccountState.values().length];
        try {
            $SwitchMap$com$galmelio$client$kh[AccountState.RETRY2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$kh[AccountState.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galmelio$client$ni = new int[StartupState.values().length];
        try {
            $SwitchMap$com$galmelio$client$ni[StartupState.LOCATE_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // ErrorType gets numbers 1 through 7 in the order written, whatever the ordinals are; for
        // example RETRY_NAME maps to 4 and RETRY_YOU_DONT_EXIST to 7.
        $SwitchMap$com$galmelio$client$a$hl = new int[ErrorType.values().length];
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_CARRIER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_PASSWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_PHONE_NUMBER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[ErrorType.RETRY_YOU_DONT_EXIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
