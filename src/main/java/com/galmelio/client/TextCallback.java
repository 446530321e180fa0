/*
 * Callback interface whose single method receives a changed string value.
 */
package com.galmelio.client;

public interface TextCallback {
	void onChanged(String str);
}
