/*
 * Copies the build's GDPR test switch into AISCommon.enableGDPR, so consent handling follows the
 * build setting.
 */
package com.ais.constants;

import org.cocos2dx.lib.AISCommon;

public class Config
{
	public static void init() {
		AISCommon.enableGDPR = Constants.GDPR_TEST;
	}
}
