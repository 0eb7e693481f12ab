/*
 * Builds a weather widget as a vertical stack of rows that the caller picks, then fills those rows
 * with live data from web services. The constructor sets up an outer view with a rounded border,
 * an inner RelativeLayout for the background, and a vertical LinearLayout. Each add* call appends
 * one row and keeps a field pointing at its view. show() resolves a location, either from
 * HeWeatherConfig or from a device fix plus a city search, and show(String) fetches conditions and
 * writes them into whichever row fields are non-null. WidgetState carries the city id, page
 * address and page-opened flag across these steps and the click handler.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * Row setters must run before show() for their rows to be filled, since the response handler skips
 * every row whose field is still null. Styling setters such as gravity, padding and text color
 * also only take effect at show() or at the next add* call.
 */
public class VerticalView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {

    /**
     * These fixed view ids are given to the row views created by getTextView and getImage. Several
     * rows share an id, so findViewById is not a reliable way to reach a particular row.
     */
    private final int IV_WEATHER_ICON_ID = 2131532177;
    private final int TV_TEMP_ID = 2131532178;

    private final int TV_LOCATION_ID = 2131532048;
    private final int TV_AQI_NUM_ID = 2131532049;
    private final int TV_COND_TXT_ID = 2131532050;
    private final int TV_RAIN_TXT_ID = 2131532051;

    private final int TV_AIR_QUR_ID = 2131532179;
    private final int TV_AIR_QURNUM_ID = 2131532179;
    private final int TV_WIND_ID = 2131532182;

    private final int TV_HUM_ID = 2131532183;

    private final int TV_ALARM_ID = 2131532184;
    private final int IV_ALARM_ID = 2131532185;

    /**
     * Unlike its neighbours, this id is taken from the generated R class instead of a literal.
     */
    private final int IV_WIND_ID = R.layout.ez_auto_wifi_connecting_status_item;
    private final int IV_RAIN_ID = 2131493273;

    /**
     * The global layout listener set in the constructor overwrites these with the view's pixel
     * size after each layout pass, so they stay 0 until the first layout.
     */
    private float mWidth = 0;
    private float mHeight = 0;

    /**
     * Read only by show(), which copies it to rvParent, so setViewGravity has no effect until
     * show() runs.
     */
    private int gravity = Gravity.CENTER;
    private int viewPadding = 0;
    private int viewPaddingLeft = 0;
    private int viewPaddingTop = 0;
    private int viewPaddingRight = 0;
    private int viewPaddingBottom = 0;
    private TextView tvTemp;
    private MyImageView ivWeather;
    private TextView tvAqiQlty;
    private TextView tvAqiNum;
    private TextView tvWindSc;
    private MyImageView ivWind;
    /**
     * Opaque white by default. It is used only by the add* methods that take no color argument:
     * addAlarmTxt, addAqiQlty and addAqiNum.
     */
    private int textColor = 0xFFFFFFFF;
    private TextView tvAlarm;
    private MyImageView ivAlarm;
    private TextView tvCondTxt;
    private String viewType = "horizontal";
    private String iconType = "b-";
    /**
     * This name is shown by addLocation until a city search succeeds and replaces it. A direct
     * call to show(String) keeps whatever value it already holds.
     */
    private String nowLocation = "北京";
    private TextView tvHum;
    private TextView tvRainTxt;
    private MyImageView ivRain;
    private TextView tvLoc;

    private RelativeLayout rvAlarm;
    private Activity context;
    private VerticalView customView;
    private RelativeLayout rvParent;
    private MyImageView backImage;
    private RelativeLayout rvAlarmIcon;
    private LinearLayout linearLayout;
    /**
     * When true, show(String) loads a background image for the current condition. When false, it
     * only clears backImage to transparent.
     */
    private boolean defaultBack = true;

