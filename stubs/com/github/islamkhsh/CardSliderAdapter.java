// Stand-in for the card-slider library's adapter (not served by any registry here): a RecyclerView
// adapter that hands each bind on to bindVH, which the app's adapter implements.
package com.github.islamkhsh;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void bindVH(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindVH(holder, position);
    }
}
