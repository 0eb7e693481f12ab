/*
 * Shows the message records of one message category; each row has a time text, the message body
 * and an optional picture loaded with Glide. The category is fixed for each adapter by the
 * constructor's messageType. Together with each record's image, the category decides whether the
 * picture appears. As in the other list adapters, the add and clear methods do not notify the
 * RecyclerView.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.MessageRecord;
import com.renvonex.ralfael.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageNewAdapter extends RecyclerView.Adapter {

    List<MessageRecord> messageRecordList = new ArrayList<MessageRecord>();
    private LayoutInflater inflater = null;
    private Context mContext = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 ahh:mm");
    /**
     * Category of every record shown; it is set once in the constructor and not changed
     * afterwards.
     */
    private int messageType;

    public MessageNewAdapter(Context context,int messageType) {
        mContext = context;
        this.messageType = messageType;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeTv;
        private TextView mContentTv;
        private ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mTimeTv = (TextView) itemView.findViewById(R.id.message_time_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (mContext == null) {
            holder = new ViewHolder(inflater.inflate(R.layout.adapter_message_new_item, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_new_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MessageRecord messageRecord = messageRecordList.get(position);
        viewHolder.mTimeTv.setText(DateHelper.messageData(messageRecord.getCreateTime()));
        viewHolder.mContentTv.setText(messageRecord.getContent());
        // Categories 7, 11 and 12 never show a picture. Other categories hide it when the image
        // string is null, empty or only whitespace, as StringUtils.isBlank reports.
        if (messageType == 7 || messageType == 11 || messageType == 12 || StringUtils.isBlank(messageRecord.getImage())) {
            // Visibility is set in both branches because holders are recycled and may have shown a
            // picture before.
            viewHolder.ivPic.setVisibility(View.GONE);
        } else {
            viewHolder.ivPic.setVisibility(View.VISIBLE);
            // The same drawable appears while loading, after a failed load and when the image
            // model is null.
            Glide.with(mContext)
                    .load(messageRecord.getImage())
                    .error(R.mipmap.bg_no_ralfael)
                    .placeholder(R.mipmap.bg_no_ralfael)
                    .fallback(R.mipmap.bg_no_ralfael)
                    .into(viewHolder.ivPic);
        }

    }

    @Override
    public int getItemCount() {
        return messageRecordList.size();
    }

    /**
     * Appends without a notify call.
     */
    public void addItem(MessageRecord messageRecord) {
        messageRecordList.add(messageRecord);
    }

    public void addItems(List<MessageRecord> messageRecords) {
        messageRecordList.addAll(messageRecords);
    }

    public void clearItems() {
        messageRecordList.clear();
    }

}
