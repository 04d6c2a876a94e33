package com.valmeto.ilm.fas.installer.util;

import java.util.List;

public class LoggerUtils {

	/**
	 * Joins the entries with "," and no spaces, so a command list reads as "a,b,c".
	 */
	public static String getListString(List<String> list) {
		return String.join(",", list);
	}
}
