package app.query;

import app.cash.sqldelight.Query;

import kotlinx.coroutines.channels.BufferedChannel;

/**
 * Keeps the channel passed at construction in a public final field.
 */
public final class ChannelQueryListener implements Query.Listener {
    public final BufferedChannel channel;

    public ChannelQueryListener(BufferedChannel channel) {
        this.channel = channel;
    }
}
