/*
 * Three constants, with DEFAULT first, so DEFAULT has ordinal 0.
 */
package com.galmelio.client.protocol;

public enum Gender {
   DEFAULT,
   MALE,
   FEMALE
}
