/*
 * Builds a weather widget. The constructor creates a fixed layout: a left column split into top
 * and bottom rows, plus a right row. Callers fill those slots through the add methods with views
 * for temperature, icons, wind, air quality, alarm, rain and place name. show() then resolves a
 * location, either from HeWeatherConfig or from device coordinates via LocationLookup, and
 * searches it to a city id. show(String) fetches the current weather as JSON and writes it into
 * whichever of those views exist. A view that was never added keeps a null field and is skipped,
 * so the add calls, setViewTextColor, setViewGravity and setViewPadding belong before show().
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilatec.plugin.a.DensityUtil;
import com.prilatec.plugin.a.HttpClient;
import com.prilatec.plugin.a.ListCallback;
import com.prilatec.plugin.a.LocationLookup;
import com.prilatec.plugin.a.StringCallback;
import com.prilatec.plugin.a.TimeUtil;
import com.prilatec.plugin.a.WidgetState;
import com.prilatec.plugin.bean.hew.Data;
import com.prilatec.plugin.bean.hew.Search;
import com.prilatec.plugin.bean.hew.SearchBasic;
import com.renvonex.ralfael.R;

import java.util.HashMap;
import java.util.List;

//2行1列类型的控件
public class RightLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface
{
	/**
	 * View ids handed to getTextView and getImage as each child view is created.
	 */
	private final int TV_TEMP_ID = 2131532178;//温度
	private final int TV_LOCATION_ID = 2131532048;//	城市名
	private final int TV_AQI_NUM_ID = 2131532049;//空气质量
	private final int TV_COND_TXT_ID = 2131532050;//天气
	private final int TV_AIR_QUR_ID = 2131532179;//空气质量数字
	private final int TV_WIND_ID = 2131532182;//风级
	private final int TV_HUM_ID = 2131532183;//湿度
	private final int TV_ALARM_ID = 2131532184;//警报信息
	private final int IV_ALARM_ID = 2131532185;//警报图标
	private final int IV_WIND_ID = R.layout.ez_auto_wifi_connecting_status_item;//风向图标
	private final int IV_WEATHER_ICON_ID = 2131532177;//天气图标
	private final int IV_RAIN_ID = 2131493273;//降雨图标
	private final int TV_RAIN_TXT_ID = 2131532051;

	/**
	 * Cast from the constructor's Context, so the view must be created with an Activity; any other
	 * Context throws ClassCastException. It is used to start SdkWebViewActivity, to reach
	 * resources and for dp conversion.
	 */
	private Activity context;
	/**
	 * Refreshed by the global layout listener on every layout pass; both stay 0 until the first
	 * layout.
	 */
	private float mWidth = 0, mHeight = 0;
	/**
	 * gravity and the viewPadding values reach the layout only inside show(). textColor is read at
	 * creation time by the add methods that take no color argument.
	 */
	private int gravity = Gravity.CENTER,
			viewPadding = 0, viewPaddingLeft = 0, viewPaddingTop = 0, viewPaddingRight = 0, viewPaddingBottom = 0,
			textColor = Color.WHITE;
	/**
	 * nowLocation is the text addLocation starts with. A finished search replaces it with the
	 * found place name before the weather request is sent.
	 */
	private String viewType = "horizontal",iconType = "b-",nowLocation = "北京";
	/**
	 * Not placed in the layout. show(String) either has it fetch a background image or makes it
	 * transparent, depending on defaultBack.
	 */
	private MyImageView backImage;
	/**
	 * Each field stays null until its add method runs, and show(String) writes only to non-null
	 * ones. A second add call points the field at the new view; the earlier view stays in the
	 * layout but is no longer updated.
	 */
	private TextView tvTemp,tvLoc,tvAqiQlty,tvAqiNum,tvCondTxt,tvHum,tvAlarm,tvWindSc,tvRainTxt;
	private MyImageView ivWeather,ivWind,ivAlarm,ivRain;
	/**
	 * Wrappers from getViewParent around tvAlarm and ivAlarm, kept so show(String) can hide or
	 * show the whole alarm slot.
	 */
	private RelativeLayout rvAlarmIcon,rvAlarm;
	private final int LEFT_ID = 2131529728,
			RT_ID = 2131529729,
			RB_ID = 2131529730;
	/**
	 * linearLayout is the horizontal row inside rvParent. leftTopLayout, leftBottomLayout and
	 * rightLayout are the three slots the getters expose for the add methods.
	 */
	private LinearLayout linearLayout,leftTopLayout,leftBottomLayout,rightLayout;
	/**
	 * When true, show(String) fetches a background image named after the weather code; when false,
	 * backImage is made transparent.
	 */
	private boolean defaultBack = true;
	/**
	 * Full-size holder of all content. setBitmap and setBackColor paint this holder, while
	 * setStroke's drawable goes on this view itself.
	 */
	private RelativeLayout rvParent;
	/**
	 * Alias of this that the anonymous listener can use.
	 */
	private RightLargeView customView;

	public RightLargeView(Context context)
	{
		this(context,null);
	}
	public RightLargeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@SuppressLint("RtlHardcoded")
	public RightLargeView(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
		this.context = (Activity) context;
		// Assigned before the listener and setStroke below, both of which go through customView;
		// assigning it later would leave it null there.
		customView = this;
		// Runs on every layout pass of the tree, not once, so mWidth and mHeight follow resizes.
		customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mWidth = customView.getWidth();
				mHeight = customView.getHeight();
			}
		});
		// Content width and full height; shared by the row and by both of its columns.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rvParentLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		rvParent = new RelativeLayout(context);
		rvParent.setLayoutParams(rvParentLayout);

		// Default border: 5 dp corners, transparent fill and a 1 px white stroke.
		setStroke(5,Color.TRANSPARENT,1,Color.WHITE);

		backImage = new MyImageView(context);

		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setId(LEFT_ID);
		rvParent.addView(linearLayout, lp);
		// Centers the row until show() replaces this with the configured gravity.
		rvParent.setGravity(Gravity.CENTER);

		rightLayout = new LinearLayout(context);
		LinearLayout.LayoutParams wb = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,0,1);
		LinearLayout leftLayout = new LinearLayout(context);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(leftLayout, lp);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(rightLayout, lp);

		leftTopLayout = new LinearLayout(context);
		leftTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.addView(leftTopLayout, wb);
		leftBottomLayout = new LinearLayout(context);
		leftBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.addView(leftBottomLayout, wb);

		// Only rvParent is attached directly to this view; every other child hangs below it.
		customView.addView(rvParent);
	}

	public LinearLayout getRightLayout()
	{
		return rightLayout;
	}
	public LinearLayout getLeftTopLayout()
	{
		return leftTopLayout;
	}
	public LinearLayout getLeftBottomLayout()
	{
		return leftBottomLayout;
	}
	/**
	 * Read in show(String) when the weather arrives, so it has to be set before then.
	 */
	public void setDefaultBack(boolean defaultBack)
	{
		this.defaultBack = defaultBack;
	}
	/*********************************************
	 装修接口
	 *********************************************/
	public void setStroke(int corner,int backColor, int strokeWidth,int strokeColor) {
		// Builds a fresh drawable on each call, so a later setStroke discards the earlier corner,
		// fill and stroke.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(backColor);
		gradientDrawable.setStroke(strokeWidth,strokeColor);
		// Only the corner radius goes through DensityUtil.dpToPx. The stroke width is passed to
		// GradientDrawable unchanged, in pixels.
		gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context,corner));
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		customView.setBackground(gradientDrawable);
	}
	@Override
	public void setBitmap(Bitmap bitmap)
	{
		// Passes the picture through getRoundCornerImage with 10 and sets the result on rvParent,
		// not on this view, so the drawable from setStroke stays on this view.
		Bitmap newBitmap = getRoundCornerImage(bitmap, 10);
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), newBitmap);
		rvParent.setBackground(bd);
	}

	public void setBackColor(int color)
	{
		// Shares rvParent's background with setBitmap; whichever call runs last wins.
		rvParent.setBackgroundColor(color);
	}

	@SuppressLint("RtlHardcoded")
	public void setViewGravity(String gravityType)
	{
		// "left" and "right" are combined with CENTER to keep vertical centering. Any other
		// string, "center" included, falls back to CENTER. The value is only stored; show()
		// applies it.
		switch (gravityType)
		{
			case "left":
				gravity = Gravity.LEFT|Gravity.CENTER;
				break;
			case "right":
				gravity = Gravity.RIGHT|Gravity.CENTER;
				break;
			case "center":
			default:
				gravity = Gravity.CENTER;
				break;
		}
	}
	public void setViewPadding(int left,int top,int right,int bottom)
	{
		// Only stored; show() applies these as pixels.
		viewPaddingLeft = left;
		viewPaddingTop = top;
		viewPaddingRight = right;
		viewPaddingBottom = bottom;
	}
	public void setLayoutPadding(LinearLayout layout, int left, int top, int right, int bottom)
	{
		// Applied at once and in raw pixels, unlike the dp padding the add methods take.
		layout.setPadding(left,top,right,bottom);
	}
	public void setViewTextColor(int color)
	{
		// Affects only views added after this call: addAlarmTxt, addAqiText, addAqiQlty and
		// addAqiNum read it when they create their view.
		textColor = color;
	}

	/*********************************************
	 显示
	 ********************************************/
	public void show()
	{
		String location = HeWeatherConfig.getLocation();
		// The click listener is registered here, not in the constructor, so clicks open the page
		// only after show() has run.
		customView.setOnClickListener(customView);
		rvParent.setGravity(gravity);
		// These values go straight to setPadding, so they are pixels, unlike the add methods,
		// which pass their padding through DensityUtil.dpToPx.
		setPadding(viewPaddingLeft,viewPaddingTop,viewPaddingRight,viewPaddingBottom);
		// An empty configured location means locating the device; otherwise the configured string
		// is searched as it is.
		if (TextUtils.isEmpty(location))
		{
			LocationLookup.request(context, new LocationLookup.Callback() {
				@Override
				public void onLocation(double latitude, double longitude) {
					Log.i("sky", "getLocationXY: " + latitude + longitude);
					// Each coordinate is cut to its first 6 characters: 39.904211 gives 39.904 and
					// 116.407394 gives 116.40. Math.min keeps a short value such as 5.5 whole. The
					// search receives them as "latitude,longitude".
					String e = String.valueOf(latitude).substring(0, Math.min(6, String.valueOf(latitude).length()));
					String n = String.valueOf(longitude).substring(0, Math.min(6, String.valueOf(longitude).length()));
					searchCity(e + "," + n);
				}
				@Override
				public void onError(String errorMsg) {
					// A location error is only logged; no search or weather request follows, so
					// the views keep their initial texts.
					Log.i("sky", "getLocationError: " + errorMsg);
				}
			});
		}
		else
		{
			searchCity(location);
		}
	}

	private void searchCity(String l)
	{
		HashMap<String, String> requestParams = new HashMap<>();
		// Sends lang zh, group cn and number 3; only the first match in the reply is used below.
		requestParams.put("location", l);
		requestParams.put("lang", "zh");
		requestParams.put("group", "cn");
		requestParams.put("number", "3");
		requestParams.put("key", "YOUR_SEARCH_KEY");
		HttpClient.getInstance().getList("https://search.heweather.net/sdk/find", requestParams, Search.class, new ListCallback<Search>() {
			@Override
			public void onSuccess(List<Search> object) {
				Log.i("freeSky", "getSearchSuccess");
				// A null or empty result ends the chain silently, with no weather request.
				if (object == null || object.isEmpty()) return;
				List<SearchBasic> list = object.get(0).getBasic();
				if (list == null || list.isEmpty()) return;
				SearchBasic searchBasic = list.get(0);
				// The display name falls back from the place itself to its parent city and then to
				// its admin area. For example, an empty location with a parent city set shows the
				// parent city.
				if (!TextUtils.isEmpty(searchBasic.getLocation()))
				{
					nowLocation = searchBasic.getLocation();
				}
				else
					if (!TextUtils.isEmpty(searchBasic.getParent_city()))
					{
						nowLocation = searchBasic.getParent_city();
					}
					else
					{
						nowLocation = searchBasic.getAdmin_area();
					}
				// The cid found here drives the weather request, and WidgetState.cityPageUrl is
				// built from it.
				String cid = searchBasic.getCid();
				show(cid);
				WidgetState.cityPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + cid;
			}

			@Override
			public void onError(Throwable e) {
				Log.i("freeSky", "getSearchError: ", e);
			}
		});
	}
	/**
	 * 获取天气数据
	 *
	 * @param cityId 位置
	 */
	public void show(String cityId) {
		// Public entry for a caller that already has an id; it skips show()'s search. Called this
		// way, tvLoc later shows whatever nowLocation holds, which is the default name unless a
		// search has finished.
		WidgetState.cityId = cityId;

		LocationLookup.cancel();
		HashMap<String, String> requestParams = new HashMap<>();
		requestParams.put("location", cityId);
		requestParams.put("key", "YOUR_WEATHER_KEY");
		HttpClient.getInstance().getString("https://widget-api.heweather.net/s6/plugin/sdk", requestParams, new StringCallback() {
			@Override
			public void onSuccess(String data) {
				Log.i("freeSky", "onSuccess: " + data);
				Data infoBean = new Gson().fromJson(data, Data.class);
				// Any status other than "ok", compared ignoring case, leaves every view unchanged.
				if ("ok".equalsIgnoreCase(infoBean.getStatus())) {
					String aqi, cond_code, cond_txt, tmp, wind_sc, wind_dir, qlty;
					Data.NowBean nowBean;
					Data.AirNowCityBean airNowCityBean;
					Data.RainBean rainBean;
					List<Data.AlarmBean> alarm;
					airNowCityBean = infoBean.getAir_now_city();
					nowBean = infoBean.getNow();

					alarm = infoBean.getAlarm();


					// Air data may be missing. aqi and qlty are then null, and the AQI views below
					// keep their current text.
					aqi = airNowCityBean != null ? airNowCityBean.getAqi() : null;
					qlty = airNowCityBean != null ? airNowCityBean.getQlty() : null;

					cond_code = nowBean.getCond_code();
					cond_txt = nowBean.getCond_txt();

					nowBean.getPcpn();
					tmp = nowBean.getTmp();

					wind_dir = nowBean.getWind_dir();
					wind_sc = nowBean.getWind_sc();
					rainBean = infoBean.getRain();
					// Defaults to empty, so without rain data tvRainTxt is cleared rather than
					// left at its initial text.
					String pcpnTxt = "";
					if (rainBean != null)
					{
						pcpnTxt = rainBean.getTxt();
					}
					if (alarm != null && alarm.size() > 0)
					{
						//只显示一条预警
						Data.AlarmBean alarmBean = alarm.get(0);
						// The level text drives three things: the label "level + 预警", the label
						// color through getAlarmTextColor, and the icon file name through
						// getAlarmColor.
						String level = alarmBean.getLevel();
						alarmBean.getType();
						if (tvAlarm != null)
						{
							// tvAlarm is non-null only after addAlarmTxt, which sets rvAlarm at
							// the same time, so rvAlarm needs no check of its own. The same holds
							// for ivAlarm and rvAlarmIcon.
							rvAlarm.setVisibility(VISIBLE);
							tvAlarm.setVisibility(VISIBLE);
							tvAlarm.setText(level+"预警");
							tvAlarm.setTextColor(getAlarmTextColor(level));
						}
						if (ivAlarm != null)
						{
							rvAlarmIcon.setVisibility(VISIBLE);
							ivAlarm.setVisibility(VISIBLE);
							ivAlarm.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/"
									+ getAlarmColor(level) + ".png");
						}
					}
					else
					{
						//没有预警
						if (tvAlarm != null)
						{
							rvAlarm.setVisibility(GONE);
							tvAlarm.setVisibility(GONE);
						}
						if (ivAlarm != null)
						{
							rvAlarmIcon.setVisibility(GONE);
							ivAlarm.setVisibility(GONE);
						}
					}
					if (ivWind != null)
					{
						// Two direction texts have icons of their own. Any other text uses the
						// generic wind icon together with the angle getWindAngle gives for that
						// text.
						switch (wind_dir)
						{
							case "无持续风向":
								ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
								break;
							case "旋转风":
								ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
								break;
							default:
								ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png",getWindAngle(wind_dir));
						}
					}
					if (tvRainTxt != null) tvRainTxt.setText(pcpnTxt);

					String dayOrNight;
					// An hour below 6 or above 18 counts as night: hour 18 gives "d", 19 gives "n"
					// and 6 gives "d". The letter is appended to cond_code to name the icon and
					// background files; code 100 at hour 20 gives 100n.png.
					long hour = TimeUtil.currentHour();
					if (hour < 6 || hour > 18) {
						dayOrNight = "n";
					} else {
						dayOrNight = "d";
					}

					if (ivWeather != null)
					{
						// DEFAULT_ICON selects the remote icon; otherwise the same file name is
						// loaded from the app assets via getImageFromAssetsFile.
						if (HeWeatherConfig.DEFAULT_ICON)
						{
							ivWeather.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/"
									+ cond_code + dayOrNight + ".png");
						}
						else
						{
							ivWeather.setImageBitmap(getImageFromAssetsFile(context,
									cond_code + dayOrNight + ".png"));
						}
					}
					if (backImage != null)
					{
						if (defaultBack)
						{
							// Registers this view with ChangeBackUtil before the background fetch
							// starts. setBitmap, this class's ChangeBackInterface method, is where
							// a bitmap is put on rvParent.
							ChangeBackUtil.setRLBackInterface(RightLargeView.this);
							backImage.getBitmap("https://a.hecdn.net/img/plugin/190516/bg/app/"
									+ cond_code + dayOrNight + ".png");
						}
						else
						{
							backImage.setBackgroundColor(Color.TRANSPARENT);
						}
					}

					// Units are appended to the raw values: temperature 23 becomes 23℃, and wind
					// scale 3 becomes 3级 further below.
					if (tvTemp!=null) tvTemp.setText(tmp + "℃");
					if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
						tvAqiQlty.setText(qlty);
						tvAqiQlty.setTextColor(getAirAqiBack(qlty));
					}
					if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
						tvAqiNum.setText(aqi);
						// The number's color also comes from the quality text, so both AQI views
						// share one color.
						tvAqiNum.setTextColor(getAirAqiBack(qlty));
					}
					if (tvWindSc != null) tvWindSc.setText(wind_sc + "级");
					if (tvCondTxt != null) tvCondTxt.setText(cond_txt);
					if (tvLoc != null) tvLoc.setText(nowLocation);
				}
			}

			@Override
			public void onError(Throwable t) {
			}
		});
	}

	public void addTemp(LinearLayout layout,int size,int color)
	{
		// Uses a default padding of 3 dp on every side.
		addTemp(layout,size, color,3,3,3,3);
	}

	public void addTemp(LinearLayout layout,int size, int color,int left,int top,int right,int bottom)
	{
		// Padding is given in dp and converted; the text size goes to TextView.setTextSize as is,
		// which reads it as sp.
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Starts empty and is filled only by show(String).
		tvTemp = getTextView(context, TV_TEMP_ID, "", color);
		tvTemp.setTextSize(size);
		tvTemp.setPadding(pl,pt,pr,pb);
		RelativeLayout tvTempPar = getViewParent(context,tvTemp);
		layout.addView(tvTempPar, layoutParams);
	}

	public void addWeatherIcon(LinearLayout layout, int size)
	{
		addWeatherIcon(layout,size,3,3,3,3);
	}
	public void addWeatherIcon(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom),
				imageSize = DensityUtil.dpToPx(context,size);
		// The slot width is the icon size plus the left and right padding, all converted from dp,
		// so padding does not shrink the icon. If dpToPx doubles values, size 30 with sides of 3
		// gives 60 + 6 + 6 = 72 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				imageSize+pl+pr,ViewGroup.LayoutParams.MATCH_PARENT);
		String dayOrNight;
		long hour = TimeUtil.currentHour();
		if (hour < 6 || hour > 18) {
			dayOrNight = "n";
		} else {
			dayOrNight = "d";
		}
		// Placeholder icon for code 100, using the same day/night rule as show(String); it is
		// replaced once weather arrives.
		ivWeather = getImage(context,
				IV_WEATHER_ICON_ID, "https://a.hecdn.net/img/plugin/190516/icon/c/100" + dayOrNight + ".png");
		RelativeLayout ivParent = getViewParent(context,ivWeather);
		ivParent.setPadding(pl,pt,pr,pb);
		layout.addView(ivParent,layoutParams);
	}

	public void addAlarmTxt(LinearLayout layout, int size)
	{
		addAlarmTxt(layout,size,3,3,3,3);
	}

	public void addAlarmTxt(LinearLayout layout, int size, int left, int top, int right, int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
		pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		tvAlarm = getTextView(context,TV_ALARM_ID,"",textColor);
		tvAlarm.setTextSize(size);
		tvAlarm.setPadding(pl,pt,pr,pb);
		// Keeps the wrapper so show(String) can hide or show the whole slot.
		rvAlarm = getViewParent(context,tvAlarm);
		layout.addView(rvAlarm,tp);
	}

	public void addAlarmIcon(LinearLayout layout, int size)
	{
		// Icons use a narrower default side padding of 1 dp.
		addAlarmIcon(layout,size,1,3,1,3);
	}

	public void addAlarmIcon(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom),
				imageSize = DensityUtil.dpToPx(context,size);
		LinearLayout.LayoutParams ia = new LinearLayout.LayoutParams(imageSize+pl+pr,ViewGroup.LayoutParams.MATCH_PARENT);
		// Starts with a placeholder icon that show(String) swaps for the alarm level's icon or
		// hides.
		ivAlarm = getImage(context,IV_ALARM_ID,"https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
		rvAlarmIcon = getViewParent(context,ivAlarm);
		rvAlarmIcon.setPadding(pl,pt,pr,pb);
		layout.addView(rvAlarmIcon,ia);
	}

	public void addAqiText(LinearLayout layout, int size)
	{
		addAqiText(layout,size,3,3,3,3);
	}
	public void addAqiText(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// A fixed "AQI" label. It is not kept in a field, so show(String) never changes it.
		TextView tvTxt = getTextView(context,TV_AIR_QUR_ID,"AQI",textColor);
		tvTxt.setTextSize(size);
		tvTxt.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context,tvTxt),tp);
	}

	public void addAqiQlty(LinearLayout layout, int size)
	{
		addAqiQlty(layout, size, 3, 3, 3, 3);
	}
	public void addAqiQlty(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		tvAqiQlty = getTextView(context,TV_AIR_QUR_ID,"",textColor);
		tvAqiQlty.setTextSize(size);
		tvAqiQlty.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context,tvAqiQlty),tp);
	}

	public void addAqiNum(LinearLayout layout, int size)
	{
		addAqiNum(layout,size,3,3,3,3);
	}

	public void addAqiNum(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		tvAqiNum = getTextView(context,TV_AIR_QUR_ID,"",textColor);
		tvAqiNum.setTextSize(size);
		tvAqiNum.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context,tvAqiNum),tp);
	}

	public void addWind(LinearLayout layout, int size, int color)
	{
		addWind(layout, size, color,3, 3, 3, 3);
	}

	public void addWind(LinearLayout layout, int size, int color,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		tvWindSc = getTextView(context,
				TV_WIND_ID,"2级",color);
		tvWindSc.setTextSize(size);
		tvWindSc.setPadding(pl,pt,pr,pb);
		LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(getViewParent(context,tvWindSc),wp);
	}

	public void addWindIcon(LinearLayout layout, int size)
	{
		addWindIcon(layout, size,1,3,1,3);
	}
	public void addWindIcon(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom),
				imageSize = DensityUtil.dpToPx(context,size);
		LinearLayout.LayoutParams iw = new LinearLayout.LayoutParams(imageSize+pl+pr,ViewGroup.LayoutParams.MATCH_PARENT);
		// Generic wind icon until show(String) picks one by direction.
		ivWind = getImage(context,IV_WIND_ID,"https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
		RelativeLayout ivParent = getViewParent(context,ivWind);
		ivParent.setPadding(pl,pt,pr,pb);
		layout.addView(ivParent,iw);
	}

	public void addLocation(LinearLayout layout, int size, int color)
	{
		addLocation(layout,size,color,3,3,3,3);
	}
	public void addLocation(LinearLayout layout, int size, int color,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// Starts with nowLocation, which is the default name unless a search has already finished.
		tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, color);
		tvLoc.setTextSize(size);
		tvLoc.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context,tvLoc), tvTitleParams);
	}

	public void addCond(LinearLayout layout, int size, int color)
	{
		addCond(layout,size,color,3,3,3,3);
	}
	public void addCond(LinearLayout layout, int size, int color,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", color);
		tvCondTxt.setTextSize(size);
		tvCondTxt.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context, tvCondTxt),tp);
	}

	public void addRainDetail(LinearLayout layout, int size, int color)
	{
		addRainDetail(layout, size, color,3,3,3,3);
	}

	public void addRainDetail(LinearLayout layout, int size, int color,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),
				pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// This initial text lasts only until a successful weather response, which overwrites it
		// even with empty text.
		tvRainTxt = getTextView(context,TV_RAIN_TXT_ID,"最近两小时无降水",color);
		tvRainTxt.setTextSize(size);
		tvRainTxt.setPadding(pl,pt,pr,pb);
		layout.addView(getViewParent(context,tvRainTxt),rp);
	}

	public void addRainIcon(LinearLayout layout, int size)
	{
		addRainIcon(layout, size, 1, 3, 1, 3);
	}
	public void addRainIcon(LinearLayout layout, int size,int left,int top,int right,int bottom)
	{
		int pl = DensityUtil.dpToPx(context,left),pt = DensityUtil.dpToPx(context,top),pr = DensityUtil.dpToPx(context,right),pb = DensityUtil.dpToPx(context,bottom);
		int imageSize = DensityUtil.dpToPx(context,size);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize+pl+pr, ViewGroup.LayoutParams.MATCH_PARENT);
		// ivRain is set only here; show(String) never touches it, so this icon stays as loaded.
		ivRain = getImage(context,IV_RAIN_ID,"https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
		RelativeLayout ivParent = getViewParent(context,ivRain);
		ivParent.setPadding(pl,pt,pr,pb);
		layout.addView(ivParent,layoutParams);
	}


	@Override
	public void onClick(View v)
	{
		// The web page opens only while WidgetState.webPageOpened is false. It is then set, so
		// later clicks open nothing until WidgetState.webPageOpened is cleared.
		if (!WidgetState.webPageOpened)
		{
			context.startActivity(new Intent(context,SdkWebViewActivity.class));
			WidgetState.webPageOpened = true;
		}
		switch (v.getId())
		{
			case TV_ALARM_ID:
				break;
		}
	}
}
