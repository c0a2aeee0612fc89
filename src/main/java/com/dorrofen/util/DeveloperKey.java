package com.dorrofen.util;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

	/**
	 * A compile-time constant read through the class name, never instantiated.
	 */
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
