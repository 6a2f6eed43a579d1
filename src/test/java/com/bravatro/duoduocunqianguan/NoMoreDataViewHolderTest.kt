/*
 * Inflates the no-more-data footer layout, binds its views and checks its text view shows the
 * no_more_data string.
 */
package com.bravatro.duoduocunqianguan

import com.bravatro.duoduocunqianguan.views.viewholder.NoMoreDataViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test

class NoMoreDataViewHolderTest : AppTest() {

    @Test
    fun footerFindsItsText() {
        val holder = NoMoreDataViewHolder(activity.layoutInflater.inflate(R.layout.item_no_more_data, null))
        holder.bindViews()
        assertEquals(activity.getString(R.string.no_more_data), holder.noMoreText.text.toString())
    }
}
