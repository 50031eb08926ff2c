/*
 * Lists discovered endpoints as RecyclerView rows showing each EndpointInfo's name and id, with a
 * pulse animation played on every bind. Taps go to the ProgressListener given at construction, and
 * setResults replaces the list and redraws all rows.
 */
package com.lorvivel.nearbyshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.ItemDeviceBinding;
import com.lorvivel.nearbyshare.callback.ProgressListener;
import com.lorvivel.nearbyshare.model.EndpointInfo;

import java.util.List;

public class WifiScanAdapter extends RecyclerView.Adapter<WifiScanAdapter.WifiScanViewHolder> {
    Context context;

    ProgressListener listener;

    List<EndpointInfo> results;

    public WifiScanAdapter(Context context, List<EndpointInfo> results, ProgressListener listener) {

        this.context = context;
        this.results = results;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(WifiScanViewHolder holder, int position) {
        // tvName is given the endpoint name and tvEndPoint the endpoint id.
        holder.binding.mTvName.setText(results.get(position).getEndpointName());
        holder.binding.mTvEndPoint.setText(results.get(position).getEndpointId());
        // Because this runs on every bind, scrolling a row back into view or calling setResults
        // restarts its pulse.
        holder.binding.mRlScanResult.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
    }

    @Override
    public WifiScanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // item_wifi_scan_result is bound with ItemDeviceBinding, so that layout must hold the
        // views this binding names.
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wifi_scan_result, viewGroup, false);
        return new WifiScanViewHolder(view);
    }
    class WifiScanViewHolder extends RecyclerView.ViewHolder {

        ItemDeviceBinding binding;

        public WifiScanViewHolder(View v) {
            super(v);
            binding = ItemDeviceBinding.bind(v);
            if (binding != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id passed is the row root's id, the same for every row, so only the
                        // position tells rows apart; it is RecyclerView.NO_POSITION (-1) if the
                        // row's adapter position is unknown at tap time.
                        listener.onProgress(v.getId(), getAdapterPosition());
                    }
                });
            }
        }

    }
    public void setResults(List<EndpointInfo> results) {
        this.results = results;
        notifyDataSetChanged();
    }


}
