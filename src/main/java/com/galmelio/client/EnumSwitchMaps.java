package com.galmelio.client;

import com.galmelio.client.model.AccountResult;
import com.galmelio.client.protocol.Gender;

/**
 * Each array maps an enum ordinal to a case number. A slot left at 0 matches no case.
 */
class EnumSwitchMaps {
    /**
     * Sizes come from values() at class load, so they match the enum as it is at runtime.
     */
    static final int[] $SwitchMap$com$galmelio$client$a$cz = new int[Gender.values().length];
    static final int[] $SwitchMap$com$galmelio$client$kh;
    static final int[] $SwitchMap$com$galmelio$client$ni;
    static final int[] $SwitchMap$com$galmelio$client$a$hl;

    static {
        // Catching NoSuchFieldError lets a constant missing at runtime leave its slot at 0 instead
        // of failing class initialisation.
        try {
            $SwitchMap$com$galmelio$client$a$cz[Gender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$cz[Gender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galmelio$client$kh = new int[LoginChoice.values().length];
        try {
            $SwitchMap$com$galmelio$client$kh[LoginChoice.RETRY2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$kh[LoginChoice.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galmelio$client$ni = new int[LocateMode.values().length];
        try {
            $SwitchMap$com$galmelio$client$ni[LocateMode.LOCATE_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$galmelio$client$a$hl = new int[AccountResult.values().length];
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_CARRIER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_PASSWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_PHONE_NUMBER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$galmelio$client$a$hl[AccountResult.RETRY_YOU_DONT_EXIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
