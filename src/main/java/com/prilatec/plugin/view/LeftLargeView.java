/*
 * Builds a rounded weather panel whose inner area is split into a left slot and two stacked right
 * slots, which callers fill through the add* methods before calling show(). show() takes the
 * location from HeWeatherConfig or, when that is empty, from LocationLookup coordinates, turns it
 * into a city id with a search request, then fetches current conditions and writes them into
 * whichever widgets were added. Widgets that were never added stay null and are skipped. Results
 * go into static WidgetState fields, and a tap on the panel opens SdkWebViewActivity.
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
 * Serves as its own click listener, set in show(), and as the ChangeBackInterface target
 * registered with ChangeBackUtil when show() requests a background image.
 */
public class LeftLargeView extends MyRelativeLayout implements View.OnClickListener, ChangeBackInterface {


    /**
     * Fixed ids handed to getTextView and getImage for the child views; the three AQI views all
     * receive TV_AIR_QUR_ID.
     */
    private final int IV_WEATHER_ICON_ID = 2131532177;
    private final int TV_TEMP_ID = 2131532178;
    private final int TV_LOCATION_ID = 2131532048;

    private final int TV_AQI_NUM_ID = 2131532049;
    private final int TV_COND_TXT_ID = 2131532050;

    private final int TV_AIR_QUR_ID = 2131532179;
    private final int TV_WIND_ID = 2131532182;
    private final int TV_HUM_ID = 2131532183;
    private final int TV_ALARM_ID = 2131532184;
    private final int IV_ALARM_ID = 2131532185;
    private final int IV_WIND_ID =R.layout.ez_auto_wifi_connecting_status_item;
    private final int IV_RAIN_ID = 2131493273;
    private final int LEFT_ID = 2131529728;
    private final int RT_ID = 2131529729;
    private final int RB_ID = 2131529730;
    private final int TV_RAIN_TXT_ID = 2131532051;

    /**
     * Fills this view and holds every content layout; setBitmap and setBackColor paint it, so its
     * background sits inside the frame that setStroke draws on the view itself.
     */
    private RelativeLayout rvParent;

    /**
     * Created in the constructor and used by show() to request the background image for the
     * current condition through getBitmap.
     */
    private MyImageView backImage;
    private LinearLayout linearLayout;
    /**
     * The three slots handed out by the getters; callers pass them as the l argument of the add*
     * methods.
     */
    private LinearLayout leftLayout;
    private LinearLayout rightTopLayout;
    private LinearLayout rightBottomLayout;

    /**
     * Kept as an Activity because onClick starts an activity from it; the constructor casts, so a
     * non-Activity context throws ClassCastException.
     */
    private Activity context;
    private LeftLargeView customView;
    /**
     * Updated with the view's current size on every global layout pass by the listener in the
     * constructor.
     */
    private float mWidth = 0;
    private float mHeight = 0;

    /**
     * Each widget field stays null until its add* method runs, and show() checks each one before
     * writing to it.
     */
    private MyImageView ivWeather;
    private TextView tvTemp;
    private TextView tvLoc;
    private TextView tvAqiNum;

    private TextView tvCondTxt;
    private TextView tvAqiQlty;
    private TextView tvWindSc;

    /**
     * Wrappers of tvAlarm and ivAlarm; show() hides or shows each wrapper together with its child
     * so a missing alarm leaves no empty gap.
     */
    private RelativeLayout rvAlarm;
    private RelativeLayout rvAlarmIcon;


    private TextView tvAlarm;
    private MyImageView ivAlarm;
    private MyImageView ivWind;
    private MyImageView ivRain;


    /**
     * Applied to rvParent only in show(), so a later setViewGravity call has no effect until
     * show() runs again.
     */
    private int gravity = Gravity.CENTER;

    private int viewPadding = 0;
    /**
     * Raw values from setViewPadding, applied in show() as this view's padding without the
     * DensityUtil.dpToPx conversion that the add* paddings get.
     */
    private int viewPaddingLeft = 0;
    private int viewPaddingTop = 0;
    private int viewPaddingRight = 0;
    private int viewPaddingBottom = 0;

