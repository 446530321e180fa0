/*
 * Cancellable target that receives text through setText.
 */
package com.galmelio.client.cache;

public interface TextTarget extends Cancellable {
	public void setText(CharSequence text);
}
