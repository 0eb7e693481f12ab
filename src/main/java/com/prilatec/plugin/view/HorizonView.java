/*
 * Builds a horizontal weather strip and fills it with live data. The caller first appends cells
 * with the add methods, in the order they should appear, then calls show(). show() resolves a
 * city, from the configured location or else the device coordinates, through a search request,
 * then fetches current conditions and writes them into whichever cell views exist. Fields such as
 * tvTemp stay null until their add method runs, and the network callbacks skip any null view.
 * WidgetState carries the city id and the page-opened flag to the click handler and to other code.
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
import java.util.Map;

@SuppressLint("RtlHardcoded")
public class HorizonView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {

    /**
     * id常量
     */
    private final int IV_WEATHER_ICON_ID = R.id.iv_weather_icon;//天气图标
    /**
     * Each resource id is handed to getTextView or getImage when the matching add method builds
     * its cell.
     */
    private final int TV_TEMP_ID = R.id.tv_temp;//温度
    private final int TV_LOCATION_ID = R.id.tv_location;//地理位置
    private final int TV_AQI_NUM_ID = R.id.tv_aqi_num;//AQI数据
    private final int TV_COND_TXT_ID = R.id.tv_cond_txt;//天气描述
    private final int TV_AIR_QUR_ID = R.id.tv_aqi_qur;//空气质量AQI
    private final int TV_AIR_QURNUM_ID = R.id.tv_aqi_qur;//空气质量等级
    private final int TV_WIND_ID = R.id.tv_wind_sc;//风力
    private final int TV_HUM_ID = R.id.tv_hum;//相对湿度
    private final int TV_ALARM_ID = R.id.tv_alarm;//预警文字
    private final int IV_ALARM_ID = R.id.iv_alarm_icon;//灾害预警
    private final int IV_WIND_ID = R.layout.ez_auto_wifi_connecting_status_item;//风向图标
    private final int IV_RAIN_ID = R.id.iv_rain_icon;//降雨
    /**
     * 参数
     */
    private float mWidth = 0;
    /**
     * Both sizes are refreshed on every global layout pass by the listener registered in the
     * constructor.
     */
    private float mHeight = 0;
    /**
     * Set by setViewGravity and applied to rvParent only when show() runs.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Only the four side-specific paddings below reach rvParent in show().
     */
    private int viewPadding = 0;
    private int viewPaddingLeft = 0;
    private int viewPaddingTop = 0;
    private int viewPaddingRight = 0;
    private int viewPaddingBottom = 0;
    /**
     * Used as the text colour by addAlarmTxt, addAqiQlty and addAqiNum, which take no colour
     * argument, so setViewTextColor must run before them to have any effect.
     */
    private int textColor = Color.WHITE;

    private String viewType = "horizontal";
    private String iconType = "b-";
    /**
     * Shown by addLocation until a search succeeds, then replaced by the resolved name; tvLoc is
     * updated only inside the weather callback.
     */
    private String nowLocation = "北京";
    private final int TV_RAIN_TXT_ID = R.id.tv_rain_txt;//降雨文字

    /**
     * rvAlarm and rvAlarmIcon wrap the alarm text and alarm icon; show() toggles each wrapper
     * together with its child so that a hidden alarm leaves no empty cell.
     */
    private RelativeLayout rvParent, rvAlarm, rvAlarmIcon;
    /**
     * Every add method appends one cell here, so cells appear left to right in call order.
     */
    private LinearLayout linearLayout;


    /**
     * When true, show() loads a condition-based background image; when false, it sets backImage to
     * transparent.
     */
    private boolean defaultBack = true;



    /**
     * Each field holds the most recently added view of its kind. Calling an add method twice
     * leaves the earlier cell in the layout, but only the newer one is updated.
     */
    private MyImageView ivWeather, ivWind, ivRain, ivAlarm, backImage;
    private TextView tvTemp, tvLoc, tvAqiNum, tvCondTxt, tvAqiQlty,
            tvWindSc, tvHum, tvAlarm, tvRainTxt;

    /**
     * Used to start SdkWebViewActivity from onClick and to convert dp values through DensityUtil.
     */
    private Activity context;
    private HorizonView customView;

    public HorizonView(Context context) {
        this(context, null);
    }

    public HorizonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be inflated or built with an Activity; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
        customView = this;
        // The listener is never removed, so mWidth and mHeight follow every later resize as well.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();

            }
        });
        // The strip takes its content width and fills the parent's height, which lets rvParent's
        // gravity position it horizontally.
        RelativeLayout.LayoutParams vParParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(parentParams);
        // Color 0 is fully transparent, so this gives a transparent fill with a 1 px white border
        // and a corner value of 5 passed through DensityUtil.dpToPx.
        setStroke(5, 0, 1, Color.WHITE);
        backImage = new MyImageView(context);

        linearLayout = new LinearLayout(context);
        linearLayout.setId(R.id.rl_hori_layout);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // linearLayout is the only child of rvParent. rvParent fills this view, so padding and
        // gravity set on rvParent frame the whole strip.
        rvParent.addView(linearLayout, vParParams);

        // show() replaces this with the value chosen by setViewGravity.
        rvParent.setGravity(Gravity.CENTER);
        customView.addView(rvParent);
    }

    /**
     * Read only inside the weather callback, so it must be set before show() to affect the
     * background.
     */
    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * 致设置背景带圆角
     *
     * @param corner 圆角幅度
     * @param Color  内部背景颜色
     * @param width  边的宽度
     * @param color  边的颜色
     */
    public void setStroke(int corner, int Color, int width, int color) {
        // The parameter named Color is the fill colour and shadows android.graphics.Color inside
        // this method; color is the stroke colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color);
        // 设置边框的粗细和颜色
        gradientDrawable.setStroke(width, color);
        // 设置边框四周圆滑
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, corner));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // This background belongs to the outer view, while setBitmap and setBackColor replace
        // rvParent's background, which is drawn on top of it.
        customView.setBackground(gradientDrawable);
    }


    /**
     * 设置自定义view背景图片
     *
     * @param bitmap
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        // The rounded bitmap becomes rvParent's background and replaces any colour set earlier by
        // setBackColor; whichever of the two runs last wins.
        Bitmap roundCornerImage = getRoundCornerImage(bitmap, 10);//圆角处理
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), roundCornerImage);
        rvParent.setBackground(drawable);
    }

    /**
     * 设置自定义view背景颜色
     *
     * @param color
     */
    public void setBackColor(int color) {

        // Replaces any bitmap background set through setBitmap.
        rvParent.setBackgroundColor(color);
    }

    /**
     * 设置view内容居中方式
     *
     * @param textGravity
     */
    public void setViewGravity(String textGravity) {
        // Matching is exact and case-sensitive, so "Left" falls to the default branch and gives
        // CENTER. Left and right keep vertical centring.
        switch (textGravity) {
            case "left":
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            case "right":
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }

    }

    /**
     * The values are only stored and take effect in show(). Unlike the add methods, they are
     * applied to rvParent as given, without passing through DensityUtil.dpToPx.
     */
    public void setViewPadding(int padLeft, int padTop, int padRight, int padBottom) {
        // Because show() applies these to rvParent, they must be set before show() to take effect.
        this.viewPaddingLeft = padLeft;
        this.viewPaddingTop = padTop;
        this.viewPaddingRight = padRight;
        this.viewPaddingBottom = padBottom;

    }

    /**
     * 设置控件内的文字颜色
     *
     * @param textColor
     */
    public void setViewTextColor(int textColor) {
        // Cells already added keep their colour; only later calls to the add methods without a
        // colour argument pick this value up.
        this.textColor = textColor;
    }


    /**
     * Entry point after the cells are added. With a configured location it searches at once;
     * otherwise it first asks LocationLookup for coordinates. Either path ends in show(String),
     * which loads the weather.
     */
    public void show() {
        String location = HeWeatherConfig.getLocation();

        // Tapping anywhere on the widget goes to onClick.
        customView.setOnClickListener(this);
        rvParent.setGravity(gravity);
        rvParent.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);
        // An empty or null configured location falls back to the device position.
        if (TextUtils.isEmpty(location)) {
            LocationLookup.request(context, new LocationLookup.Callback() {
                @Override
                public void onLocation(double locationX, double locationY) {

                    Log.i("sky", "getLocationXY: " + locationX + "" + locationY);
                    // Each coordinate is cut to at most six characters of its decimal string, for
                    // example 116.40739 becomes "116.40" and 39.9042 becomes "39.904". Math.min
                    // keeps short values such as "0.0" from throwing in substring.
                    String x = String.valueOf(locationX).substring(0, Math.min(6, String.valueOf(locationX).length()));
                    String y = String.valueOf(locationY).substring(0, Math.min(6, String.valueOf(locationY).length()));

                    // The search query takes the form "x,y", for example "116.40,39.904".
                    searchCity(x + "," + y);

                }

                @Override
                public void onError(String errorText) {
                    // A location failure is only logged, so the widget keeps its placeholder
                    // contents.
                    Log.i("sky", "getLocationError: " + errorText);
                }
            });
        } else {
            searchCity(location);
        }
    }

    /**
     * Resolves a place string, either a name or "x,y", into a city id and display name, then hands
     * the id to show(String).
     */
    private void searchCity(final String location) {
        Map<String, String> paramSearch = new HashMap<>();
        paramSearch.put("location", location);
        paramSearch.put("lang", "zh");
        paramSearch.put("group", "cn");
        // Asks for up to three matches, though only the first basic entry of the first result is
        // used.
        paramSearch.put("number", "3");
        paramSearch.put("key", "YOUR_HEWEATHER_KEY");
        HttpClient.getInstance().getList("https://search.heweather.net/sdk/find", paramSearch, Search.class, new ListCallback<Search>() {
            @Override
            public void onError(Throwable e) {
                Log.i("freeSky", "getSearchError: ", e);
            }

            @Override
            public void onSuccess(List<Search> data) {
                Log.i("freeSky", "getSearchSuccess");
                // An empty result stops the chain quietly: no weather request is made and
                // nowLocation keeps its previous value.
                if (data == null || data.isEmpty()) {
                    return;
                }
                List<SearchBasic> basicList = data.get(0).getBasic();
                if (basicList == null || basicList.isEmpty()) {
                    return;
                }
                SearchBasic basic = basicList.get(0);
                // The display name falls back from the place name to the parent city, then to the
                // admin area. The last step is taken even when that value is empty.
                if (!TextUtils.isEmpty(basic.getLocation())) {
                    nowLocation = basic.getLocation();
                }else if (!TextUtils.isEmpty(basic.getParent_city())) {
                    nowLocation = basic.getParent_city();
                }else {
                    nowLocation = basic.getAdmin_area();
                }
                String id = basic.getCid();
                // The widget data request is started before WidgetState.cityPageUrl is assigned, so
                // WidgetState.cityPageUrl is not yet set when that request begins.
                show(id);
                //sdk入口，返回城市id
                WidgetState.cityPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + id;
            }
        });
    }

    /**
     * Records the city id in WidgetState, then requests the combined weather payload for it. The
     * response is parsed with Gson into Data and written into each existing cell.
     */
    public void show(String locationId) {
        WidgetState.cityId = locationId;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("location", locationId);
        paramMap.put("key", "YOUR_HEWEATHER_KEY");
        HttpClient.getInstance().getString("https://widget-api.heweather.net/s6/plugin/sdk", paramMap, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("freeSky", "onSuccess: " + data);
                Data weatherData = new Gson().fromJson(data, Data.class);
                // Any status other than "ok", compared case-insensitively, leaves every view
                // unchanged.
                if ("ok".equalsIgnoreCase(weatherData.getStatus())) {
                    Data.AirNowCityBean airNowCity = weatherData.getAir_now_city();
                    Data.NowBean now = weatherData.getNow();
                    List<Data.AlarmBean> alarm = weatherData.getAlarm();
                    // Air data may be absent, so aqi and qlty become null. The AQI views below
                    // then keep their previous text because of the isEmpty checks.
                    final String aqi = airNowCity != null ? airNowCity.getAqi() : null;
                    final String qlty = airNowCity != null ? airNowCity.getQlty() : null;
                    String cond_code = now.getCond_code();
                    String cond_txt = now.getCond_txt();
                    String pcpn = now.getPcpn();
                    String tmp = now.getTmp();
                    String wind_dir = now.getWind_dir();
                    String wind_sc = now.getWind_sc();

                    Data.RainBean rain = weatherData.getRain();
                    // Stays empty when no rain block is returned, so tvRainTxt is cleared rather
                    // than keeping its "最近两小时无降水" placeholder.
                    String rainTxt = "";
                    if (rain != null) {
                        rainTxt = rain.getTxt();
                    }

                    //如果预警可用显示
                    if (alarm != null && alarm.size() > 0) {
                        // Only the first alarm is shown, and its level picks both the text colour
                        // and the icon file.
                        Data.AlarmBean alarmBean = alarm.get(0);
                        String level = alarmBean.getLevel();
                        String type = alarmBean.getType();
                        // tvAlarm and rvAlarm are assigned together in addAlarmTxt, so checking
                        // one of them is enough to use both.
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(VISIBLE);
                            tvAlarm.setVisibility(VISIBLE);
                            tvAlarm.setText(level + "预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(VISIBLE);
                            ivAlarm.setVisibility(VISIBLE);
                            ivAlarm.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmColor(level) + ".png");
                        }
                    } else {
                        //alarm为空
                        if (tvAlarm != null) {
                            // Hiding runs on every refresh with no alarms, so an alert from an
                            // earlier response does not linger.
                            rvAlarm.setVisibility(GONE);
                            tvAlarm.setVisibility(GONE);
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(GONE);
                            ivAlarm.setVisibility(GONE);
                        }

                    }

                    //风向
                    if (ivWind != null) {
                        // Two texts get their own icons. Every other direction uses the one wind
                        // icon together with the value getWindAngle returns for that text.
                        switch (wind_dir) {
                            case "无持续风向":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            case "旋转风":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            default:
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", getWindAngle(wind_dir));
                                break;
                        }
                    }
                    if (tvRainTxt != null) {
                        tvRainTxt.setText(rainTxt);
                    }
                    // Hours 6 through 18 count as day. For example, 18 gives "d" and 19 gives "n".
                    // The same rule picks the placeholder in addWeatherIcon.
                    long hour = TimeUtil.currentHour();
                    String t;
                    if (hour < 6 || hour > 18) {
                        //晚上
                        t = "n";
                    } else {
                        //白天
                        t = "d";
                    }
                    if (ivWeather != null) {
                        // Chooses between a remote image and a bundled asset. Both are named
                        // condition code plus suffix, for example code "100" at 20:00 gives
                        // "100n.png".
                        if (HeWeatherConfig.DEFAULT_ICON) {
                            ivWeather.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + cond_code + t + ".png");
                        } else {
                            ivWeather.setImageBitmap(getImageFromAssetsFile(context, cond_code + t + ".png"));
                        }

                    }
                    if (backImage != null) {
                        // This view is registered with ChangeBackUtil before backImage starts
                        // loading the background for the same code and suffix.
                        if (defaultBack) {
                            ChangeBackUtil.setHBackInterface(HorizonView.this);
                            backImage.getBitmap("https://a.hecdn.net/img/plugin/190516/bg/app/" + cond_code + t + ".png");
                        } else {
                            backImage.setBackgroundColor(Color.TRANSPARENT);
                        }

                    }
                    if (tvTemp != null) {
                        tvTemp.setText(tmp + "℃");
                    }
                    if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
                        tvAqiQlty.setText(qlty);
                        tvAqiQlty.setTextColor(getAirAqiBack(qlty));
                    }
                    if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
                        tvAqiNum.setText(aqi);
                        tvAqiNum.setTextColor(getAirAqiBack(qlty));
                    }
                    if (tvWindSc != null) {
                        // The wind scale is shown with "级" appended, for example "3" becomes "3级".
                        tvWindSc.setText(wind_sc + "级");
                    }
                    if (tvCondTxt != null) {
                        tvCondTxt.setText(cond_txt);
                    }
                    if (tvLoc != null) {
                        // By the time this runs, searchCity has already set nowLocation when the
                        // chain began there. A direct call to show(String) shows whatever name is
                        // stored.
                        tvLoc.setText(nowLocation);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // Runs right after the weather request is queued, on both the coordinate path and the
        // configured-location path.
        LocationLookup.cancel();
    }


    /**
     * 添加温度
     *
     * @param textSize
     * @param textColor
     */
    public void addTemp(int textSize, int textColor) {
        // Defaults of 3 on every side are converted from dp like explicit values.
        addTemp(textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 添加温度
     *
     * @param textSize
     * @param textColor
     * @param padLeft
     * @param padTop
     * @param padRight
     * @param padBottom
     */
    public void addTemp(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {
        // Padding arguments go through DensityUtil.dpToPx before use. The single-argument overloads
        // pass 3 on every side.
        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);
        // The cell takes its text's width and the strip's full height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        tvTemp = getTextView(context, TV_TEMP_ID, "", textColor);
        tvTemp.setTextSize(textSize);
        tvTemp.setPadding(padLeft, padTop, padRight, padBottom);
        // The text view is wrapped in its own RelativeLayout, and that wrapper is the cell added
        // to the strip.
        RelativeLayout parent_RL = getViewParent(context, tvTemp);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加天气图标
     *
     * @param dSize
     */
    public void addWeatherIcon(int dSize) {
        //默认参数
        addWeatherIcon(dSize, 3, 3, 3, 3);
    }

    public void addWeatherIcon(int dSize, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);
        // Both the icon size and the padding are in dp. The cell width is the converted size plus
        // the converted left and right padding, so the padding does not shrink the icon.
        int size = DensityUtil.dpToPx(context, dSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size + padLeft + padRight,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        String t;
        long hour = TimeUtil.currentHour();
        if (hour < 6 || hour > 18) {
            //晚上
            t = "n";
        } else {
            //白天
            t = "d";
        }
        // Until weather arrives, the icon shows condition "100" with the current day or night
        // suffix, for example "100d" at 10:00.
        ivWeather = getImage(context, IV_WEATHER_ICON_ID, "https://a.hecdn.net/img/plugin/190516/icon/c/" + "100" + t + ".png");
        RelativeLayout parent_RL = getViewParent(context, ivWeather);
        // Unlike the text cells, icon padding goes on the wrapper rather than the image.
        parent_RL.setPadding(padLeft, padTop, padRight, padBottom);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加预警文字
     *
     * @param textSize
     */
    public void addAlarmTxt(int textSize) {
        //默认参数
        addAlarmTxt(textSize, 3, 3, 3, 3);
    }

    public void addAlarmTxt(int textSize, int padLeft, int padTop, int padRight, int padBottom) {

        // Converted here even when the values come from the single-argument overload.
        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Starts empty and is filled and made visible only when a response contains an alarm. The
        // colour comes from the textColor field.
        tvAlarm = getTextView(context, TV_ALARM_ID, "", textColor);
        tvAlarm.setTextSize(textSize);
        tvAlarm.setPadding(padLeft, padTop, padRight, padBottom);
        // Kept in rvAlarm so that show() can hide the whole cell, not just the text.
        rvAlarm = getViewParent(context, tvAlarm);
        linearLayout.addView(rvAlarm, layoutParams);
    }

    /**
     * 添加预警图标
     *
     * @param dSize
     */
    public void addAlarmIcon(int dSize) {
        //默认参数
        addAlarmIcon(dSize, 1, 3, 1, 3);
    }

    public void addAlarmIcon(int dSize, int padLeft, int padTop, int padRight, int padBottom) {
        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);
        int size = DensityUtil.dpToPx(context, dSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size + padLeft + padRight,
                ViewGroup.LayoutParams.MATCH_PARENT
        );


        // Shows a fixed placeholder icon until a response supplies the alarm level.
        ivAlarm = getImage(context, IV_ALARM_ID, "https://a.hecdn.net/img/plugin/190516/icon/a/" + "blue.png");
        // Kept in rvAlarmIcon so that show() can hide the whole cell when there is no alarm.
        rvAlarmIcon = getViewParent(context, ivAlarm);
        rvAlarmIcon.setPadding(padLeft, padTop, padRight, padBottom);

        linearLayout.addView(rvAlarmIcon, layoutParams);
    }

    /**
     * 添加空气文字
     *
     * @param textSize
     * @param textColor
     */
    public void addAqiText(int textSize, int textColor) {
        addAqiText(textSize, textColor, 3, 3, 3, 3);
    }

    /**
     * 添加空气文字
     *
     * @param textSize
     * @param textColor
     * @param padLeft
     * @param padTop
     * @param padRight
     * @param padBottom
     */
    public void addAqiText(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {
        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The label is static "AQI" text. No field keeps this view, so show() never updates it.
        TextView textView = getTextView(context, TV_AIR_QUR_ID, "AQI", textColor);
        textView.setTextSize(textSize);
        textView.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, textView);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加空气等级
     *
     * @param textSize
     */
    public void addAqiQlty(int textSize) {
        addAqiQlty(textSize, 3, 3, 3, 3);
    }

    public void addAqiQlty(int textSize, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The grade text and its colour are filled in by show() only when the response carries air
        // quality data.
        tvAqiQlty = getTextView(context, TV_AIR_QURNUM_ID, "", textColor);
        tvAqiQlty.setTextSize(textSize);
        tvAqiQlty.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, tvAqiQlty);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加Aqi数值
     *
     * @param textSize
     */
    public void addAqiNum(int textSize) {
        addAqiNum(textSize, 3, 3, 3, 3);
    }

    public void addAqiNum(int textSize, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Filled by show() with the AQI value, coloured by the quality grade.
        tvAqiNum = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiNum.setTextSize(textSize);
        tvAqiNum.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, tvAqiNum);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加风力文字
     *
     * @param textSize
     * @param textColor
     */
    public void addWind(int textSize, int textColor) {
        addWind(textSize, textColor, 3, 3, 3, 3);
    }

    public void addWind(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        // "2级" is the text shown until the first successful response.
        tvWindSc = getTextView(context, TV_WIND_ID, "2级", textColor);
        tvWindSc.setTextSize(textSize);
        tvWindSc.setPadding(padLeft, padTop, padRight, padBottom);

        // The layout params are built after the view here, but the result matches the other text
        // cells: content width, full height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout parent_RL = getViewParent(context, tvWindSc);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加风力图标
     *
     * @param dSize
     */
    public void addWindIcon(int dSize) {
        //默认参数
        addWindIcon(dSize, 1, 3, 1, 3);
    }

    public void addWindIcon(int dSize, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);
        int size = DensityUtil.dpToPx(context, dSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size + padLeft + padRight,
                ViewGroup.LayoutParams.MATCH_PARENT
        );


        // Shows the generic wind icon until show() picks one for the reported direction.
        ivWind = getImage(context, IV_WIND_ID, "https://a.hecdn.net/img/plugin/190516/icon/w/" + "wind.png");
        RelativeLayout parent_RL = getViewParent(context, ivWind);
        parent_RL.setPadding(padLeft, padTop, padRight, padBottom);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加地理位置
     *
     * @param textSize
     */
    public void addLocation(int textSize, int textColor) {
        addLocation(textSize, textColor, 3, 3, 3, 3);
    }

    public void addLocation(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Starts with the current nowLocation, which is "北京" unless a search has already replaced
        // it.
        tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, textColor);
        tvLoc.setTextSize(textSize);
        tvLoc.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, tvLoc);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 添加天气描述文字
     *
     * @param textSize
     * @param textColor
     */
    public void addCond(int textSize, int textColor) {
        addCond(textSize, textColor, 3, 3, 3, 3);
    }


    public void addCond(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Filled by show() with the condition text.
        tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", textColor);
        tvCondTxt.setTextSize(textSize);
        tvCondTxt.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, tvCondTxt);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 降水文字
     *
     * @param textSize
     * @param textColor
     */
    public void addRainDetail(int textSize, int textColor) {
        addRainDetail(textSize, textColor, 3, 3, 3, 3);
    }

    public void addRainDetail(int textSize, int textColor, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The placeholder is replaced by the rain text on every successful response, including an
        // empty string when none is returned.
        tvRainTxt = getTextView(context, TV_RAIN_TXT_ID, "最近两小时无降水", textColor);
        tvRainTxt.setTextSize(textSize);
        tvRainTxt.setPadding(padLeft, padTop, padRight, padBottom);
        RelativeLayout parent_RL = getViewParent(context, tvRainTxt);
        linearLayout.addView(parent_RL, layoutParams);
    }

    /**
     * 降水图标
     *
     * @param dSize
     */
    public void addRainIcon(int dSize) {
        //默认参数
        addRainIcon(dSize, 1, 3, 1, 3);
    }

    public void addRainIcon(int dSize, int padLeft, int padTop, int padRight, int padBottom) {

        padLeft = DensityUtil.dpToPx(context, padLeft);
        padTop = DensityUtil.dpToPx(context, padTop);
        padRight = DensityUtil.dpToPx(context, padRight);
        padBottom = DensityUtil.dpToPx(context, padBottom);
        int size = DensityUtil.dpToPx(context, dSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size + padLeft + padRight,
                ViewGroup.LayoutParams.MATCH_PARENT
        );


        // Shows a fixed icon. No code here changes it after creation.
        ivRain = getImage(context, IV_RAIN_ID, "https://a.hecdn.net/img/plugin/190516/icon/app/" + "hum.png");
        RelativeLayout parent_RL = getViewParent(context, ivRain);
        parent_RL.setPadding(padLeft, padTop, padRight, padBottom);
        linearLayout.addView(parent_RL, layoutParams);
    }


    @Override
    public void onClick(View view) {
        // WidgetState.webPageOpened lets only the first tap start SdkWebViewActivity. Nothing in
        // this method sets the flag back to false.
        if (!WidgetState.webPageOpened) {
            context.startActivity(new Intent(context, SdkWebViewActivity.class));
            WidgetState.webPageOpened = true;
        }
        switch (view.getId()) {
            default:
                break;
        }
    }

}