    /**
     * Text color for the alarm text and the three AQI views; the other add* methods take a color
     * argument instead. It is read when those views are built.
     */
    private int textColor = Color.WHITE;

    private String viewType = "horizontal";
    /**
     * Set to "a-" for the black style and "b-" for any other style by setViewStyle.
     */
    private String iconType = "b-";
    /**
     * Shown by addLocation when its view is created, and replaced by the name chosen in
     * searchCity.
     */
    private String nowLocation = "北京";
    /**
     * When true, show() requests a background image matching the current condition; when false it
     * only sets backImage's background to transparent.
     */
    private boolean defaultBack = true;


    /**
     * Builds the fixed frame: rvParent fills the view and holds one horizontal row containing
     * leftLayout and a vertical column that stacks the two right slots.
     */
    @SuppressLint("RtlHardcoded")
    public LeftLargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Activity) context;
        customView = this;

        // The listener is never removed, so mWidth and mHeight follow every later layout pass.
        ViewTreeObserver vto = customView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWidth = customView.getWidth();
                mHeight = customView.getHeight();
            }
        });

        // Shared by the row and both of its children: wrap-content width, full parent height.
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rvParent = new RelativeLayout(context);
        rvParent.setLayoutParams(params);
        // Default frame: transparent fill, white border of width 1, corner radius 5 passed through
        // DensityUtil.dpToPx.
        setStroke(5, Color.TRANSPARENT, 1, Color.WHITE);


        backImage = new MyImageView(context);


        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(LEFT_ID);
        rvParent.addView(linearLayout, param);

        leftLayout = new LinearLayout(context);
        // Zero height with weight 1 makes rightTopLayout and rightBottomLayout split the vertical
        // column's height equally.
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.addView(leftLayout, param);

        LinearLayout rtLayout = new LinearLayout(context);
        rtLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(rtLayout, param);

        rightTopLayout = new LinearLayout(context);
        rightTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        rtLayout.addView(rightTopLayout, weightParams);

        rightBottomLayout = new LinearLayout(context);
        rightBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        rtLayout.addView(rightBottomLayout, weightParams);

        // Centers the content until show() replaces this with the configured gravity.
        rvParent.setGravity(Gravity.CENTER);
        customView.addView(rvParent);

    }

    public LeftLargeView(Context context) {
        this(context, null);
    }

    public LeftLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightTopLayout() {
        return rightTopLayout;
    }

    public LinearLayout getRightBottomLayout() {
        return rightBottomLayout;
    }


    /**
     * Read inside show()'s weather callback, so it takes effect for the next response that
     * arrives.
     */
    public void setDefaultBack(boolean defaultBack) {
        this.defaultBack = defaultBack;
    }

    /**
     * Replaces this view's whole background with a rounded, stroked rectangle. Only the corner
     * radius goes through DensityUtil.dpToPx; strokeDp is passed to setStroke unchanged.
     */
    public void setStroke(int radius, int radiusColor, int strokeDp, int strokeColor) {

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(radiusColor);
        shapeDrawable.setStroke(strokeDp, strokeColor);
        shapeDrawable.setCornerRadius(DensityUtil.dpToPx(context, radius));
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);

        // Replaces the whole background of this view, so this call and setViewStyle each overwrite
        // what the other set.
        customView.setBackground(shapeDrawable);
    }


    /**
     * Rounds the bitmap's corners with radius 10 through getRoundCornerImage and paints the result
     * on rvParent, leaving the stroked frame on this view in place.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        Bitmap roundCornerImage = getRoundCornerImage(bitmap, 10);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), roundCornerImage);
        rvParent.setBackground(drawable);
    }

    /**
     * Replaces rvParent's background, so it overrides any bitmap set by setBitmap and is
     * overridden by the next one.
     */
    public void setBackColor(int color) {
        rvParent.setBackgroundColor(color);
    }

    /**
     * Maps "center", "left" and "right" to Gravity flags; the side values also center vertically
     * and any other string falls back to center. A null argument throws, as every switch on a
     * String does.
     */
    @SuppressLint("RtlHardcoded")
    public void setViewGravity(String gravity) {
        switch (gravity) {
            case "center":
                this.gravity = Gravity.CENTER;
                break;
            case "left":
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case "right":
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                this.gravity = Gravity.CENTER;
                break;
        }
    }


    /**
     * Only stores the values; show() applies them, in pixels.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        this.viewPaddingLeft = left;
        this.viewPaddingTop = top;
        this.viewPaddingRight = right;
        this.viewPaddingBottom = bottom;

    }

    /**
     * Applies the padding to the given slot at once and in raw pixels, unlike setViewPadding,
     * which waits for show().
     */
    public void setLayoutPadding(LinearLayout layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
    }

    /**
     * Affects only the alarm text and AQI views added after this call, since those read textColor
     * when they are built.
     */
    public void setViewTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Any value other than "black" selects the blue style. The background color is applied at once
     * and replaces the stroked frame from the constructor, while the new text color reaches only
     * views added afterward.
     */
    public void setViewStyle(String style) {
        if ("black".equals(style)) {
            iconType = "a-";
            customView.setBackgroundColor(Color.WHITE);
            textColor = Color.BLACK;
        } else {
            iconType = "b-";
            customView.setBackgroundColor(Color.parseColor("#064FAB"));
            textColor = Color.WHITE;
        }
    }


    /**
     * Call after the add* methods and setters: it attaches the click listener, applies gravity and
     * padding, then starts either a device location lookup or a direct city search.
     */
    public void show() {
        String location = HeWeatherConfig.getLocation();
        customView.setOnClickListener(this);
        rvParent.setGravity(gravity);
        customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight, viewPaddingBottom);


        if (TextUtils.isEmpty(location)) {
            LocationLookup.request(context, new LocationLookup.Callback() {
                @Override
                public void onLocation(double lat, double lng) {
                    Log.i("sky", "getLocationXY: " + lat + lng);
                    // Cuts each coordinate string to at most six characters; for example 39.904211
                    // becomes 39.904 and 116.407394 becomes 116.40, giving the query
                    // "39.904,116.40". Math.min keeps shorter strings whole.
                    String latStr = String.valueOf(lat).substring(0, Math.min(6, String.valueOf(lat).length()));
                    String lngStr = String.valueOf(lng).substring(0, Math.min(6, String.valueOf(lng).length()));
                    searchCity(latStr + "," + lngStr);
                }

                @Override
                public void onError(String error) {
                    Log.i("sky", "getLocationError: " + error);
                }
            });
        } else {
            searchCity(location);
        }
    }

    /**
     * Asks the city search for up to three Chinese-language matches, keeps the first basic entry
     * of the first result, picks a display name, and passes that entry's cid to show(String).
     */
    private void searchCity(String location) {
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("lang", "zh");
        params.put("group", "cn");
        params.put("number", "3");
        params.put("key", "YOUR_SEARCH_KEY");
        String url = "https://search.heweather.net/sdk/find";
        HttpClient.getInstance().getList(url, params, Search.class, new ListCallback<Search>() {
            @Override
            public void onError(Throwable th) {
                Log.i("freeSky", "getSearchError: ", th);
            }

            @Override
            public void onSuccess(List<Search> searchList) {
                Log.i("freeSky", "getSearchSuccess");
                // Missing or empty results end the callback quietly, leaving nowLocation and the
                // panel unchanged.
                if (searchList == null || searchList.isEmpty()) {
                    return;
                }
                Search search = searchList.get(0);
                if (search == null || search.getBasic() == null || search.getBasic().isEmpty()) {
                    return;
                }
                SearchBasic basic = search.getBasic().get(0);
                // The display name falls back from location to parent city to admin area; the
                // admin area is taken even when it is empty.
                if (!TextUtils.isEmpty(basic.getLocation())) {
                    nowLocation = basic.getLocation();
                } else if (!TextUtils.isEmpty(basic.getParent_city())) {
                    nowLocation = basic.getParent_city();
                } else {
                    nowLocation = basic.getAdmin_area();
                }
                String cid = basic.getCid();
                show(cid);
                // Built from the same cid that show(cid) uses, so the page opened later matches
                // the city on the panel.
                WidgetState.cityPageUrl = "https://widget-page.heweather.net/h5/sdk.html?location=" + cid;
            }
        });
    }

    /**
     * Public entry that skips the lookup: stores cityId in WidgetState, cancels any pending
     * location lookup and fetches current conditions for that id. It can be called directly with a
     * known city id.
     */
    public void show(String cityId) {
        WidgetState.cityId = cityId;
        LocationLookup.cancel();
        HashMap<String, String> params = new HashMap<>();
        params.put("location", cityId);
        params.put("key", "YOUR_WIDGET_KEY");
        String url = "https://widget-api.heweather.net/s6/plugin/sdk";
        HttpClient.getInstance().getString(url, params, new StringCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                Log.i("freeSky", "onSuccess: " + result);
                Gson gson = new Gson();
                // Only a status equal to "ok", ignoring case, updates the panel; any other status
                // leaves every view as it was.
                Data data = gson.fromJson(result, Data.class);
                if ("ok".equalsIgnoreCase(data.getStatus())) {
                    Data.AirNowCityBean air_now_city = data.getAir_now_city();
                    Data.NowBean now = data.getNow();
                    List<Data.AlarmBean> alarm = data.getAlarm();

                    // Air data may be missing, so aqi and qlty become null and the AQI views below
                    // are then left untouched.
                    String aqi = air_now_city != null ? air_now_city.getAqi() : null;
                    String qlty = air_now_city != null ? air_now_city.getQlty() : null;
                    String code = now.getCond_code();
                    String txt = now.getCond_txt();
                    String pcpn = now.getPcpn();
                    String tmp = now.getTmp();
                    String wind_dir = now.getWind_dir();
                    String wind_sc = now.getWind_sc();

                    Data.RainBean rain = data.getRain();
                    // Without rain data rainText stays empty, so tvRainTxt is cleared instead of
                    // keeping its initial text.
                    String rainText = "";
                    if (rain != null) {
                        rainText = rain.getTxt();
                    }

                    // Only the first alarm is shown; its level drives both the text color, through
                    // getAlarmTextColor, and the icon file name, through getAlarmColor.
                    if (alarm != null && alarm.size() > 0) {
                        Data.AlarmBean alarmBean = alarm.get(0);
                        String level = alarmBean.getLevel();
                        String type = alarmBean.getType();
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(VISIBLE);
                            tvAlarm.setVisibility(VISIBLE);
                            // The text is the alarm level followed by the Chinese word for
                            // warning.
                            tvAlarm.setText(level + "预警");
                            tvAlarm.setTextColor(getAlarmTextColor(level));
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(VISIBLE);
                            ivAlarm.setVisibility(VISIBLE);
                            ivAlarm.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/a/"+getAlarmColor(level)+".png");
                        }
                    } else {
                        // With no alarm, wrapper and child both go GONE so the slots take no space
                        // in the row.
                        if (tvAlarm != null) {
                            rvAlarm.setVisibility(GONE);
                            tvAlarm.setVisibility(GONE);
                        }
                        if (ivAlarm != null) {
                            rvAlarmIcon.setVisibility(GONE);
                            ivAlarm.setVisibility(GONE);
                        }
                    }

                    if (ivWind != null) {
                        // The two special direction strings, no sustained direction and rotating
                        // wind, get fixed icons; any other direction is turned into a rotation
                        // angle for the arrow icon by getWindAngle.
                        switch (wind_dir) {
                            case "无持续风向":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/no-direction.png");
                                break;
                            case "旋转风":
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/rotate.png");
                                break;
                            default:
                                float angle = getWindAngle(wind_dir);
                                ivWind.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/w/wind.png", angle);
                                break;
                        }
                    }

                    if (tvRainTxt != null) {
                        tvRainTxt.setText(rainText);
                    }

                    // Hours below 6 or above 18 count as night: 18 gives "d", while 19 and 5 give
                    // "n". The suffix selects the day or night icon and background.
                    long hour = TimeUtil.currentHour();
                    String dayNight = "d";
                    if (hour < 6 || hour > 18) {
                        dayNight = "n";
                    }

                    if (ivWeather != null) {
                        // Either loads the remote icon or reads an asset with the same file name,
                        // the condition code plus the suffix; for example, code 100 at hour 20
                        // gives 100n.png.
                        if (HeWeatherConfig.DEFAULT_ICON) {
                            ivWeather.setImageURL("https://a.hecdn.net/img/plugin/190516/icon/c/" + code + dayNight + ".png");
                        } else {
                            Bitmap bitmap = getImageFromAssetsFile(context, code + dayNight + ".png");
                            ivWeather.setImageBitmap(bitmap);
                        }
                    }
                    if (backImage != null) {
                        if (defaultBack) {
                            // Registers this view with ChangeBackUtil before backImage.getBitmap
                            // starts downloading the background for the same code and suffix.
                            ChangeBackUtil.setLLBackInterface(LeftLargeView.this);
                            backImage.getBitmap("https://a.hecdn.net/img/plugin/190516/bg/app/" + code + dayNight + ".png");
                        } else {
                            backImage.setBackgroundColor(Color.TRANSPARENT);
                        }

                    }


                    if (tvTemp != null) {
                        // The Celsius sign is appended to the raw temperature string.
                        tvTemp.setText(tmp + "℃");
                    }

                    if (tvAqiQlty != null && !TextUtils.isEmpty(qlty)) {
                        tvAqiQlty.setText(qlty);
                        // The color comes from the quality text through getAirAqiBack, and the AQI
                        // number below uses the same value so both views match.
                        tvAqiQlty.setTextColor(getAirAqiBack(qlty));
                    }

                    if (tvAqiNum != null && !TextUtils.isEmpty(aqi)) {
                        tvAqiNum.setText(aqi);
                        tvAqiNum.setTextColor(getAirAqiBack(qlty));
                    }

                    if (tvWindSc != null) {
                        // The wind scale is followed by the Chinese word for grade.
                        tvWindSc.setText(wind_sc + "级");
                    }
                    if (tvCondTxt != null) {
                        tvCondTxt.setText(txt);
                    }

                    // When show(String) is called directly, nowLocation is still the default or
                    // the name from the last search.
                    if (tvLoc != null) {
                        tvLoc.setText(nowLocation);
                    }
                }


            }

            // Request failures are ignored, and the panel keeps its current content.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /*


        Layout布局

     */

    public void addTemp(LinearLayout l, int size, int color) {
        // Text slots default to 3 on every side before DensityUtil.dpToPx scaling.
        addTemp(l, size, color, 3, 3, 3, 3);
    }

    /**
     * Every add* method follows one pattern. It builds the view, wraps it in a RelativeLayout, and
     * appends it to l. Calling a method again replaces the field, so only the last view added is
     * updated by show(). The four padding values pass through DensityUtil.dpToPx before use.
     */
    public void addTemp(LinearLayout l, int size, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        tvTemp = getTextView(context, TV_TEMP_ID, "", color);
        tvTemp.setTextSize(size);
        tvTemp.setPadding(left, top, right, bottom);
        RelativeLayout rv = getViewParent(context, tvTemp);
        l.addView(rv, param);
    }

    public void addWeatherIcon(LinearLayout l, int iconSize) {
        addWeatherIcon(l, iconSize, 3, 3, 3, 3);
    }

    /**
     * Icon slots are given a fixed width, while text slots wrap their content.
     */
    public void addWeatherIcon(LinearLayout l, int iconSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, iconSize);
        // Slot width is the icon width plus both side paddings, so the padding does not shrink the
        // icon. For example, iconSize 20 and side padding 3 give 26 before DensityUtil.dpToPx
        // scaling.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width + left + right, LayoutParams.MATCH_PARENT);

        // Shows a condition 100 placeholder that follows the same hour rule as show(), until real
        // data arrives.
        long hour = TimeUtil.currentHour();
        String dayNight = "d";
        if (hour < 6 || hour > 18) {
            dayNight = "n";
        }
        ivWeather = getImage(context, IV_WEATHER_ICON_ID, "https://a.hecdn.net/img/plugin/190516/icon/c/100" + dayNight + ".png");
        RelativeLayout rvWeatherIcon = getViewParent(context, ivWeather);
        rvWeatherIcon.setPadding(left, top, right, bottom);
        l.addView(rvWeatherIcon, param);
    }

    public void addAlarmTxt(LinearLayout l, int size) {
        addAlarmTxt(l, size, 3, 3, 3, 3);
    }

    public void addAlarmTxt(LinearLayout l, int size, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Takes textColor as it is now instead of a color argument, so setViewTextColor must come
        // first.
        tvAlarm = getTextView(context, TV_ALARM_ID, "", textColor);
        tvAlarm.setTextSize(size);
        tvAlarm.setPadding(left, top, right, bottom);
        rvAlarm = getViewParent(context, tvAlarm);
        l.addView(rvAlarm, param);
    }

    public void addAlarmIcon(LinearLayout l, int iconSize) {
        // Icon slots default to 1 on the left and right and 3 on the top and bottom.
        addAlarmIcon(l, iconSize, 1, 3, 1, 3);
    }

    public void addAlarmIcon(LinearLayout l, int iconSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, iconSize);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width + left + right, LayoutParams.MATCH_PARENT);

        // Starts with a placeholder icon that show() replaces or hides depending on the alarm
        // data.
        ivAlarm = getImage(context, IV_ALARM_ID, "https://a.hecdn.net/img/plugin/190516/icon/a/blue.png");
        rvAlarmIcon = getViewParent(context, ivAlarm);
        rvAlarmIcon.setPadding(left, top, right, bottom);
        l.addView(rvAlarmIcon, param);
    }

    public void addAqiText(LinearLayout l, int size) {
        addAqiText(l, size, 3, 3, 3, 3);
    }

    public void addAqiText(LinearLayout l, int size, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // A fixed "AQI" label that is kept in no field, so show() never changes it.
        TextView tv = getTextView(context, TV_AIR_QUR_ID, "AQI", textColor);
        tv.setTextSize(size);
        tv.setPadding(left, top, right, bottom);
        RelativeLayout rvAqiTxt = getViewParent(context, tv);
        l.addView(rvAqiTxt, param);
    }

    public void addAqiQlty(LinearLayout l, int size) {
        addAqiQlty(l, size, 3, 3, 3, 3);
    }

    public void addAqiQlty(LinearLayout l, int size, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // Stays empty until a response carries a non-empty quality value.
        tvAqiQlty = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiQlty.setTextSize(size);
        tvAqiQlty.setPadding(left, top, right, bottom);
        RelativeLayout rvAqiQlty = getViewParent(context, tvAqiQlty);
        l.addView(rvAqiQlty, param);
    }

    public void addAqiNum(LinearLayout l, int size) {
        addAqiNum(l, size, 3, 3, 3, 3);
    }

    public void addAqiNum(LinearLayout l, int size, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // Stays empty until a response carries a non-empty AQI value.
        tvAqiNum = getTextView(context, TV_AIR_QUR_ID, "", textColor);
        tvAqiNum.setTextSize(size);
        tvAqiNum.setPadding(left, top, right, bottom);
        RelativeLayout rvAqiNum = getViewParent(context, tvAqiNum);
        l.addView(rvAqiNum, param);
    }

    public void addWind(LinearLayout l, int size, int color) {
        addWind(l, size, color, 3, 3, 3, 3);
    }

    public void addWind(LinearLayout l, int size, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        // Shows a placeholder scale of 2 until show() writes the real one.
        tvWindSc = getTextView(context, TV_WIND_ID, "2级", color);
        tvWindSc.setTextSize(size);
        tvWindSc.setPadding(left, top, right, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RelativeLayout windSc = getViewParent(context, tvWindSc);
        l.addView(windSc, param);
    }

    public void addWindIcon(LinearLayout l, int iconSize) {
        addWindIcon(l, iconSize, 1, 3, 1, 3);
    }

    public void addWindIcon(LinearLayout l, int iconSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, iconSize);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width + left + right, LayoutParams.MATCH_PARENT);

        // Starts with the arrow icon unrotated; show() swaps in the matching icon and angle.
        ivWind = getImage(context, IV_WIND_ID, "https://a.hecdn.net/img/plugin/190516/icon/w/wind.png");
        RelativeLayout rvIv = getViewParent(context, ivWind);
        rvIv.setPadding(left, top, right, bottom);
        l.addView(rvIv, param);
    }

    public void addLocation(LinearLayout l, int size, int color) {
        addLocation(l, size, color, 3, 3, 3, 3);
    }

    public void addLocation(LinearLayout l, int size, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Starts with nowLocation, so a view added after a finished search shows the resolved name
        // at once.
        tvLoc = getTextView(context, TV_LOCATION_ID, nowLocation, color);
        tvLoc.setTextSize(size);
        tvLoc.setPadding(left, top, right, bottom);
        RelativeLayout loc = getViewParent(context, tvLoc);
        l.addView(loc, param);
    }

    public void addCond(LinearLayout l, int size, int color) {
        addCond(l, size, color, 3, 3, 3, 3);
    }

    public void addCond(LinearLayout l, int size, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tvCondTxt = getTextView(context, TV_COND_TXT_ID, "", color);
        tvCondTxt.setTextSize(size);
        tvCondTxt.setPadding(left, top, right, bottom);
        RelativeLayout condTxt = getViewParent(context, tvCondTxt);
        l.addView(condTxt, param);
    }

    /**
     * Filled by show() with the rain text, or emptied when the response has no rain data.
     */
    private TextView tvRainTxt;

    public void addRainDetail(LinearLayout l, int size, int color) {
        addRainDetail(l, size, color, 3, 3, 3, 3);
    }

    public void addRainDetail(LinearLayout l, int size, int color, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The initial text says there is no precipitation in the last two hours and stays until
        // the first response arrives.
        tvRainTxt = getTextView(context, TV_RAIN_TXT_ID, "最近两小时无降水", color);
        tvRainTxt.setTextSize(size);
        tvRainTxt.setPadding(left, top, right, bottom);
        RelativeLayout condTxt = getViewParent(context, tvRainTxt);
        l.addView(condTxt, param);
    }

    public void addRainIcon(LinearLayout l, int iconSize) {
        addRainIcon(l, iconSize, 1, 3, 1, 3);
    }

    public void addRainIcon(LinearLayout l, int iconSize, int left, int top, int right, int bottom) {
        left = DensityUtil.dpToPx(context, left);
        top = DensityUtil.dpToPx(context, top);
        right = DensityUtil.dpToPx(context, right);
        bottom = DensityUtil.dpToPx(context, bottom);
        int width = DensityUtil.dpToPx(context, iconSize);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width + left + right, LayoutParams.MATCH_PARENT);

        // show() never updates ivRain, so the icon set here stays the same.
        ivRain = getImage(context, IV_RAIN_ID, "https://a.hecdn.net/img/plugin/190516/icon/app/hum.png");
        RelativeLayout rvIv = getViewParent(context, ivRain);
        rvIv.setPadding(left, top, right, bottom);
        l.addView(rvIv, param);
    }

    @Override
    public void onClick(View v) {
        // The page opens only while WidgetState.webPageOpened is false. This click sets it to true,
        // so later clicks do nothing until it is cleared.
        if (!WidgetState.webPageOpened) {
            // Starts the page from the Activity kept by the constructor.
            Intent intent = new Intent(context, SdkWebViewActivity.class);
            context.startActivity(intent);
            WidgetState.webPageOpened = true;
        }

        switch (v.getId()) {

        }
    }
}
