/*
 * Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter. The served
 * library (0.4.3) is built on the old support library: its adapter type wants an
 * android.support.v7.widget.RecyclerView.ViewHolder, which an AndroidX RecyclerView adapter such
 * as ChatInnerFastAdapter cannot give it, and its decoration draws only on the old RecyclerView.
 * So this is the same contract over AndroidX: an adapter that also makes and binds the header shown
 * above each group of items with the same header id.
 */
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
