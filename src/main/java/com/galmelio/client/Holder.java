/*
 * Public final class that declares no members and cannot be subclassed.
 */
package com.galmelio.client;

public final class Holder {
}
