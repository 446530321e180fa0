package com.galmelio.client.protocol;

/**
 * Kind of an ErrorResponse. It travels as its ordinal, so the order of the constants is part of
 * the wire format.
 */
public enum ErrorType {
    DEFAULT,
    RETRY,
    RETRY_EMAIL,
    RETRY_PHONE_NUMBER,
    RETRY_CARRIER,
    RETRY_PASSWORD,
    RETRY_NAME,
    RETRY_YOU_DONT_EXIST
}
