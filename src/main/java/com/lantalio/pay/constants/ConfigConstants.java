/*
 * Exposes the pay service URL, read from the shared global environment on each call.
 */
package com.lantalio.pay.constants;

import com.lantalio.atomenv.GlobalEnv;

public class ConfigConstants {
	public static String getPayUrl(){
		return GlobalEnv.getInstance().getPayUrl();
	}
}
