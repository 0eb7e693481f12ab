/*
 * Lists fall alerts as rows that each show the alert's time and play its gif, or a still image, in
 * a web view. It also supplies a decoration that draws date headers above the rows. addItem,
 * addItems and clearItems change the list without notifying the view, so the caller must refresh
 * it afterwards. getGroupName formats an alert's creation time as month and day, and
 * isFirstInGroup compares neighbouring rows by that text. The decoration uses both to reserve
 * header space and to paint a header that stays at the top while its group's rows are visible.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.model.AlertMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 摔倒告警详情页adapter
 */

public class FallAlertDetailAdapter extends RecyclerView.Adapter {
    /**
     * Placeholder image, loaded when an alert has neither a gif nor an image, and again after a
     * failed load.
     */
    private static String DEFAULT_IMAGE = "https://static.example/model/fall-gif/img_gif_loading.png";
    private List<AlertMessage> alertMessages = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Either a context or an inflater is supplied; onCreateViewHolder uses the inflater only when
     * no context was set.
     */
    public FallAlertDetailAdapter(Context context) {
        this.mContext = context;
    }

    public FallAlertDetailAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_alert_detail_item, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_alert_detail_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AlertMessage alertMessage = alertMessages.get(position);
        String date = dateFormat.format(alertMessage.getCreateTime());
        String time = timeFormat.format(alertMessage.getCreateTime());
        // The gif takes priority over the still image; null and empty strings both count as
        // missing and fall through to the placeholder.
        String imgUrl;
        if (alertMessage.getGif() != null && !alertMessage.getGif().isEmpty()) {
            imgUrl = alertMessage.getGif();
        } else if (alertMessage.getImage() != null && !alertMessage.getImage().isEmpty()) {
            imgUrl = alertMessage.getImage();
        } else {
            imgUrl = DEFAULT_IMAGE;
        }
        viewHolder.mTimeTv.setText(time);
        // 0: always allow mixed content
        viewHolder.mGifWebView.getSettings().setMixedContentMode(0);
        viewHolder.mGifWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        viewHolder.mGifWebView.getSettings().setUseWideViewPort(true);
        viewHolder.mGifWebView.getSettings().setLoadWithOverviewMode(true);
        viewHolder.mGifWebView.getSettings().setLoadsImagesAutomatically(true);
        viewHolder.mGifWebView.loadUrl(imgUrl);
        // A new client is set on each bind, so the fallback flag starts false for every bound row.
        // The flag allows one placeholder load per bind, so an error while loading the placeholder
        // does not trigger another load.
        viewHolder.mGifWebView.setWebViewClient(new WebViewClient() {
            private boolean fallbackLoaded = false;

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                if (!fallbackLoaded) {
                    fallbackLoaded = true;
                    viewHolder.mGifWebView.loadUrl(DEFAULT_IMAGE);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (!fallbackLoaded) {
                    fallbackLoaded = true;
                    viewHolder.mGifWebView.loadUrl(DEFAULT_IMAGE);
                }
            }
        });
        viewHolder.mTimeTv.setTag(position);
        viewHolder.mGifWebView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return alertMessages.size();
    }

    public void addItem(AlertMessage message) {
        alertMessages.add(message);
    }

    public void addItems(List<AlertMessage> messages) {
        alertMessages.addAll(messages);
    }

    public void clearItems() {
        alertMessages.clear();
    }

    /**
     * Position 0 always opens a group; any other row opens one when its month-day text differs
     * from the row above, e.g. if rows 4 and 5 format to different strings, position 5 returns
     * true.
     */
    public boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        } else {
            String prevGroupId = getGroupName(position - 1);
            String groupId = getGroupName(position);
            return !TextUtils.equals(groupId, prevGroupId);
        }
    }

    /**
     * The pattern has no year, so alerts with the same month and day share a group even when their
     * years differ.
     */
    public String getGroupName(int position) {
        AlertMessage alertMessage = alertMessages.get(position);
        return dateFormat.format(alertMessage.getCreateTime());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.gif_show_webview)
        WebView mGifWebView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reserves mGroupHeight pixels above each group's first row and draws that group's date header
     * in the space, keeping the header at the top while the group's rows are on screen.
     */
    public class AlertDetailDecoration extends RecyclerView.ItemDecoration {
        /**
         * Heights and margins are raw pixels; getItemOffsets applies them as pixel units, so no
         * density scaling happens.
         */
        private int mGroupHeight = 116;
        private int mItemTopMargin = 0;
        private int mLeftMargin = 32;
        private Paint mGroutPaint = new Paint();
        private TextPaint mTextPaint;

        /**
         * Colours come from the application context, so the decoration can be built without a view
         * or activity.
         */
        public AlertDetailDecoration() {
            mGroutPaint.setColor(ContextCompat.getColor(RalfaelApplication.getContext(), R.color.white));
            mTextPaint = new TextPaint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(ContextCompat.getColor(RalfaelApplication.getContext(), R.color.black_bg));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int itemCount = state.getItemCount();
            int childCount = parent.getChildCount();
            int left = parent.getLeft() + parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();
            String previousGroupName = null;
            // Children are walked top to bottom, and any child whose group matches the previous
            // child's is skipped, so each visible group gets one header, drawn from its topmost
            // visible row.
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                String groupName = getGroupName(position);
                if (groupName == null || TextUtils.equals(groupName, previousGroupName)) {
                    previousGroupName = groupName;
                    continue;
                }
                previousGroupName = groupName;
                int viewBottom = view.getBottom();
                // Clamping top to at least mGroupHeight keeps the whole header on screen when its
                // row has scrolled above the top edge, which makes the header stick.
                float top = Math.max(mGroupHeight, view.getTop());
                // When the next adapter row starts another group, the header may not go below this
                // row's bottom, so the next header pushes it up; e.g. with mGroupHeight 116 and a
                // row bottom of 80, top becomes 80 and the band spans -36 to 80.
                if (position + 1 < itemCount) {
                    String nextGroupName = getGroupName(position + 1);
                    if (groupName.equals(nextGroupName)) {
                        //不做处理
                    } else {
                        top = viewBottom < top ? viewBottom : top;
                    }
                }
                c.drawRect(left, top - mGroupHeight, right, top, mGroutPaint);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float textHeight = fm.bottom - fm.top;
                mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, view.getResources().getDisplayMetrics()));
                // Centres the text in the band: the baseline sits fm.bottom above the band's
                // bottom edge, raised by half the spare height, which is mGroupHeight minus the
                // text height.
                float abstractBaseLine = top - fm.bottom - (mGroupHeight - textHeight) / 2;
                c.drawText(groupName, left + mLeftMargin, abstractBaseLine, mTextPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // A view that is being removed or is not yet bound reports a negative position and
            // gets no offset.
            if (position < 0) {
                return;
            }
            // Only a group's first row gets the header height above it; the other rows get
            // mItemTopMargin, which is 0.
            if (position == 0 || isFirstInGroup(position)) {
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mGroupHeight, view.getResources().getDisplayMetrics());
            } else {
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mItemTopMargin, view.getResources().getDisplayMetrics());
            }
        }
    }
}
