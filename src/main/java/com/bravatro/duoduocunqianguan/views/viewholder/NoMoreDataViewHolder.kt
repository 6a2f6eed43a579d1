/*
 * Holds the end-of-list footer row: bindViews looks up its text view once, and bindData leaves the
 * row unchanged for every position.
 */
package com.bravatro.duoduocunqianguan.views.viewholder

import android.view.View
import android.widget.TextView

import com.android.base.view.RecyclerView
import com.bravatro.duoduocunqianguan.R

/**
 * 列表页加载完成
 */
class NoMoreDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView, 0) {

    lateinit var noMoreText: TextView

    override fun bindViews() {
        noMoreText = findView(R.id.no_more_text) as TextView
    }

    override fun bindData(position: Int) {
    }

}
