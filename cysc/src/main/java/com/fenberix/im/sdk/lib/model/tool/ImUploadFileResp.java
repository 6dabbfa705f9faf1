/*
 * Reads the result, url and progress of an upload answer from the parser handle once, at
 * construction.
 */
package com.fenberix.im.sdk.lib.model.tool;

import com.fenberix.sdk.YvPacketSdk;

/** 文件上传返回: field 1 result, 2 the file's url, 3 the percent sent. */
public class ImUploadFileResp {
	private final int result;
	private final String fileUrl;
	private final int percent;

	public ImUploadFileResp(int parser) {
		result = YvPacketSdk.parser_get_integer(parser, (byte) 1);
		fileUrl = YvPacketSdk.parser_get_string(parser, (byte) 2);
		// Progress sent so far; CyscTest expects 100 for a finished upload.
		percent = YvPacketSdk.parser_get_integer(parser, (byte) 3);
	}

	public int getResult() {
		return result;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getPercent() {
		return percent;
	}
}
