package com.draletro.adapter.contract;

import android.content.Context;

import com.draletro.play.ui.StreamView;

/**
 * Makes the stream's render view and holds the connection of the running session (null while
 * none is connected).
 */
public class StreamViewFactory {
    private static volatile StreamConnection sConnection;

    public static RenderViewContract createStreamView(Context context) {
        return new StreamView(context);
    }

    public static StreamConnection getConnection() {
        return sConnection;
    }

    public static void setConnection(StreamConnection connection) {
        sConnection = connection;
    }
}