    public VerticalView(Context context) {
        this(context, null);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException otherwise.
     * The Activity is later used to start the web page activity and to load icons.
     */
    @SuppressLint("RtlHardcoded")
    public VerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This assignment must come before setStroke below, because setStroke reads this field to
        // convert the corner radius from dp to pixels.
        this.context = (Activity) context;
        customView = this;
        // The listener stays registered for the view's lifetime and refreshes the size fields
        // after every layout pass, not only the first.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });
        // The same WRAP_CONTENT params object serves as rvParent's own params and as the params
        // for adding linearLayout to it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(layoutParams);
        // Default frame: a 5 dp corner radius, a transparent fill and a 1 px opaque white stroke,
        // set as the outer view's background.
        setStroke(5, 0x00000000, 1, 0xFFFFFFFF);
        // backImage is never added to the view tree. show(String) uses it only to fetch the
        // background bitmap for the current condition.
        backImage = new MyImageView(context);

        // Every add* row is appended here, so the order of add* calls is the top-to-bottom order
        // on screen.
        linearLayout = new LinearLayout(context);
        linearLayout.setId(2131529728);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        rvParent.addView(linearLayout, layoutParams);
        rvParent.setGravity(Gravity.CENTER);
        customView.addView(rvParent);
    }

    /**
     * Must be set before the weather response arrives, because it is read only inside the
     * show(String) success callback.
     */
    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * The radius goes through DensityUtil.dpToPx, while strokeWidth is used as given.
     */
    public void setStroke(int radius, int color, int strokeWidth, int strokeColor) {
        // A new drawable replaces the outer view's background on each call. For example, radius 5
        // becomes DensityUtil.dpToPx(context, 5) pixels of corner rounding.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadius(DensityUtil.dpToPx(context, radius));
        background.setShape(GradientDrawable.RECTANGLE);
        customView.setBackground(background);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        Bitmap roundCornerImage = getRoundCornerImage(bitmap, 10);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), roundCornerImage);
        rvParent.setBackground(drawable);
    }

    /**
     * Sets the inner rvParent, not the outer view, so the stroke drawn by setStroke stays visible
     * around it.
     */
    public void setBackColor(int color) {
        rvParent.setBackgroundColor(color);
    }

    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String viewGravity) {
        switch (viewGravity) {
            case "left":
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case "right":
                gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
    }

    /**
     * These values are stored and applied only in show(), as padding of the outer view. Unlike the
     * add* paddings, they are not passed through DensityUtil.dpToPx.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        // No conversion is applied, so passing 3 means 3 pixels here, whereas an add* margin of 3
        // means 3 dp.
        viewPaddingLeft = left;
        viewPaddingTop = top;
        viewPaddingRight = right;
        viewPaddingBottom = bottom;
    }

    /**
     * Affects only the rows created after this call that use textColor. Rows that already exist
     * keep the color they were built with.
     */
    public void setViewTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Applies the pending gravity and padding and enables clicks, then starts the data flow. With
     * a configured location it goes straight to searchCity; otherwise it asks for a device fix
     * first and searches with the coordinates.
     */
    public void show() {
        String location = HeWeatherConfig.getLocation();
        // The widget acts as its own click listener, so taps anywhere on it reach onClick.
        customView.setOnClickListener(customView);
        rvParent.setGravity(gravity);
        customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);

        if (TextUtils.isEmpty(location)) {
            LocationLookup.request(context, new LocationLookup.Callback() {

                @Override
                public void onLocation(double latitude, double longitude) {
                    Log.i("sky", "getLocationXY: " + latitude + longitude);
                    // Each coordinate string is cut to at most six characters. For example,
                    // 39.904211 becomes "39.904" and 116.407395 becomes "116.40". Math.min keeps
                    // short strings such as "0.0" (length 3) from overflowing substring.
                    String latxt = String.valueOf(latitude).substring(0, Math.min(6, String.valueOf(latitude).length()));
                    String lotxt = String.valueOf(longitude).substring(0, Math.min(6, String.valueOf(longitude).length()));
                    // The search receives "lat,lon", such as "39.904,116.40".
                    searchCity(latxt + "," + lotxt);
                }

                @Override
                public void onError(String error) {
                    // A failed fix is only logged, so the rows keep their placeholder content.
                    Log.i("sky", "getLocationError: " + error);
                }
            });
        } else {
            searchCity(location);
        }
    }

    /**
     * Looks up the location text or coordinates, takes the first match, stores a display name in
     * nowLocation, and then requests weather by the match's id through show(String). Errors and
     * empty results are only logged, so nothing further happens in those cases.
     */
    private void searchCity(String location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        // Up to three matches are requested, but only the first basic entry of the first result is
        // used below.
        params.put("number", "3");
        params.put("key", "YOUR_API_KEY");
        HttpClient.getInstance()
                .getList("https://search.heweather.net/sdk/find", params, Search.class,
                        new ListCallback<Search>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Log.i("freeSky", "getSearchError: ", throwable);
                            }

                            @Override
                            public void onSuccess(List<Search> searchList) {
                                Log.i("freeSky", "getSearchSuccess");
                                // Stops when any level of the nested result is null or empty, so
                                // the get(0) calls that follow cannot fail on an empty list.
                                if (searchList == null || searchList.isEmpty() || searchList.get(0).getBasic() == null
                                        || searchList.get(0).getBasic().isEmpty()) {
                                    Log.i("freeSky", "getSearchSuccess: no result");
                                    return;
                                }
                                SearchBasic searchBasic = searchList.get(0).getBasic().get(0);
                                // The display name falls back from location to parent city to
                                // admin area. The last choice is taken without checking, so it may
                                // itself be empty.
                                if (!TextUtils.isEmpty(searchBasic.getLocation())) {
                                    nowLocation = searchBasic.getLocation();
                                } else if (!TextUtils.isEmpty(searchBasic.getParent_city())) {
                                    nowLocation = searchBasic.getParent_city();
                                } else {
                                    nowLocation = searchBasic.getAdmin_area();
                                }
                                String id = searchBasic.getCid();
                                // The weather request for this id is issued before
                                // WidgetState.cityPageUrl is set, and both use the same id.
                                show(id);
                                WidgetState.cityPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + id;
                            }
                        });
    }

    public void show(String location) {
        // WidgetState.cityId is set before the request starts, so it holds the id even if the
        // request fails.
        WidgetState.cityId = location;
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("key", "YOUR_API_KEY");
        // The callback runs when the response arrives, which may be after show(String) has already
        // returned, including the cancel below.
        HttpClient.getInstance().getString("https://widget-api.heweather.net/s6/plugin/sdk", params, new StringCallback() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                Log.i("freeSky", "onSuccess: " + response);
                Gson gson = new Gson();
                // Rows are updated only when the parsed status equals "ok" ignoring case. Calling
                // equalsIgnoreCase on the literal means a null status counts as not ok rather than
                // throwing.
                Data data = gson.fromJson(response, Data.class);
                if ("ok".equalsIgnoreCase(data.getStatus())) {

                    Data.AirNowCityBean airNowCity = data.getAir_now_city();
                    Data.NowBean now = data.getNow();
                    List<Data.AlarmBean> alarm = data.getAlarm();
                    // Air data may be absent, so aqi and qlty become null. The AQI rows below skip
                    // empty values and keep their previous text.
                    String aqi = airNowCity != null ? airNowCity.getAqi() : null;
                    String qlty = airNowCity != null ? airNowCity.getQlty() : null;

                    // now is dereferenced without a check, so a response with status ok must
                    // include the now block.
                    String code = now.getCond_code();

                    String condTxt = now.getCond_txt();
                    String pcpn = now.getPcpn();
                    String tmp = now.getTmp();
                    String windDir = now.getWind_dir();
                    String windSc = now.getWind_sc();


                    Data.RainBean rain = data.getRain();
                    // Without a rain block, the rain row is set to an empty string rather than
                    // keeping its placeholder.
                    String rainTxt = "";
                    if (rain != null) {
                        rainTxt = rain.getTxt();
                    }

                    // Only the first alarm is shown. With no alarms, both the alarm rows and their
                    // wrappers are hidden.
                    if (alarm != null && alarm.size() > 0) {
                        Data.AlarmBean alarmBean = alarm.get(0);
                        String level = alarmBean.getLevel();
                        String type = alarmBean.getType();

                        // Checking tvAlarm also covers rvAlarm, because addAlarmTxt assigns both
                        // together. The same holds for ivAlarm and rvAlarmIcon in addAlarmIcon.
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setVisibility(View.VISIBLE);
                            tvAlarm.setText(level + "预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));
                        }

                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(View.VISIBLE);
                            ivAlarm.setVisibility(View.VISIBLE);
                            // The icon file name is whatever getAlarmColor returns for the level,
                            // with ".png" appended.
                            ivAlarm.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/" + getAlarmColor(level) + ".png");
                        }
                    } else {
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(View.GONE);
                            tvAlarm.setVisibility(View.GONE);
                        }

                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(View.GONE);
                            ivAlarm.setVisibility(View.GONE);
                        }
                    }

                    if (ivWind != null) {
                        // Two literal direction values get their own fixed icons. Every other
                        // value uses one arrow image, with the result of getWindAngle passed as
                        // the second argument. A null windDir throws at the switch.
                        switch (windDir) {
                            case "旋转风":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            case "无持续风向":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            default:
                                int day = getWindAngle(windDir);
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", day);
                                break;
                        }
                    }

                    if (tvRainTxt != null) {
                        tvRainTxt.setText(rainTxt);
                    }

                    // Hours 6 through 18 inclusive select "d" and all other hours select "n". For
                    // example, 5 gives "n", 18 gives "d" and 19 gives "n".
                    long hour = TimeUtil.currentHour();
                    String day = "d";
                    if (hour < 6 || hour > 18) {
                        day = "n";
                    }
                    if (ivWeather != null) {
                        // The icon name is the condition code plus the day letter. For example,
                        // code "100" at hour 12 gives "100d.png", fetched remotely or read from
                        // assets depending on HeWeatherConfig.DEFAULT_ICON.
                        if (HeWeatherConfig.DEFAULT_ICON) {
                            ivWeather.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + code + day + ".png");
                        } else {
                            ivWeather.setImageBitmap(getImageFromAssetsFile(context, code + day + ".png"));
                        }
                    }

                    if (backImage != null) {
                        if (defaultBack) {
                            // The view registers itself with ChangeBackUtil before the fetch
                            // starts, using the same code-plus-day name as the icon.
                            ChangeBackUtil.setVBackInterface(VerticalView.this);
                            backImage.getBitmap("https://a.hecdn.net/img/plugin/190516/bg/app/" + code + day + ".png");
                        } else {
                            backImage.setBackgroundColor(0x00000000);
                        }
                    }

                    if (tvTemp != null) {
                        // A missing temperature would display as "null℃", because the string is
                        // concatenated without a check.
                        tvTemp.setText(tmp + "℃");
                    }

                    if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
                        tvAqiQlty.setText(qlty);
                        tvAqiQlty.setTextColor(getAirAqiBack(qlty));
                    }

                    if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
                        tvAqiNum.setText(aqi);
                        // The number's color is chosen from the quality text, not from the number,
                        // so it matches the quality row.
                        tvAqiNum.setTextColor(getAirAqiBack(qlty));
                    }

                    if (tvWindSc != null) {
                        tvWindSc.setText(windSc + "级");
                    }

                    if (tvCondTxt != null) {
                        tvCondTxt.setText(condTxt);
                    }

                    // Shows the name chosen by the most recent successful city search, or the
                    // default name if none has succeeded.
                    if (tvLoc != null) {
                        tvLoc.setText(nowLocation);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // Runs right after the request is dispatched, whatever its outcome, and also when
        // show(String) is called without any location lookup in progress.
        LocationLookup.cancel();
    }

    /**
     * 底部添加温度
     */
    public void addTemp(int size, int color) {
        // Uses the default 3 dp margin on all four sides.
        addTemp(size, color, 3, 3, 3, 3);
    }

    /**
     * Every add* method runs its margins through DensityUtil.dpToPx, and the short overloads
     * default them to 3. Calling one twice appends a second row, and the field then refers only to
     * the newer view.
     */
    public void addTemp(int size, int color, int left, int top, int right, int bottom) {
        // Each margin is converted from dp to pixels and applied as padding on the text view
        // itself, not on its wrapper.
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the color argument rather than textColor, so setViewTextColor does not affect this
        // row.
        tvTemp = getTextView(context, TV_TEMP_ID, "", color);
        tvTemp.setTextSize(size);
        tvTemp.setPadding(m_left, m_top, m_right, m_bottom);
        // getViewParent wraps the view in its own RelativeLayout, and that wrapper is what becomes
        // the row in linearLayout.
        RelativeLayout relativeLayout = getViewParent(context, tvTemp);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加天气图标
     */
    public void addWeatherIcon(int size) {
        addWeatherIcon(size, 3, 3, 3, 3);
    }

    public void addWeatherIcon(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, size);
        // The row height is the icon size plus the top and bottom padding, all after
        // DensityUtil.dpToPx. For example, size 30 with padding 3 and 3 gives
        // DensityUtil.dpToPx(30) + DensityUtil.dpToPx(3) + DensityUtil.dpToPx(3).
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width + m_top + m_bottom);
        long hour = TimeUtil.currentHour();
        String day = "d";
        if (hour < 6 || hour > 18) {
            day = "n";
        }
        // Shows a fixed placeholder icon, chosen with the same day/night rule as show(String),
        // until the weather response replaces it.
        ivWeather = getImage(context, IV_WEATHER_ICON_ID, "https://a.hecdn.net/img/plugin/190516/icon/c/100" + day + ".png");
        RelativeLayout relativeLayout = getViewParent(context, ivWeather);
        // For icon rows the padding goes on the wrapper, and the row height set above already
        // includes its top and bottom parts.
        relativeLayout.setPadding(m_left, m_top, m_right, m_bottom);
        linearLayout.addView(relativeLayout, params1);
    }

    /**
     * 底部添加预警图标
     */
    public void addAlarmIcon(int size) {
        // The default horizontal margin is 1 dp here, while the vertical margin stays at 3 dp.
        addAlarmIcon(size, 1, 3, 1, 3);
    }

    public void addAlarmIcon(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, size);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width + m_top + m_bottom);
        // The placeholder icon stays hidden or replaced only once a weather response arrives;
        // until then it is visible.
        ivAlarm = getImage(context, IV_ALARM_ID, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        rvAlarmIcon = getViewParent(context, ivAlarm);
        rvAlarmIcon.setPadding(m_left, m_top, m_right, m_bottom);
        linearLayout.addView(rvAlarmIcon, params0);
    }

    /**
     * 底部添加预警文字
     */
    public void addAlarmTxt(int size) {
        addAlarmTxt(size, 3, 3, 3, 3);
    }

    public void addAlarmTxt(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // textColor is read at this moment, so setViewTextColor must come first to affect this
        // row. The wrapper is kept in rvAlarm so show(String) can hide or show the whole row.
        tvAlarm = getTextView(context, TV_ALARM_ID, "", textColor);
        tvAlarm.setTextSize(size);
        tvAlarm.setPadding(m_left, m_top, m_right, m_bottom);
        rvAlarm = getViewParent(context, tvAlarm);
        linearLayout.addView(rvAlarm, params0);
    }

    /**
     * 底部添加空气质量文字
     */
    public void addAqiText(int size, int color) {
        addAqiText(size, color, 3, 3, 3, 3);
    }

    public void addAqiText(int size, int color, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed "AQI" label is not stored in a field, so show(String) never changes it.
        TextView textView = getTextView(context, TV_AIR_QURNUM_ID, "AQI", color);
        textView.setTextSize(size);
        textView.setPadding(m_left, m_top, m_right, m_bottom);
        RelativeLayout relativeLayout = getViewParent(context, textView);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加空气质量指数
     */
    public void addAqiQlty(int size) {
        addAqiQlty(size, 3, 3, 3, 3);
    }

    public void addAqiQlty(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Text longer than the row is ellipsized in marquee mode.
        tvAqiQlty = getTextView(context, TV_AIR_QURNUM_ID, "", textColor);
        tvAqiQlty.setTextSize(size);
        tvAqiQlty.setPadding(m_left, m_top, m_right, m_bottom);
        tvAqiQlty.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout relativeLayout = getViewParent(context, tvAqiQlty);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加空气质量数值
     */
    public void addAqiNum(int size) {
        addAqiNum(size, 3, 3, 3, 3);
    }

    public void addAqiNum(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvAqiNum = getTextView(context, TV_AIR_QURNUM_ID, "", textColor);
        tvAqiNum.setTextSize(size);
        tvAqiNum.setPadding(m_left, m_top, m_right, m_bottom);
        RelativeLayout relativeLayout = getViewParent(context, tvAqiNum);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加风力
     */
    public void addWind(int size, int color) {
        addWind(size, color, 3, 3, 3, 3);
    }

    public void addWind(int size, int color, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        // "2级" is placeholder text until a response sets the real wind scale followed by "级".
        tvWindSc = getTextView(context, TV_WIND_ID, "2级", color);
        tvWindSc.setTextSize(size);
        tvWindSc.setPadding(m_left, m_top, m_right, m_bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = getViewParent(context, tvWindSc);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加风力图标
     */
    public void addWindIcon(int size) {
        addWindIcon(size, 1, 3, 1, 3);
    }

    public void addWindIcon(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, size);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width + m_top + m_bottom);
        ivWind = getImage(context, IV_WIND_ID, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout relativeLayout = getViewParent(context, ivWind);
        relativeLayout.setPadding(m_left, m_top, m_right, m_bottom);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加位置
     */
    public void addLocation(int size, int color) {
        addLocation(size, color, 3, 3, 3, 3);
    }

    public void addLocation(int size, int color, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts with the current nowLocation, which is the default name unless a search has
        // already finished.
        tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, color);
        tvLoc.setTextSize(size);
        tvLoc.setPadding(m_left, m_top, m_right, m_bottom);
        RelativeLayout relativeLayout = getViewParent(context, tvLoc);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加天气状态
     */
    public void addCond(int size, int color) {
        addCond(size, color, 3, 3, 3, 3);
    }

    public void addCond(int size, int color, int left, int top, int right,
                        int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", color);
        tvCondTxt.setTextSize(size);
        tvCondTxt.setPadding(m_left, m_top, m_right, m_bottom);
        RelativeLayout relativeLayout = getViewParent(context, tvCondTxt);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加降水信息
     */
    public void addRainDetail(int size, int color) {
        addRainDetail(size, color, 3, 3, 3, 3);
    }

    public void addRainDetail(int size, int color, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placeholder text stays until a response arrives, after which the row holds the rain text
        // or an empty string. The row is fixed at three lines.
        tvRainTxt = getTextView(context, TV_RAIN_TXT_ID, "最近两小时无降水", color);
        tvRainTxt.setTextSize(size);
        tvRainTxt.setPadding(m_left, m_top, m_right, m_bottom);
        tvRainTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout relativeLayout = getViewParent(context, tvRainTxt);
        tvRainTxt.setLines(3);
        linearLayout.addView(relativeLayout, params0);
    }

    /**
     * 底部添加降水图标
     */
    public void addRainIcon(int size) {
        addRainIcon(size, 1, 3, 1, 3);
    }

    public void addRainIcon(int size, int left, int top, int right, int bottom) {
        int m_left = DensityUtil.dpToPx(context, left);
        int m_top = DensityUtil.dpToPx(context, top);
        int m_right = DensityUtil.dpToPx(context, right);
        int m_bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, size);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width + m_top + m_bottom);
        // show(String) never updates ivRain, so this row always shows this fixed image.
        ivRain = getImage(context, IV_RAIN_ID, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout relativeLayout = getViewParent(context, ivRain);
        relativeLayout.setPadding(m_left, m_top, m_right, m_bottom);
        linearLayout.addView(relativeLayout, params0);
    }

    @Override
    public void onClick(View v) {
        // The web page opens only while WidgetState.webPageOpened is false. After starting it,
        // WidgetState.webPageOpened is set to true here.
        if (!WidgetState.webPageOpened) {
            Intent intent = new Intent(context, SdkWebViewActivity.class);
            context.startActivity(intent);
            WidgetState.webPageOpened = true;
        }
        switch (v.getId()) {

        }
    }
}
