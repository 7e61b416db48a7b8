/*
 * Fetches the "screen_mirror_text_config" app resource and shows its items in a horizontal list.
 * During construction the view inflates its layout, gives the RecyclerView a horizontal
 * LinearLayoutManager and an adapter that starts with no data, then sends the request. On success
 * the returned list is copied into the adapter. On failure the error is only logged.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.hpplay.net.base.AppReSourceDataBean
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.net.datasource.AbstractDataSource
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.waterrabbit.adapter.CastZoneBusinessAdapter

class CastZoneBusinessView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val TAG = "CastZoneBusinessView"
    private var recyclerView: RecyclerView
    private var adapter: CastZoneBusinessAdapter


    init {
        inflate(context, R.layout.cast_zone_business_layout, this)
        val rootView = rootView
        // The !! makes construction throw if the inflated layout has no business_container, so the
        // layout must provide that id.
        recyclerView = rootView.findViewById<RecyclerView>(R.id.business_container)!!
        adapter = CastZoneBusinessAdapter(context, null)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The request is sent last in init, after adapter is assigned, because the success
        // callback writes into adapter.
        getResource()
    }

    private fun getResource() {
        CommonDataSource.getInstance()
            .getAppResource("screen_mirror_text_config", object :
                AbstractDataSource.HttpCallBack<AppReSourceDataBean>() {
                override fun onFail(msg: String) {
                    LePlayLog.w(TAG, "getResource onFail:$msg")
                }

                override fun onSuccess(entity: AppReSourceDataBean?) {
                    // Only an explicitly empty list is skipped; a missing list is still handed on
                    if(entity?.data?.isEmpty() == true) {
                        return
                    }
                    // Copies the data into a new ArrayList. When entity or its data is null, null
                    // is passed to setData.
                    adapter.setData(entity?.data?.let { ArrayList<ResourceDataBaseBean>(it) })
                }
            })
    }

}
