/* Plain stand-in for the channel SDK's extra functions (see QuickSDK). */
package com.quicksdk;

public class Extend {
    /** The channel number of this stand-in. */
    public static final int CHANNEL_TYPE = 1;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
