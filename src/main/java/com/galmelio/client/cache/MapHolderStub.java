/*
 * Empty package-private class with no members or behavior.
 */
package com.galmelio.client.cache;

class MapHolderStub {}
