/*
 * Hosts the cast space's desk page. onCreate inflates the layout, reads the cast type from the
 * intent, binds the shared DiscussTools instance to this activity's view model and puts a single
 * DeskFragment in the pager. Pickers started from the desk answer through onActivityResult, which
 * routes each result to DiscussTools by request code and by the extras the picker set.
 */
package com.hpplay.waterrabbit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenbetro.filepicker.adapter.FragmentPagerAdapter
import com.hpplay.waterrabbit.base.BaseMvvmActivity
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.databinding.ActivityCastSpaceDeskBinding
import com.hpplay.waterrabbit.fragment.DeskFragment
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.useName
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel

/**
 * The cast space's desk, which [com.hpplay.waterrabbit.control.NewSpaceContentController] opens
 * after joining a space (extra "castType"): the desk page over the RTC container, as
 * [CreateDiscussActivity] shows a meeting's.
 */
class CastSpaceDeskActivity : BaseMvvmActivity<CreateDiscussViewModel>() {

    private lateinit var mBinding: ActivityCastSpaceDeskBinding
    var castType: Int = -1

    override fun useDart(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCastSpaceDeskBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        castType = intent.getIntExtra("castType", -1)
        // Must run before any picker answers, since the replace check and the desk actions in
        // DiscussTools read the view model set here.
        DiscussTools.INSTANCE.init(this, viewModel)
        mBinding.viewPager.adapter =
            FragmentPagerAdapter(supportFragmentManager, listOf(DeskFragment.newInstance(uid, useName)))
    }

    /** The desk's "+" sheet opens its pickers for a result, as on the meeting page: what was picked goes to the desk. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // chooseFile is read only for request 100; for any other code it stays -1, so only the
        // mineFile flag or the raw request code decides the route. For example, request 100 with
        // chooseFile 3 reaches uploadCastRes as 300, and with chooseFile 5 as 200. With no data
        // every branch falls through to uploadCastRes, which returns at once.
        val chooseFile = if (requestCode == 100) data?.getIntExtra("chooseFile", -1) else -1
        when {
            // mineFile is checked first, so it wins over any chooseFile value.
            data?.getBooleanExtra("mineFile", false) == true -> {
                if (data.getBooleanExtra("extra_local_inside", false)) DiscussTools.INSTANCE.startUploadDoc()
                DiscussTools.INSTANCE.castMineFile(data)
            }
            chooseFile == 6 -> supportFragmentManager.fragments.filterIsInstance<DeskFragment>().firstOrNull()?.startMirror()
            chooseFile == 3 -> DiscussTools.INSTANCE.uploadCastRes(300, data, this)
            chooseFile == 5 -> DiscussTools.INSTANCE.uploadCastRes(200, data, this)
            else -> DiscussTools.INSTANCE.uploadCastRes(requestCode, data, this)
        }
    }
}
