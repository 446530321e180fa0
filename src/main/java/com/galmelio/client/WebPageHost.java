/*
 * Declares the operations of a host that adds or removes ActionHandler pages and refreshes itself.
 */
package com.galmelio.client;

public interface WebPageHost
{
	void addPage(ActionHandler page);
	void removePage(ActionHandler page);
	void refresh();
}
