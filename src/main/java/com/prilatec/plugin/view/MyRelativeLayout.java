/*
 * Builds small views for a widget and turns warning levels, air-quality labels, AQI numbers and
 * wind directions into colors, angles or labels. It also makes a rounded-corner copy of a bitmap.
 * getRoundCornerImage reads the context stored by the constructor for its dp conversion, while the
 * other methods use only their arguments. The string lookups switch on their argument, so a null
 * string throws NullPointerException and an unknown string gets a default.
 */
package com.prilatec.plugin.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatec.plugin.a.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

public class MyRelativeLayout extends RelativeLayout {

    /**
     * Set by both constructors and read only by getRoundCornerImage; the other builders take their
     * own Context argument.
     */
    private Context context;


    public MyRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 承载View 并居中的viewparent.
     */
    public RelativeLayout getViewParent(Context context, View view) {
        // Both dimensions wrap the child, and the wrapper's CENTER gravity places it in the middle
        // of whatever space the wrapper is given.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setGravity(Gravity.CENTER);
        rl.addView(view, params);
        return rl;
    }

    /**
     * 承载View 并居中的viewparent.
     */
    public RelativeLayout getTvParent(Context context, View view) {
        // Unlike getViewParent, the child's height matches the wrapper and only its width wraps,
        // so the centering mainly acts horizontally.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setGravity(Gravity.CENTER);
        rl.addView(view, params);
        return rl;
    }

    /**
     * 网络图片
     */
    public MyImageView getImage(Context context, int id, String url) {
        MyImageView imageView = new MyImageView(context);
        // The id lets other RelativeLayout children be placed relative to this view.
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageURL(url);
        return imageView;
    }

    /**
     * textview.
     */
    public TextView getTextView(Context context, int id, String text, int color) {
        TextView textView = new TextView(context);

        textView.setId(id);
        // Capped at one line, so long text cannot make the view taller.
        textView.setMaxLines(1);
        textView.setText(text);
        textView.setTextColor(color);


        return textView;
    }

    /**
     * 图片圆角处理
     */

    public Bitmap getRoundCornerImage(Bitmap bitmap, int roundPixels) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The output is always ARGB_8888, whatever config the source uses, so the area outside the
        // rounded shape can stay transparent.
        Bitmap roundConcerImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, w, h);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // roundPixels is converted by DensityUtil.dpToPx using the context field.
        float roundPx = DensityUtil.dpToPx(context, roundPixels);
        // The first pass paints an opaque rounded rectangle over the full bitmap area, and this
        // shape becomes the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination already has coverage, so the
        // bitmap drawn next shows only inside the rounded rectangle; the mask has to be drawn
        // before the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect draws the whole bitmap into rect, which has the bitmap's own size, so
        // there is no scaling.
        canvas.drawBitmap(bitmap, null, rect, paint);
        return roundConcerImage;
    }

    /**
     * 灾害预警背景
     */
    public String getAlarmColor(String level) {
        // Maps a Chinese warning-level name to an English color word; any unknown level falls back
        // to "white", the same as 白色.
        switch (level) {
            case "红色":
                level = "red";
                break;
            case "橙色":
                level = "orange";
                break;
            case "黄色":
                level = "yellow";
                break;
            case "蓝色":
                level = "blue";
                break;
            case "白色":
                level = "white";
                break;
            default:
                level = "white";
                break;
        }
        return level;
    }

    /**
     * 灾害预警字体颜色
     */
    public int getAlarmTextColor(String level) {
        // White is the starting value, so 白色 and any unknown level keep it, and orange has no
        // Color constant, so it is parsed from hex.
        int color = Color.WHITE;
        switch (level) {
            case "红色":
                color = Color.RED;
                break;
            case "黄色":
                color = Color.YELLOW;
                break;
            case "蓝色":
                color = Color.BLUE;
                break;
            case "橙色":
                color = Color.parseColor("#ffa500");
                break;
            case "白色":
            default:
                break;
        }
        return color;
    }

    /**
     * 7-AQI
     */
    public int getAirAqiBack(String qlty) {
        // Covers the same six labels that getAirQlty returns, and an unknown label gets the same
        // green as 优.
        switch (qlty) {
            case "优":
                return Color.parseColor("#59c90e");
            case "良":
                return Color.parseColor("#FDCA26");
            case "轻度":
                return Color.parseColor("#FA6D1D");
            case "中度":
                return Color.parseColor("#E2302A");
            case "重度":
                return Color.parseColor("#F81417");
            case "严重":
                return Color.parseColor("#560614");
            default:
                return Color.parseColor("#59c90e");
        }
    }
    /**
     * 7-windDirToAngle
     */
    public int getWindAngle(String name) {
        // Accepts either the Chinese name or the compass abbreviation and returns degrees
        // clockwise from north in 45-degree steps; for example, "SE" or 东南风 gives 135. Unmatched
        // names keep the initial 0, so they look the same as north.
        int angle = 0;
        switch (name) {
            case "北风":
            case "N":
                angle = 0;
                break;
            case "东北风":
            case "NE":
                angle = 45;
                break;
            case "东风":
            case "E":
                angle = 90;
                break;
            case "东南风":
            case "SE":
                angle = 135;
                break;
            case "南风":
            case "S":
                angle = 180;
                break;
            case "西南风":
            case "SW":
                angle = 225;
                break;
            case "西风":
            case "W":
                angle = 270;
                break;
            case "西北风":
            case "NW":
                angle = 315;
                break;
        }
        return angle;
    }

    /**
     * 加载"assets/xxx.png"资源
     */
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            // fileName is resolved relative to the assets root. If opening fails, the IOException
            // is only printed and null is returned; decodeStream also returns null for data it
            // cannot decode, so callers must handle null either way.
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }
    /**
     * aqi - 空气质量等级
     */
    public String getAirQlty(int aqi) {
        // Upper bounds are inclusive. For example, 100 gives "良" and 101 gives "轻度". Anything
        // above 300 stays "严重", and zero or negative values give "优".
        String level = "严重";
        if (aqi <= 50) {
            level = "优";
        } else if (aqi <= 100) {
            level = "良";
        } else if (aqi <= 150) {
            level = "轻度";
        } else if (aqi <= 200) {
            level = "中度";
        } else if (aqi <= 300) {
            level = "重度";
        }
        return level;
    }

}
