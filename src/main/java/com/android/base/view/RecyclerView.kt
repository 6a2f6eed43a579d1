/*
 * Base view holder: subclasses fill views for a position in bindData; findView throws when the id
 * is absent.
 */
package com.android.base.view

import android.view.View

class RecyclerView {

    abstract class ViewHolder(val itemView: View, viewType: Int) {

        fun findView(id: Int): View = itemView.findViewById<View>(id)!!

        abstract fun bindViews()

        abstract fun bindData(position: Int)
    }
}
