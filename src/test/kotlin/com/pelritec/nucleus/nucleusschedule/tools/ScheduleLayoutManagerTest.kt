/*
 * Checks with Robolectric that ScheduleLayoutManager puts overlapping items in side-by-side
 * columns and a lone item across the full width. It lays out three plain Views in a 400 by 960
 * RecyclerView.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * application = Application::class runs the test with a bare Application, so the app's own
 * start-up code stays out of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ScheduleLayoutManagerTest {

    @Test
    fun overlappingEventsShareTheWidthInColumns() {
        // 09:00-10:00 and 09:30-10:30 overlap; 12:30-13:00 stands alone (15-minute rows of 10px).
        val rows = listOf(LayoutInfo.Row(36, 4), LayoutInfo.Row(38, 4), LayoutInfo.Row(50, 2))
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        recyclerView.layoutManager = ScheduleLayoutManager(10f, object : ItemRowInfoDatasource {
            override fun rowInfoForItem(position: Int) = rows[position]
        })
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Measuring and laying out directly places the children without waiting for a frame.
        recyclerView.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 400, 960)

        val (first, second, alone) = rows.indices.map { recyclerView.layoutManager!!.findViewByPosition(it)!! }
        // Tops and heights are rows times 10px, so Row(36, 4) spans 360 to 400. The two
        // overlapping items split the 400px width into columns of 200, and Row(50, 2) spans 500 to
        // 520 at full width.
        assertEquals(listOf(0, 200, 360, 400), listOf(first.left, first.right, first.top, first.bottom))
        assertEquals(listOf(200, 400, 380, 420), listOf(second.left, second.right, second.top, second.bottom))
        assertEquals(listOf(0, 400, 500, 520), listOf(alone.left, alone.right, alone.top, alone.bottom))
    }
}
