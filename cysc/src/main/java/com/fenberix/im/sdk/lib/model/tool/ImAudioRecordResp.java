/*
 * Reads the path and duration of a recording answer from the parser handle at construction. Field
 * 1, the result, is not kept here because MessageEventSource already places it in RespInfo.
 */
package com.fenberix.im.sdk.lib.model.tool;

import com.fenberix.sdk.YvPacketSdk;

/** 录音返回: field 2 the file path, 3 the seconds recorded. */
public class ImAudioRecordResp {
	private final String strfilepath;
	private final int time;

	public ImAudioRecordResp(int parser) {
		strfilepath = YvPacketSdk.parser_get_string(parser, (byte) 2);
		time = YvPacketSdk.parser_get_integer(parser, (byte) 3);
	}

	public String getStrfilepath() {
		return strfilepath;
	}

	public int getTime() {
		return time;
	}
}
