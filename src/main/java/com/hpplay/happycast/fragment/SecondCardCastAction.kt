package com.hpplay.happycast.fragment

import com.hpplay.common.manager.CastModel
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.bean.CardResponseEntity
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * 点击事件
 */
class SecondCardCastAction : Function2<CardResponseEntity.Card, NewHotPlayDataBean?, Unit> {
    private val fragment: HomeCardFragment

    constructor(fragment: HomeCardFragment) {
        this.fragment = fragment
    }

    /**
     * Proceeds only when Utils.isFastClick() returns true. Hot-play data is assigned and the cast
     * type set before registerLogin and the click report run.
     */
    fun onCardClick(card: CardResponseEntity.Card, hotPlayDataBean: NewHotPlayDataBean) {
        if (!Utils.isFastClick()) return
        fragment.setHotPlayData(hotPlayDataBean)
        CastModel.setCastType(17)
        fragment.registerLogin()
        fragment.reportCardClick(card, hotPlayDataBean)
    }

    /**
     * Lets this action be passed as a two-argument function; it does the same as onCardClick. A
     * card item without its data has nothing to cast.
     */
    override fun invoke(card: CardResponseEntity.Card, hotPlayDataBean: NewHotPlayDataBean?) {
        hotPlayDataBean?.let { onCardClick(card, it) }
    }
}
