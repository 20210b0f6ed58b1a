/*
 * Builds a fixed HexDumpData sample: one hundred identical ClassHexDumpInfo entries, each given
 * the same two-element array, wrapped with constant header values. No input is read, so each call
 * builds the same content.
 */
package com.welnomex.command;

import com.welnomex.model.hexdump.ClassHexDumpInfo;
import com.welnomex.model.hexdump.HexDumpData;

import java.util.ArrayList;

/**
 * Builds fixed sample hex dump data.
 *
 */
public class HexDumpUtil {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Systems\n\n\n(C) Copyright Example Systems Ltd. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Systems Ltd.\n\n";

	public static HexDumpData getHexDump() {
		HexDumpData result = null;
		try {
			ArrayList classObjList = new ArrayList(1000);

			String[] tmp = { "12345", "12345" };
			// Runs exactly 100 times, which stays under the list's initial capacity of 1000, so
			// the list never grows.
			for (int i = 0; i < 100; i++) {
				ClassHexDumpInfo obj = new ClassHexDumpInfo("000111", "000111",
						tmp, "textvalue");
				classObjList.add(obj);
			}

			result = new HexDumpData("July 31,2002", 123456l, classObjList);

		} catch (Exception exc) {
			// Any exception is only printed, so result stays null and the method returns null.
			exc.printStackTrace();
		}
		return result;
	}

}
