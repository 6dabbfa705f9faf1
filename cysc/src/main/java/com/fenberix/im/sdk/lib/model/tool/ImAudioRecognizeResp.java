/*
 * Copies the four fields of a recognition answer from the parser handle at construction. Field 1
 * is an error id here, and MessageEventSource also reads that same field as the event's result
 * code.
 */
package com.fenberix.im.sdk.lib.model.tool;

import com.fenberix.sdk.YvPacketSdk;

/** 语音识别返回: field 1 the error id, 2 its message, 3 the text, 4 the voice url. */
public class ImAudioRecognizeResp {
	private final int errId;
	private final String errMsg;
	private final String resultInfo;
	private final String url;

	public ImAudioRecognizeResp(int parser) {
		errId = YvPacketSdk.parser_get_integer(parser, (byte) 1);
		errMsg = YvPacketSdk.parser_get_string(parser, (byte) 2);
		resultInfo = YvPacketSdk.parser_get_string(parser, (byte) 3);
		url = YvPacketSdk.parser_get_string(parser, (byte) 4);
	}

	public int getErrId() {
		return errId;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public String getUrl() {
		return url;
	}
}
