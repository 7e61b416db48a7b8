/*
 * Shows a card's apps in a four-column grid, either as a standalone FrameLayout or through the
 * nested ViewHolder for use inside a parent RecyclerView. Both inflate the same layout and build a
 * NewAppResourceAdapter over their own apps list. Both send item clicks to the callback from
 * setItemClickCallback, after swapping in androidOtherScheme when displayStatus is 1. setData or
 * bind refills that list, passes it to the adapter and appends a footer. Tapping the title
 * description opens the third-party cast screen from the view, but opens the search screen and
 * sends a click report from the holder.
 */
package com.hpplay.happycast.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.util.ActivityUtils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.NewAppResourceAdapter
import com.hpplay.happycast.search.SearchMainActivity
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.recyclerview.AdapterInterface
import com.hpplay.view.utils.MyGridLayoutManager
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

import org.json.JSONArray
import org.json.JSONObject

class CastNewAppView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "CastNewAppView"
    private var recyclerView: RecyclerView? = null
    private var adapter: NewAppResourceAdapter? = null
    private var callback: ((NewHotPlayDataBean) -> Unit)? = null
    private var cardNameView: TextView? = null
    private var titleDesView: TextView? = null
    private var card: CardResponseEntity.Card? = null
    /**
     * The adapter is built on this list, and setData clears and refills this same instance rather
     * than replacing it, so the view and adapter keep sharing one list.
     */
    private val apps = ArrayList<NewHotPlayDataBean>()

    init {
        // Runs during construction, so the child views and adapter already exist when setData is
        // first called.
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.cast_new_app_layout, this)
        // rootView is used for lookups; while the view is still unattached during construction it
        // resolves to this view itself.
        cardNameView = rootView.findViewById(R.id.tv_card_name)
        titleDesView = rootView.findViewById(R.id.tv_title_des)
        titleDesView?.setOnClickListener {
            ARouterUtils.navigation("/app/ThirdAppCastActivity")
        }
        recyclerView = rootView.findViewById(R.id.recycler_view)
        val layoutManager = MyGridLayoutManager(context, 4)
        adapter = NewAppResourceAdapter(apps)
        adapter?.setOnItemClickListener(object : AdapterInterface.OnItemClickListener<NewHotPlayDataBean> {
            override fun onItemClick(v: View?, data: NewHotPlayDataBean) {
                // For display status 1 the alternative scheme is used
                if (data.displayStatus == 1) {
                    // Writes into the clicked bean itself, so later reads of that same bean from
                    // apps also see the replaced scheme.
                    data.androidScheme = data.androidOtherScheme
                }
                // If no callback has been set yet, the click is silently dropped.
                callback?.invoke(data)
            }
        })
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    /**
     * Unlike the outer view, the holder keeps no card reference and has no getData.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.cast_new_app_layout, parent, false)) {
        private val cardNameView: TextView?
        private val titleDesView: TextView?
        private var adapter: NewAppResourceAdapter? = null
        private var recyclerView: RecyclerView? = null
        private var callback: ((NewHotPlayDataBean) -> Unit)? = null
        private val apps = ArrayList<NewHotPlayDataBean>()

        init {
            cardNameView = itemView.findViewById(R.id.tv_card_name)
            titleDesView = itemView.findViewById(R.id.tv_title_des)
            titleDesView?.setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("pageSourceId", "home_page")
                // The parent's context must be an Activity for this cast to succeed.
                ActivityUtils.startActivity(
                    parent.context as Activity,
                    SearchMainActivity::class.java,
                    bundle,
                    false
                )
                // The report is sent after navigation starts, with page id home_page and content
                // type 302.
                reportButtonClick("home_page", "302")
            }
            recyclerView = itemView.findViewById(R.id.recycler_view)
            val layoutManager = MyGridLayoutManager(parent.context, 4)
            adapter = NewAppResourceAdapter(apps)
            adapter?.setOnItemClickListener(object : AdapterInterface.OnItemClickListener<NewHotPlayDataBean> {
                override fun onItemClick(v: View?, data: NewHotPlayDataBean) {
                    // For display status 1 the alternative scheme is used
                    if (data.displayStatus == 1) {
                        data.androidScheme = data.androidOtherScheme
                    }
                    callback?.invoke(data)
                }
            })
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        /**
         * Wraps the content type in a one-element array; contentType 302 gives
         * [{"content_type":"302"}], sent as a string under the button id select_content_button.
         */
        private fun reportButtonClick(pid: String, contentType: String) {
            val obj = JSONObject()
            obj.put("content_type", contentType)
            val array = JSONArray()
            array.put(obj)
            DataReportBaseHelper.getInstance().buttonClickEvent(pid, "select_content_button", null, null, array.toString(), null)
        }

        /**
         * Unlike setData, an empty title hides the name view, since recycled holders would
         * otherwise keep showing the previous card's title.
         */
        fun bind(card: CardResponseEntity.Card) {
            if (!TextUtils.isEmpty(card.title)) {
                cardNameView?.visibility = View.VISIBLE
                cardNameView?.text = card.title
            } else {
                cardNameView?.visibility = View.GONE
            }
            // Clearing and refilling, instead of assigning a new list, keeps the instance the
            // adapter was constructed with.
            apps.clear()
            apps.addAll(card.apps)
            adapter?.setData(apps)
            // A footer entry is added after the apps on each bind.
            adapter?.addFooter("footer")
        }

        fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
            this.callback = callback
        }
    }

    fun setItemClickCallback(callback: (NewHotPlayDataBean) -> Unit) {
        this.callback = callback
    }

    fun getData(): CardResponseEntity.Card? {
        return card
    }

    /**
     * Stores the card for getData; an empty title leaves the name view's earlier visibility and
     * text as they were.
     */
    fun setData(card: CardResponseEntity.Card) {
        this.card = card
        if (!TextUtils.isEmpty(card.title)) {
            cardNameView?.visibility = View.VISIBLE
            cardNameView?.text = card.title
        }
        apps.clear()
        apps.addAll(card.apps)
        adapter?.setData(apps)
        adapter?.addFooter("footer")
    }
}
