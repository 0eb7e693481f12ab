/*
 * Shows a list of history events as a vertical timeline; each row has a formatted time, the event
 * detail, and connector lines above and below its marker. onBindViewHolder picks which connector
 * lines to show from the row's place in the list. This keeps the line continuous between rows and
 * stops it at both ends. The add and clear methods do not notify the RecyclerView, so callers
 * refresh it after changing the list.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.HistoryEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TraceAdapter extends RecyclerView.Adapter {

    List<HistoryEvent> historyEventList = new ArrayList<HistoryEvent>();
    private LayoutInflater inflater = null;
    private Context mContext = null;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public TraceAdapter(Context context) {
        mContext = context;
    }

    public TraceAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mEventTimeTv;
        private TextView mEventDetailTv;
        /**
         * Connector segment above the row's marker; mFootTimeLine is the segment below it.
         */
        private View mHeadTimeLine;
        private View mFootTimeLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mEventTimeTv = (TextView) itemView.findViewById(R.id.event_time_tv);
            mEventDetailTv = (TextView) itemView.findViewById(R.id.event_detail_tv);
            mHeadTimeLine = itemView.findViewById(R.id.head_timeline);
            mFootTimeLine = itemView.findViewById(R.id.foot_timeline);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (mContext == null) {
            holder = new ViewHolder(inflater.inflate(R.layout.adapter_trace_item, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_trace_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A single event gets no connectors; INVISIBLE, unlike GONE, keeps their space so the row
        // layout stays the same.
        if(getItemCount() <= 1) {
            viewHolder.mHeadTimeLine.setVisibility(View.INVISIBLE);
            viewHolder.mFootTimeLine.setVisibility(View.INVISIBLE);
        } else {
            // With several events, the first row has no line above and the last row none below.
            // For example, with 3 events row 0 shows only the foot line, row 1 shows both, and row
            // 2 shows only the head line.
            if(position == 0) {
                viewHolder.mHeadTimeLine.setVisibility(View.GONE);
                viewHolder.mFootTimeLine.setVisibility(View.VISIBLE);
            } else if(position >= historyEventList.size()-1) {
                viewHolder.mHeadTimeLine.setVisibility(View.VISIBLE);
                viewHolder.mFootTimeLine.setVisibility(View.GONE);
            } else {
                viewHolder.mHeadTimeLine.setVisibility(View.VISIBLE);
                viewHolder.mFootTimeLine.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.mHeadTimeLine.setTag(position);
        viewHolder.mFootTimeLine.setTag(position);
        viewHolder.mEventTimeTv.setTag(position);
        viewHolder.mEventDetailTv.setTag(position);

        HistoryEvent historyEvent = historyEventList.get(position);
        // Second precision with a 24-hour clock; getDate must be a Date or a millisecond Number
        // for SimpleDateFormat.
        viewHolder.mEventTimeTv.setText(timeFormat.format(historyEvent.getDate()));
        viewHolder.mEventDetailTv.setText(historyEvent.getDetail());
    }

    @Override
    public int getItemCount() {
        return historyEventList.size();
    }

    /**
     * No notify call here. After adding, the previous last row also needs rebinding before it
     * shows its foot line.
     */
    public void addItem(HistoryEvent historyEvent) {
        historyEventList.add(historyEvent);
    }

    public void addItems(List<HistoryEvent> historyEvents) {
        historyEventList.addAll(historyEvents);
    }

    public void clearItems() {
        historyEventList.clear();
    }
}
