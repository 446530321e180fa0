package com.galmelio.client.cache;

/**
 * Pairs a name with an index.
 */
public class IndexEntry {

	private String name;
	private int index;

	/**
	 * Both values are fixed here, because the class has no setters.
	 */
	public IndexEntry(String name, int i) {
		this.name = name;
		index = i;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

}
