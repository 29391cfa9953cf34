/*
 * Shows an exit confirmation when the host app is closing. With app info and a non-empty ad list,
 * it builds a full-screen translucent dialog that lists the ads with checkboxes; otherwise it
 * shows a plain system alert. showExitDialog stores the context, list and info in fields,
 * initDrawables derives the style and colours from them, buildLayout creates the views and wires
 * the buttons, bindAdapter attaches the list adapter, and a background thread then reports each
 * listed ad as shown. selectedItems is shared with the confirm listener, which reports or opens
 * each selected ad before the activity finishes.
 */
package drop.doujin.android.drop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drop.doujin.android.ad.model.event.EventAccount;
import drop.doujin.android.ad.model.event.EventMessage;
import drop.doujin.android.ad.model.event.EventMeta;
import drop.doujin.android.ad.request.RequestParams;
import drop.doujin.android.ad.request.SendRequest;
import drop.doujin.android.common.util.ScreenHelper;
import drop.doujin.android.delivery.core.ReportDispatcher;
import drop.doujin.android.report.ReportClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ExitDialog {
	/**
	 * Replaced on each showExitDialog call.
	 */
	private Dialog exitDialog;
	Context context;
	LinearLayout headerLayout;
	ListView listView;
	LinearLayout buttonBar;
	Button confirmButton;
	Button cancelButton;
	TextView messageView;
	/**
	 * Raw list of ads to show; the show-report task casts each element to AdInfo.
	 */
	ArrayList items;
	/**
	 * Supplies the publisher id, app key and item count used by the reports; null selects the
	 * plain alert path.
	 */
	AdInfo appInfo;
	/**
	 * Read by initDrawables for the style mode and theme colour, so it must be non-null on the ad
	 * path.
	 */
	AdInfo themeInfo;
	AdFileCache callback;
	private Boolean dismissible = true;
	/**
	 * Colour string handed to Color.parseColor for the header and the normal button state.
	 */
	private String themeColor = "";
	/**
	 * 0 means rounded header, button-bar and button corners; 1 means square header and button-bar
	 * corners.
	 */
	private int styleMode;

	/**
	 * Created only when buildLayout sees an empty item list.
	 */
	LinearLayout emptyView;

	/**
	 * Eight radii for RoundRectShape, as x,y pairs for the top-left, top-right, bottom-right and
	 * bottom-left corners.
	 */
	float[] topRadii;
	float[] bottomRadii;
	ShapeDrawable headerDrawable;
	ShapeDrawable buttonBarDrawable;
	ShapeDrawable normalDrawable;
	ShapeDrawable pressedDrawable;
	StateListDrawable cancelDrawable;
	StateListDrawable confirmDrawable;
	Bitmap backgroundBitmap;

	/**
	 * Copied from appInfo in initDrawables.
	 */
	int itemCount = 0;
	/**
	 * Raw map of selected ads; the confirm listener and ItemReportTask cast its values to AdInfo,
	 * and ItemReportTask looks up entries by key.
	 */
	HashMap selectedItems = new HashMap();

	/**
	 * Values in dp; buildLayout scales them by density into pixel locals of the same names.
	 */
	private int buttonHeight = 40;
	private int buttonMargin = 8;

	/**
	 * 构建对话框界面，布局为上下结构
	 */
	private LinearLayout buildLayout(Context context, Dialog dialog) {
		// Sizes come from the ScreenHelper singleton: density for the buttons, and pixel width for
		// the header padding.
		ScreenHelper screenHelper = ScreenHelper.getInstance(context);
		float density = screenHelper.getDensity();
		// Converts dp to px. The cast truncates, so 40 dp at density 1.33 gives 53 px.
		int buttonHeight = (int) (this.buttonHeight * density);
		int buttonMargin = (int) (this.buttonMargin * density);
		ListView.LayoutParams params;
		int screenWidth = screenHelper.getScreenWidth();
		LinearLayout masterLayout = new LinearLayout(context);
		ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		masterLayout.setLayoutParams(linearLayoutParams);
		// Semi-transparent black backdrop (alpha 80 of 255) that fills the whole dialog window
		// behind the card.
		masterLayout.setBackgroundColor(Color.argb(80, 0, 0, 0));
		{
			masterLayout.setGravity(Gravity.CENTER);
			masterLayout.setOrientation(LinearLayout.VERTICAL);
			// 设置左右间距
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			int displayWidth = display.getWidth();
			// Side padding is 5% of the display width on each side, so a 720 px display gives gap
			// = 36.
			int gap = (int) (displayWidth * 0.05);
			masterLayout.setPadding(gap, 0, gap, 0);
		}
		headerLayout = new LinearLayout(context);
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			headerLayout.setLayoutParams(layoutParams);
			headerLayout.setVisibility(LinearLayout.VISIBLE);
			// Children of the vertical master layout stack in the order they are added: header,
			// then the optional empty strip, then the list, then the button bar.
			headerLayout.setId(21);
			headerLayout.setOrientation(LinearLayout.VERTICAL);
		}
		headerLayout.setBackgroundDrawable(headerDrawable);
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		masterLayout.addView(headerLayout, headerLayoutParams);
		{
			// Header padding is in raw pixels and chosen by exact screen width: 320 and 240 get
			// smaller values, and any other width gets 15 px top, bottom and left.
			if (screenWidth == 320) {
				headerLayout.setPadding(10, 10, 0, 10);
			} else if (screenWidth == 240) {
				headerLayout.setPadding(10, 5, 0, 5);
			} else {
				headerLayout.setPadding(15, 15, 0, 15);
			}
		}
		// 头部
		{
			messageView = new TextView(context);
			messageView.setText("确定要退出应用吗？");
			messageView.setTextSize(20);
			messageView.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			headerLayout.addView(messageView, lParams);
		}
		// 展示列表
		{
			// items must be non-null here because size() is called on it; an empty list adds a
			// fixed 50 px white strip before the list view.
			if (items.size() <= 0) {
				emptyView = new LinearLayout(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 50);
				emptyView.setLayoutParams(layoutParams);
				emptyView.setVisibility(LinearLayout.VISIBLE);
				emptyView.setId(100);
				emptyView.setOrientation(LinearLayout.VERTICAL);
				emptyView.setBackgroundColor(Color.parseColor("#ffffff"));
				masterLayout.addView(emptyView);
			}
			listView = new ListView(context);
			{
				params = new ListView.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(params);
				listView.setId(22);
				listView.setVisibility(LinearLayout.VISIBLE);
				listView.setBackgroundColor(Color.WHITE);
				// A transparent cache colour hint stops the list's default scrolling hint from
				// showing over its white background.
				listView.setCacheColorHint(Color.TRANSPARENT);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, 21);
				masterLayout.addView(listView, layoutParams);
			}
		}
		// 按钮工具栏
		{
			buttonBar = new LinearLayout(context);
			{
				buttonBar.setId(23);
				buttonBar.setVisibility(LinearLayout.VISIBLE);
				// The button bar takes the white drawable whose bottom corners are rounded in
				// style mode 0, so it matches the header's top corners.
				buttonBar.setBackgroundDrawable(buttonBarDrawable);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, 22);
				masterLayout.addView(buttonBar, layoutParams);
			}
		}
		// 确定按钮
		{
			confirmButton = new Button(context);
			confirmButton.setId(24);
			confirmButton.setText("确定");
			confirmButton.setTextColor(Color.parseColor("#ffffff"));
			confirmButton.setBackgroundDrawable(confirmDrawable);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
			layoutParams.rightMargin = buttonMargin;
			layoutParams.bottomMargin = buttonMargin;
			layoutParams.leftMargin = buttonMargin;
			layoutParams.topMargin = buttonMargin;
			// Both buttons use MATCH_PARENT width with weight 1 in the horizontal bar, so each
			// ends up with half of the bar's width.
			layoutParams.weight = 1;
			buttonBar.addView(confirmButton, layoutParams);
			// 处理事件
			confirmButton
					.setOnClickListener(new ConfirmButtonListener(this, context,
							dialog));
		}
		// 取消按钮
		{
			cancelButton = new Button(context);
			cancelButton.setId(25);
			cancelButton.setBackgroundDrawable(cancelDrawable);
			cancelButton.setText("取消");
			cancelButton.setTextColor(Color.parseColor("#ffffff"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
			layoutParams.topMargin = buttonMargin;
			layoutParams.bottomMargin = buttonMargin;
			layoutParams.rightMargin = buttonMargin;
			layoutParams.leftMargin = buttonMargin;
			layoutParams.weight = 1;
			buttonBar.addView(cancelButton, layoutParams);
			cancelButton.setOnClickListener(new CancelButtonListener(this, dialog));
			// Runs on every cancel of this dialog, including the dialog.cancel() the confirm
			// listener issues before finishing the activity.
			dialog.setOnCancelListener(new LayoutCancelListener(this, masterLayout));
		}
		return masterLayout;
	}

	/**
	 * 构建列表项
	 */
	protected static RelativeLayout buildItemView(Context context) {
		// Builds one list row. Child ids are 24 icon, 25 name, 27 size, 26 status and 28 checkbox;
		// they only need to be unique inside the row.
		RelativeLayout itemLayout = new RelativeLayout(context);
		// Blocking descendant focus lets the row take list clicks even though it holds a CheckBox.
		itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLayout.setLayoutParams(params);
		int gap = 0;
		{
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			int displayWidth = display.getWidth();
			// This 5% gap is a starting value only; every branch of the width table below replaces
			// it.
			gap = (int) (displayWidth * 0.05);
		}
		int iconPixel = 0;
		int boxWidth = 0;
		int boxHeight = 0;
		float smallFont = 0;
		float largeFont = 0;

		ScreenHelper screenHelper = ScreenHelper.getInstance(context);
		// Pixel sizes are picked by screen-width band: up to 240, up to 320 (same values), up to
		// 480, up to 600, and wider. A width of 540 lands in the 600 band and gets a 96 px icon, a
		// 15 px gap and a 100x45 checkbox.
		if (screenHelper.getScreenWidth() <= 240) {
			iconPixel = 48;
			largeFont = 18;
			smallFont = 12;
			gap = 5;
			boxWidth = 75;
			boxHeight = 30;
		} else if (screenHelper.getScreenWidth() <= 320) {
			iconPixel = 48;
			largeFont = 18;
			smallFont = 12;
			gap = 5;
			boxWidth = 75;
			boxHeight = 30;
		} else if (screenHelper.getScreenWidth() <= 480) {
			iconPixel = 72;
			largeFont = 18;
			smallFont = 12;
			gap = 10;
			boxWidth = 100;
			boxHeight = 45;
		} else if (screenHelper.getScreenWidth() <= 600) {
			iconPixel = 96;
			largeFont = 18;
			smallFont = 14;
			gap = 15;
			boxWidth = 100;
			boxHeight = 45;
		} else {
			iconPixel = 112;
			largeFont = 20;
			smallFont = 14;
			gap = 20;
			boxWidth = 150;
			boxHeight = 65;
		}
		ImageView imageView = new ImageView(context);
		imageView.setId(24);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				iconPixel, iconPixel);
		imageParams.leftMargin = gap;
		imageParams.topMargin = gap;
		imageParams.bottomMargin = gap;
		imageParams.rightMargin = gap;
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemLayout.addView(imageView, imageParams);
		TextView nameView = new TextView(context);
		{
			nameView.setId(25);
		}
		nameView.setTextSize(largeFont);
		nameView.setTextColor(Color.parseColor("#555555"));
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = gap;
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The name sits right of the icon at the top, and the size and status texts sit below it,
		// with status to the right of size.
		nameParams.addRule(RelativeLayout.RIGHT_OF, 24);
		itemLayout.addView(nameView, nameParams);
		TextView sizeView = new TextView(context);
		{
			sizeView.setId(27);
		}
		sizeView.setTextSize(smallFont);
		sizeView.setTextColor(Color.parseColor("#868686"));
		RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		sizeParams.addRule(RelativeLayout.RIGHT_OF, 24);
		sizeParams.addRule(RelativeLayout.BELOW, 25);
		// Integer half of the gap, so a gap of 15 gives a bottom margin of 7.
		sizeParams.bottomMargin = gap / 2;
		itemLayout.addView(sizeView, sizeParams);
		TextView statusView = new TextView(context);
		{
			statusView.setId(26);

		}
		statusView.setTextSize(smallFont);
		statusView.setTextColor(Color.parseColor("#6dcc70"));
		RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		statusParams.addRule(RelativeLayout.RIGHT_OF, 27);
		statusParams.addRule(RelativeLayout.BELOW, 25);
		statusParams.bottomMargin = gap / 2;
		itemLayout.addView(statusView, statusParams);
		CheckBox checkbox = new CheckBox(context);
		{
			checkbox.setId(28);
		}
		RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(
				boxWidth, boxHeight);
		checkboxParams.rightMargin = gap;
		checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The checkbox is pinned to the top-right and also aligned to the name's baseline.
		checkboxParams.addRule(RelativeLayout.ALIGN_BASELINE, 25);
		itemLayout.addView(checkbox, checkboxParams);
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#e5e5e5"));
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 2);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setLayoutParams(lineParams);
		itemLayout.addView(line);
		return itemLayout;
	}

	/**
	 * 绑定数据
	 */
	private void bindAdapter() {
		// A null list leaves the list view without an adapter. listView must already exist, so
		// this runs after buildLayout.
		if (items != null) {
			ItemAdapter adapter = new ItemAdapter(this, context, items);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 上报选中应用的事件
	 */
	final void reportEvent(int adId, String channel, String cid, String source,
			String publisher_id, String key) {
		// Builds a retrying request that carries one event message for adId (second argument 0),
		// with the channel in its account and cid and source in its meta. It is handed to the
		// ReportDispatcher singleton; the confirm listener passes the package name as cid.
		SendRequest request = new SendRequest();
		{
			request.setRetry(true);
			request.setEnabled(true);
			EventMessage message = new EventMessage(adId, 0);
			{
				EventAccount account = new EventAccount();
				account.setChannel(channel);
				message.setAccount(account);
			}
			request.addMessage(message);
			EventMeta meta = new EventMeta();
			{
				meta.setCid(cid);
				meta.setSource(source);
				message.setMeta(meta);
			}
			RequestParams params = new RequestParams();
			{
				params.setPublisherId(publisher_id);
				params.setUrl("http://api.adserver.example/v1/eff");
				params.setKey(key);
				try {
					// The payload is URL-encoded twice: adId 42 becomes ad=42, then ad%3D42.
					params.setData(URLEncoder.encode("ad="
							+ URLEncoder.encode(String.valueOf(adId), "UTF-8"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// UTF-8 support is guaranteed by the Java platform, so this path is not
					// expected to run; if it did, the data would stay unset.
					e.printStackTrace();
				}
			}
			request.setParams(params);
			ReportDispatcher dispatcher = ReportDispatcher.getInstance(context);
			dispatcher.send(request, null, adId);
		}
	}

	/**
	 * 报告数据
	 */
	void reportItem(Context context, AdInfo clickableItem) {
		// Sends a click report for the ad's id under the host app's publisher id and app key held
		// in appInfo.
		ReportClient.reportClick(this.context, appInfo.getPublisherId(), appInfo.getAppKey(),
				clickableItem.getAdId());
	}

	/**
	 * 初始化背景资源
	 */
	private void initDrawables() {
		// Must run before buildLayout, which reads every drawable built here; appInfo and
		// themeInfo must both be non-null.
		itemCount = appInfo.getItemCount();
		// 首先获取状态
		if (themeInfo.getStyleMode() == 0) {
			this.styleMode = 0;
		} else if (themeInfo.getStyleMode() == 1) {
			this.styleMode = 1;
		} else {
			// Any style value other than 0 or 1 falls back to 0.
			this.styleMode = 0;
		}
		// 读取配置色彩值
		if (themeInfo.getThemeColor() != null && !themeInfo.getThemeColor().equals("")) {
			this.themeColor = themeInfo.getThemeColor();
		} else {
			// A null or empty theme colour falls back to a fixed default; any other value must be
			// a format Color.parseColor accepts, or it throws IllegalArgumentException.
			this.themeColor = "#2cac02";
		}

		// 创建背景资源
		if (styleMode == 0) {
			// Style 0 rounds the header's top and the button bar's bottom by 10 px, while style 1
			// leaves both square.
			topRadii = new float[] { 10.0f, 10.0f, 10.0f, 10.0f, 0.0f, 0.0f,
					0.0f, 0.0f };
			bottomRadii = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 10.0f, 10.0f,
					10.0f, 10.0f };
		} else {
			topRadii = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
					0.0f };
			bottomRadii = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
					0.0f, 0.0f };
		}

		headerDrawable = new ShapeDrawable(new RoundRectShape(topRadii,
				null, null));
		headerDrawable.getPaint().setColor(Color.parseColor(themeColor));
		buttonBarDrawable = new ShapeDrawable(new RoundRectShape(bottomRadii,
				null, null));
		buttonBarDrawable.getPaint().setColor(Color.parseColor("#ffffff"));

		// The buttons are fully rounded in either style.
		float[] roundFloats = { 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f,
				10.0f };
		normalDrawable = new ShapeDrawable(new RoundRectShape(roundFloats,
				null, null));
		normalDrawable.getPaint().setColor(Color.parseColor(themeColor));
		pressedDrawable = new ShapeDrawable(new RoundRectShape(roundFloats,
				null, null));
		// The pressed look is a translucent black fill (alpha 45 of 255).
		pressedDrawable.getPaint().setColor(Color.argb(45, 0, 0, 0));
		cancelDrawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so the pressed entry must come
		// before the empty catch-all set.
		cancelDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		cancelDrawable.addState(new int[] {}, normalDrawable);
		confirmDrawable = new StateListDrawable();
		confirmDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		// Only the confirm button also shows the pressed look when it has focus.
		confirmDrawable.addState(new int[] { android.R.attr.state_focused },
				pressedDrawable);
		confirmDrawable.addState(new int[] {}, normalDrawable);
	}

	private void startReportThread(Context context) {
		try {
			// Show reports run off the UI thread; any Throwable from creating or starting the
			// thread is swallowed, so the dialog stays up.
			Thread thread = new Thread(new ReportLoopTask(this));
			thread.start();
		} catch (Throwable e) {
		}
	}

	public void showExitDialog(final Context context, ArrayList items,
			AdInfo appInfo, AdInfo themeInfo) {
		// Every call overwrites these fields, and the background tasks read them later, so one
		// instance reflects only its latest call.
		this.context = context;
		this.items = items;
		this.appInfo = appInfo;
		this.themeInfo = themeInfo;
		// A null appInfo gets a plain system alert whose confirm button cancels it and finishes
		// the activity.
		if (appInfo == null || appInfo.equals("")) {
			Dialog alert = new AlertDialog.Builder(context)
					.setTitle("退出提示")
					.setMessage("确定要退出当前应用吗？")
					.setPositiveButton("确定", new NullExitListener(this, context))
					.setNegativeButton("取消", new CancelDialogListener(this))
					.create();
			alert.show();
		} else {
			// Drawables must exist before buildLayout reads them.
			initDrawables();
			// The translucent, no-title theme lets the semi-transparent backdrop from buildLayout
			// show over the activity.
			exitDialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar);
			// Only a non-null, non-empty list gets the custom dialog; otherwise the plain alert
			// below is shown.
			if (items != null && items.size() > 0) {
				LinearLayout contentView = buildLayout(context, exitDialog);
				if (contentView != null) {
					bindAdapter();
					// 设置显示
					exitDialog.setContentView(contentView);
					// Show reporting starts only after the dialog is displayed, and it sends one
					// report per listed ad.
					exitDialog.show();
					exitDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
					// 开始上报
					startReportThread(context);
				} else {
					Dialog alert = new AlertDialog.Builder(context)
							.setTitle("退出提示")
							.setMessage("确定要退出当前应用吗？")
							.setPositiveButton("确定",
									new ExitConfirmListener(this, context))
							.setNegativeButton("取消", new DismissDialogListener(this))
							.create();
					alert.show();
				}
			} else {
				// Null or empty list: a plain alert whose confirm button finishes the activity.
				Dialog alert = new AlertDialog.Builder(context)
						.setTitle("退出提示")
						.setMessage("确定要退出当前应用吗？")
						.setPositiveButton("确定", new DefaultExitListener(this, context))
						.setNegativeButton("取消", new CancelOnlyListener(this))
						.create();
				alert.show();
			}
		}
	}

}
