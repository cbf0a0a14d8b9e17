/*
 * Runs the service and timer classes on real threads and syncs with them through latches and
 * polling. CountingService counts loop passes and records when its sources are set up and
 * released. That lets the test check the order start, initialize, ready, loop, stop, finalize, and
 * that a stopped service can start again. The timer test checks that reset pushes the time-out
 * back and that stop prevents it.
 */
package ms.fw;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ms.fw.thread.MSService;
import ms.fw.thread.MSServiceListener;
import ms.fw.thread.ServiceAlreadyRunningException;
import ms.fw.thread.Timer;
import ms.fw.thread.TimerListener;

import org.junit.Test;

public class BackgroundWorkTest {

	static class CountingService extends MSService {
		final AtomicInteger loops = new AtomicInteger();
		/**
		 * volatile because the service thread sets these flags and the test thread reads them.
		 */
		volatile boolean initialized, finalized;

		CountingService() {
			super("counter");
		}

		protected void initializeSources() {
			initialized = true;
		}

		protected void serviceloop() {
			loops.incrementAndGet();
			sleep(10);
		}

		public void finalizeSources() {
			finalized = true;
		}

		public String getStatus() {
			return getName() + " loops=" + loops.get();
		}
	}

	@Test
	public void serviceRunsReportsAndStops() throws Exception {
		final CountDownLatch ready = new CountDownLatch(1);
		CountingService service = new CountingService();
		service.setAutofinalizeOnStop(true);
		service.setListener(new MSServiceListener() {
			public void onReady() {
				ready.countDown();
			}
		});
		// Before start the uptime reads as zero milliseconds.
		assertEquals("0 ms", service.getUptime());
		service.start();
		assertTrue(ready.await(5, TimeUnit.SECONDS));
		assertTrue(service.initialized);
		try {
			service.start();
			fail();
		} catch (ServiceAlreadyRunningException expected) {
		}
		while (service.loops.get() < 3)
			Thread.sleep(5);
		assertTrue(service.getStatus().startsWith("counter loops="));
		service.stopAndWaitToDie();
		assertFalse(service.isRunning());
		assertTrue(service.finalized);
		// stopping a stopped service releases nothing again
		service.finalized = false;
		service.stop();
		assertFalse(service.finalized);
		assertNotNull(service.getStopTime());
		int loops = service.loops.get();
		service.start();
		// Waits for at least one new loop pass, showing the restarted service loops again.
		while (service.loops.get() == loops)
			Thread.sleep(5);
		service.stopAndWaitToDie();
	}

	@Test
	public void timerFiresOnceAfterTheLastReset() throws Exception {
		final CountDownLatch fired = new CountDownLatch(1);
		final long[] at = new long[1];
		Timer timer = new Timer(1, new TimerListener() {
			public void timeOut() {
				at[0] = System.currentTimeMillis();
				fired.countDown();
			}
		});
		long start = System.currentTimeMillis();
		timer.start();
		Thread.sleep(600);
		// A reset 600 ms in pushes the time-out back, so the test expects it no sooner than 1500
		// ms after start.
		timer.reset();
		assertTrue(fired.await(5, TimeUnit.SECONDS));
		assertTrue(at[0] - start >= 1500);

		final AtomicInteger count = new AtomicInteger();
		Timer stopped = new Timer(1, new TimerListener() {
			public void timeOut() {
				count.incrementAndGet();
			}
		});
		stopped.start();
		stopped.stop();
		// Sleeps past the point where the time-out would have fired, to show that stop cancelled
		// it.
		Thread.sleep(1300);
		assertEquals(0, count.get());
	}
}
