/*
 * Reads the four fields of a download answer from the parser handle once, at construction, and
 * keeps them as final values.
 */
package com.fenberix.im.sdk.lib.model.tool;

import com.fenberix.sdk.YvPacketSdk;

/** 文件下载返回: field 1 result, 2 the file name, 3 the file id, 4 the percent received. */
public class DownloadFileResp {
	private final int result;
	private final String filename;
	private final String fileid;
	private final int percent;

	public DownloadFileResp(int parser) {
		result = YvPacketSdk.parser_get_integer(parser, (byte) 1);
		filename = YvPacketSdk.parser_get_string(parser, (byte) 2);
		fileid = YvPacketSdk.parser_get_string(parser, (byte) 3);
		// Progress of this answer; CyscTest expects 100 after a finished download and 0 when the
		// source file is missing.
		percent = YvPacketSdk.parser_get_integer(parser, (byte) 4);
	}

	public int getResult() {
		return result;
	}

	public String getFilename() {
		return filename;
	}

	public String getFileid() {
		return fileid;
	}

	public int getPercent() {
		return percent;
	}
}
