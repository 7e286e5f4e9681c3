package com.solrevio.yududo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: replies from the shop arrive there. */
public final class Idle {
	private Idle() {
	}

	public static void until(BooleanSupplier done) {
		// Gives up after 15 seconds. The 20 ms sleep lets the shop's thread answer between looper
		// runs.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the shop's reply");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and goes on polling until the condition holds or
				// time runs out.
				Thread.currentThread().interrupt();
			}
		}
	}
}
