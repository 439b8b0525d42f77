package work.alarm;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

// Runs one of the handler's two deferred actions, chosen by type.
public final class DelayMetRunnable implements Runnable {
	public final int type;
	public final DelayMetCommandHandler self;

	public DelayMetRunnable(DelayMetCommandHandler self, int type) {
		this.type = type;
		this.self = self;
	}

	@Override
	public final void run() {
		// Only type 0 calls a(self); every other value, not just 1, calls b(self).
		switch (this.type) {
			case 0: {
				DelayMetCommandHandler.a(self);
				break;
			}
			default: {
				DelayMetCommandHandler.b(self);
				break;
			}
		}
	}
}
