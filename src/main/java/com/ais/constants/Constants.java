/*
 * Fixed build settings: which store the build targets, and whether GDPR test mode is on.
 */
package com.ais.constants;

public class Constants
{
	public static final String STORE = "1";	// Google Play
	public static final boolean GDPR_TEST = false;
}
