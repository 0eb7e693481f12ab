/*
 * Shows a list of message records; each row has a formatted time, the message text and a round
 * head image. Records are kept in messageRecordList in display order. The add and clear methods do
 * not notify the RecyclerView, so callers refresh it themselves. Row views are looked up by id
 * once per holder and reused on each bind.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.MessageRecord;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible backing list; index order is display order.
     */
    List<MessageRecord> messageRecordList = new LinkedList<MessageRecord>();
    private LayoutInflater inflater = null;
    private Context mContext = null;
    /**
     * Minute precision with a 24-hour clock, year first.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public MessageAdapter(Context context) {
        mContext = context;
    }

    public MessageAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeTv;
        private TextView mContentTv;
        private RoundedImageView mHeadImgRiv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found once when the holder is made and then reused each time it is bound.
            mTimeTv = (TextView) itemView.findViewById(R.id.message_time_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
            mHeadImgRiv = (RoundedImageView) itemView.findViewById(R.id.headimg_riv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // A null context means the inflater constructor was used.
        if (mContext == null) {
            holder = new ViewHolder(inflater.inflate(R.layout.adapter_message_item, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_message_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MessageRecord messageRecord = messageRecordList.get(position);
        // getDate goes to SimpleDateFormat, so it must be a Date or a millisecond Number.
        viewHolder.mTimeTv.setText(timeFormat.format(messageRecord.getDate()));
        viewHolder.mContentTv.setText(messageRecord.getContent());
        // Types 0, 1, 2, 4 and 5 all set the same logo. Any other type sets no image, so the view
        // keeps whatever the layout or an earlier bind left there.
        switch (messageRecord.getType()) {
            case 0:
                viewHolder.mHeadImgRiv.setImageResource(R.drawable.img_logo1);
                break;
            case 4:
                viewHolder.mHeadImgRiv.setImageResource(R.drawable.img_logo1);
                break;
            case 1:
                viewHolder.mHeadImgRiv.setImageResource(R.drawable.img_logo1);
                break;
            case 5:
                viewHolder.mHeadImgRiv.setImageResource(R.drawable.img_logo1);
                break;
            case 2:
                viewHolder.mHeadImgRiv.setImageResource(R.drawable.img_logo1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messageRecordList.size();
    }

    /**
     * No notify call here; refresh the RecyclerView after adding.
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
