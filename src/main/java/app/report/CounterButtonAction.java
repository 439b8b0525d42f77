/*
 * Changes an integer held in a Compose MutableState by one step each time it is invoked as a
 * Function0, writing the new value back into the same state.
 */
package app.report;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Increments (mode 0) or decrements (any other mode) the integer held in the state.
public final class CounterButtonAction implements Function0 {

	public final int mode;
	public final MutableState state;

	public CounterButtonAction(MutableState mutableState, int mode) {
		this.mode = mode;
		this.state = mutableState;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				MutableState mutableState = this.state;
				// The state must hold a Number. Its int value is read, adjusted and boxed back, so
				// 5 becomes 6, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
				mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
				return Unit.INSTANCE;
			default:
				MutableState mutableState2 = this.state;
				mutableState2.setValue(Integer.valueOf(((Number) mutableState2.getValue()).intValue() - 1));
				return Unit.INSTANCE;
		}
	}
}
