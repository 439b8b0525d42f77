/*
 * Passes SQLDelight query change notifications into a coroutine channel as Unit signals.
 */
package app.query;

import app.cash.sqldelight.Query;

import kotlin.Unit;

import kotlinx.coroutines.channels.BufferedChannel;

public final class ChannelQueryListener implements Query.Listener {
    public final BufferedChannel channel;

    public ChannelQueryListener(BufferedChannel channel) {
        this.channel = channel;
    }

    /**
     * Signals the channel that the query's results changed.
     */
    @Override
    public void queryResultsChanged() {
        // offer never suspends; when the channel cannot take the element, the signal is not
        // delivered.
        channel.offer(Unit.INSTANCE);
    }
}
