/*
 * Plain stand-in for the voice/IM SDK's native engine and its server, which can't be had here.
 * YvSendCmd answers 0 once YvInitSdk has been given an app key and non-zero before; it keeps the
 * last command and packet, and answers the requests below through the callback, with a packet
 * computed from the request (field 1 of every answer is its result):
 * binding 69634 -> 69635; record start 102400 and stop 102401 -> 102402 (path, seconds; a stop
 * without a start fails with result 1); play 102403 -> 102404; recognize 102406 -> 102409
 * (message, text, url); upload 102416 -> 102417 (url, percent); download 102418 -> 102419
 * (name, id, percent): it copies what the URL (field 1) holds to the file path (field 2), making
 * its folder, and fails with result 1 and 0 % when the URL can't be read.
 */
package com.fenberix.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class YvImSdk {
    /** Takes the engine's answers: a command and the handle of its packet. */
    public interface YvCallback {
        void onCallback(int cmd, int parser);
    }

    private static YvCallback callback;
    /** The last command sent and its packet as "tag=value,...". */
    public static int lastCmd;
    public static String lastPacket;
    private boolean initialised;
    private String recordPath;
    private long recordStart;

    public static void setCallback(YvCallback yvCallback) {
        callback = yvCallback;
    }

    public int YvInitSdk(long appKey, String dbPath, boolean output) {
        initialised = appKey > 0;
        return initialised ? 0 : 1;
    }

    public void YvRelease() {
        initialised = false;
    }

    public int YvSendCmd(int module, int cmd, int parser) {
        if (!initialised) {
            return 1;
        }
        int answer = YvPacketSdk.yvpacket_get_parser();
        int code = answer(cmd, parser, answer);
        lastCmd = cmd;
        lastPacket = YvPacketSdk.take(parser);
        if (code != 0 && callback != null) {
            callback.onCallback(code, answer);
        }
        YvPacketSdk.take(answer);
        return 0;
    }

    /** Fills the answer to a request; its command, or 0 when the request has none. */
    private int answer(int cmd, int request, int answer) {
        byte result = 1;
        switch (cmd) {
            case 69634:
                YvPacketSdk.parser_set_integer(answer, result, 0);
                return 69635;
            case 102400:
                recordPath = YvPacketSdk.parser_get_string(request, (byte) 1);
                recordStart = System.currentTimeMillis();
                return 0;
            case 102401:
                if (recordPath == null) {
                    YvPacketSdk.parser_set_integer(answer, result, 1);
                    return 102402;
                }
                File record = new File(recordPath);
                try {
                    record.getParentFile().mkdirs();
                    record.createNewFile();
                } catch (IOException | NullPointerException e) {
                    System.out.println("[voice] can't write " + recordPath);
                }
                YvPacketSdk.parser_set_integer(answer, result, 0);
                YvPacketSdk.parser_set_string(answer, (byte) 2, recordPath);
                YvPacketSdk.parser_set_integer(answer, (byte) 3, (int) ((System.currentTimeMillis() - recordStart) / 1000));
                return 102402;
            case 102403:
                YvPacketSdk.parser_set_integer(answer, result, 0);
                return 102404;
            case 102406:
                boolean byUrl = YvPacketSdk.parser_get_integer(request, (byte) 3) == 2;
                File voice = new File(YvPacketSdk.parser_get_string(request, (byte) 1));
                boolean found = byUrl || voice.exists();
                YvPacketSdk.parser_set_integer(answer, result, found ? 0 : 1);
                YvPacketSdk.parser_set_string(answer, (byte) 2, found ? "" : "file not found");
                YvPacketSdk.parser_set_string(answer, (byte) 3, "");
                YvPacketSdk.parser_set_string(answer, (byte) 4, byUrl ? YvPacketSdk.parser_get_string(request, (byte) 4) : voice.toURI().toString());
                return 102409;
            case 102416:
                File upload = new File(YvPacketSdk.parser_get_string(request, (byte) 1));
                YvPacketSdk.parser_set_integer(answer, result, upload.isFile() ? 0 : 1);
                YvPacketSdk.parser_set_string(answer, (byte) 2, upload.isFile() ? upload.toURI().toString() : "");
                YvPacketSdk.parser_set_integer(answer, (byte) 3, upload.isFile() ? 100 : 0);
                return 102417;
            case 102418:
                File download = new File(YvPacketSdk.parser_get_string(request, (byte) 2));
                boolean copied;
                try (InputStream in = new URL(YvPacketSdk.parser_get_string(request, (byte) 1)).openStream()) {
                    download.getAbsoluteFile().getParentFile().mkdirs();
                    Files.copy(in, download.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    copied = true;
                } catch (IOException e) {
                    System.out.println("[voice] can't download to " + download + ": " + e);
                    copied = false;
                }
                YvPacketSdk.parser_set_integer(answer, result, copied ? 0 : 1);
                YvPacketSdk.parser_set_string(answer, (byte) 2, YvPacketSdk.parser_get_string(request, (byte) 2));
                YvPacketSdk.parser_set_string(answer, (byte) 3, YvPacketSdk.parser_get_string(request, (byte) 3));
                YvPacketSdk.parser_set_integer(answer, (byte) 4, copied ? 100 : 0);
                return 102419;
            default:
                return 0;
        }
    }
}
