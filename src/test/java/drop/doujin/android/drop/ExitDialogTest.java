/*
 * Runs the exit prompt under Robolectric at hdpi against AdServer, which is started once on a free
 * local port and set as the HTTP proxy, so each request the library makes lands in
 * AdServer.requests as one line: method, path, query and body. Most tests open the dialog through
 * ExampleActivity's back press and find its views by fixed ids (21 header, 22 list, 23 button bar,
 * 24 to 28 row parts). They idle the main looper after each click so that posted work runs.
 * Reports go out on background threads, so checks on server lines and preferences poll with await.
 */
package drop.doujin.android.drop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import drop.doujin.android.ad.request.RequestParams;
import drop.doujin.android.ad.request.SendRequest;
import drop.doujin.android.delivery.core.ReportDispatcher;
import drop.doujin.android.example.ExampleActivity;
import drop.doujin.android.report.BackgroundTask;
import drop.doujin.android.report.ReportClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ExitDialogTest {
	ExampleActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// Proxying plain http sends each request to AdServer, whatever host its URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// With port 0, AdServer picks a free port and start returns it.
		System.setProperty("http.proxyPort", String.valueOf(AdServer.start(0)));
	}

	@Before
	public void setUp() {
		// requests is static and lasts for the whole JVM, so each test starts from an empty list.
		AdServer.requests.clear();
		// setup() takes the activity through create, start and resume, so it can show a dialog.
		activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Gives the condition 10 seconds, checked every 20 ms; after the deadline, assertTrue
		// fails the test.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	static int count(String prefix) {
		// Report threads may add lines at the same time; a synchronizedList's own lock covers only
		// single calls, so streaming needs this explicit lock.
		synchronized (AdServer.requests) {
			// Callers end their prefix with the space that follows the query, so "ad=10 " cannot
			// match a line holding "ad=101".
			return (int) AdServer.requests.stream().filter(l -> l.startsWith(prefix)).count();
		}
	}

	static AdInfo appInfo() {
		AdInfo appInfo = new AdInfo();
		appInfo.setPublisherId("pub-1");
		appInfo.setAppKey("key-1");
		return appInfo;
	}

	/** Presses back on the example Activity and returns the ad dialog that opens. */
	Dialog openAdDialog() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Lays out the ad list (id 22) and returns the row at the position. */
	static ViewGroup row(Dialog dialog, int position) {
		ListView list = (ListView) dialog.findViewById(22);
		// A ListView creates no children until it is measured and laid out; 1000 by 1000 px leaves
		// room for both rows.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		return (ViewGroup) list.getChildAt(position);
	}

	/** Clicks a button of the bar (id 23): 0 is 确定, 1 is 取消. */
	static void press(Dialog dialog, int button) {
		((ViewGroup) dialog.findViewById(23)).getChildAt(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The jobs

	@Test
	public void noAppInfoShowsPlainAlertWhoseConfirmFinishes() {
		// With null appInfo and theme, the library shows the plain confirm AlertDialog instead of
		// the ad list.
		new ExitDialog().showExitDialog(activity, new ArrayList(), null, null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出提示", shadowOf(alert).getTitle().toString());
		assertEquals("确定要退出当前应用吗？", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAdsShowsPlainAlertWhoseCancelKeepsActivity() {
		// Here appInfo is set but the ad list is empty, and the plain alert still appears.
		new ExitDialog().showExitDialog(activity, new ArrayList(), appInfo(), new AdInfo());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出当前应用吗？", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void adsAreListedAndEachShowIsReported() throws Exception {
		Dialog dialog = openAdDialog();
		assertTrue(dialog.isShowing());
		// The coloured header's first child holds the prompt, whose wording differs from the plain
		// alert's.
		ViewGroup header = (ViewGroup) dialog.findViewById(21);
		assertEquals("确定要退出应用吗？", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("Notes", ((TextView) row(dialog, 0).findViewById(25)).getText().toString());
		assertEquals("2.3M", ((TextView) row(dialog, 0).findViewById(27)).getText().toString());
		assertEquals("Weather", ((TextView) row(dialog, 1).findViewById(25)).getText().toString());
		assertEquals("1.1M", ((TextView) row(dialog, 1).findViewById(27)).getText().toString());
		// Each listed ad yields one show report, sent from another thread.
		await(() -> count("GET /v1/show publisher_id=pub-1&key=key-1&ad=101 ") == 1
				&& count("GET /v1/show publisher_id=pub-1&key=key-1&ad=102 ") == 1);
		// Showing again from the same instance keeps the buttons at 40 dp (60 px at hdpi).
		ArrayList items = new ArrayList();
		items.add(new AdInfo());
		ExitDialog exitDialog = new ExitDialog();
		exitDialog.showExitDialog(activity, items, appInfo(), new AdInfo());
		exitDialog.showExitDialog(activity, items, appInfo(), new AdInfo());
		assertEquals(60, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(23))
				.getChildAt(0).getLayoutParams().height);
		// Two shows of one default ad (id 0) give two show lines with ad=0.
		await(() -> count("GET /v1/show publisher_id=pub-1&key=key-1&ad=0 ") == 2);
	}

	@Test
	public void confirmReportsStoresTickedAdAndFinishes() throws Exception {
		Dialog dialog = openAdDialog();
		// Ticks only the second row, Weather (ad 102).
		row(dialog, 1).findViewById(28).performClick();
		// Holds the tasks' lock until the dialog is cancelled, as a slow report thread would.
		new BackgroundTask() {
			public void run() {
				synchronized (lock) {
					press(dialog, 0);
				}
			}
		}.run();
		// data=ad%3D102 is "ad=102" with the "=" URL-encoded, and the body opens a JSON array
		// holding the ticked ad.
		await(() -> count("POST /v1/eff publisher_id=pub-1&key=key-1&data=ad%3D102 [{\"ad\":102,") == 1
				&& count("GET /v1/click publisher_id=pub-1&key=key-1&ad=102 ") == 1);
		assertTrue(AdServer.requests.toString().contains("\"cid\":\"com.example.weather\""));
		// The ticked ad's package is saved under its id as a string.
		await(() -> "com.example.weather".equals(activity.getSharedPreferences("ads",
				Context.MODE_PRIVATE).getString("102", null)));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmOpensInstalledAdAndReportsTheRest() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.notes";
		// Registers Notes as installed with a launchable main activity, so
		// getLaunchIntentForPackage finds an intent for it.
		shadowOf(activity.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName("com.example.notes", "com.example.notes.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		Dialog dialog = openAdDialog();
		// The row's status reads "已安装" only when the package is installed.
		assertEquals("已安装", ((TextView) row(dialog, 0).findViewById(26)).getText().toString());
		row(dialog, 0).findViewById(28).performClick();
		row(dialog, 1).findViewById(28).performClick();
		press(dialog, 0);
		// No await comes before this check, so the version code 7 is already stored when press
		// returns.
		assertEquals(7, activity.getSharedPreferences("installed", Context.MODE_PRIVATE)
				.getInt("com.example.notes", 0));
		assertEquals("com.example.notes",
				shadowOf(activity).getNextStartedActivity().getPackage());
		// The installed ad is opened, not reported; the other one is reported, and both are saved.
		await(() -> count("GET /v1/click publisher_id=pub-1&key=key-1&ad=102 ") == 1
				&& count("POST /v1/eff publisher_id=pub-1&key=key-1&data=ad%3D102 ") == 1);
		// Both ticked ads, installed or not, are saved, so the file ends with two keys.
		await(() -> activity.getSharedPreferences("ads", Context.MODE_PRIVATE).getAll().size() == 2);
		// reportShow runs on the test thread and returns only after the server has answered; the
		// absence of ad 101 reports is checked after that.
		ReportClient.reportShow(activity, "fence", "fence", 0);
		assertEquals(0, count("GET /v1/click publisher_id=pub-1&key=key-1&ad=101 ")
				+ count("POST /v1/eff publisher_id=pub-1&key=key-1&data=ad%3D101 "));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelClosesAdDialogAndKeepsActivity() {
		Dialog dialog = openAdDialog();
		press(dialog, 1);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	// The rules

	@Test
	public void themeColourIsGivenOneOrFallsBack() {
		Dialog dialog = openAdDialog();
		// The header's ShapeDrawable paint carries #3366cc, the colour that ExampleActivity gives.
		assertEquals(Color.parseColor("#3366cc"), ((ShapeDrawable) dialog.findViewById(21)
				.getBackground()).getPaint().getColor());
		ArrayList items = new ArrayList();
		items.add(new AdInfo());
		AdInfo themeInfo = new AdInfo();
		themeInfo.setThemeColor("");
		new ExitDialog().showExitDialog(activity, items, appInfo(), themeInfo);
		assertEquals(Color.parseColor("#2cac02"), ((ShapeDrawable) ShadowDialog.getLatestDialog()
				.findViewById(21).getBackground()).getPaint().getColor());
	}

	@Test
	public void untickedAdIsNotReported() throws Exception {
		Dialog dialog = openAdDialog();
		// Ticks 101, ticks 102, then unticks 101, which leaves only 102 selected.
		row(dialog, 0).findViewById(28).performClick();
		row(dialog, 1).findViewById(28).performClick();
		row(dialog, 0).findViewById(28).performClick();
		press(dialog, 0);
		await(() -> count("GET /v1/click publisher_id=pub-1&key=key-1&ad=102 ") == 1
				&& count("POST /v1/eff") == 1);
		// Unticking removes the ad from selectedItems, so neither a click report nor an eff report
		// names 101.
		assertEquals(0, count("GET /v1/click publisher_id=pub-1&key=key-1&ad=101 "));
		assertFalse(AdServer.requests.toString().contains("data=ad%3D101"));
	}

	@Test
	public void dispatcherSendsOnlyEnabledRequests() throws Exception {
		ReportDispatcher dispatcher = ReportDispatcher.getInstance(activity);
		SendRequest off = new SendRequest();
		off.setParams(params("http://api.adserver.example/v1/off"));
		// off is never enabled, so send starts no thread for it.
		dispatcher.send(off, null, 0);
		SendRequest on = new SendRequest();
		on.setEnabled(true);
		on.setParams(params("http://api.adserver.example/v1/on"));
		dispatcher.send(on, null, 0);
		await(() -> count("POST /v1/on") == 1);
		assertEquals(0, count("POST /v1/off"));
	}

	static RequestParams params(String url) {
		RequestParams params = new RequestParams();
		params.setUrl(url);
		return params;
	}
}
