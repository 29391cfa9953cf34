package drop.doujin.android.report;

/**
 * A task for a background thread. All tasks share one lock, so those that synchronize on it run
 * one at a time.
 */
public abstract class BackgroundTask implements Runnable {
	protected static final Object lock = new Object();
}
