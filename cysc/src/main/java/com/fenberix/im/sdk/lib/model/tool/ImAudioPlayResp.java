/*
 * Keeps the result field of a playback answer, read from the parser handle on construction.
 */
package com.fenberix.im.sdk.lib.model.tool;

import com.fenberix.sdk.YvPacketSdk;

/** 录音播放返回: field 1 result. */
public class ImAudioPlayResp {
	private final int result;

	public ImAudioPlayResp(int parser) {
		result = YvPacketSdk.parser_get_integer(parser, (byte) 1);
	}

	public int getResult() {
		return result;
	}
}
