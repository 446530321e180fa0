/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galmelio.client;

class EnumSwitchMaps2 {
}
