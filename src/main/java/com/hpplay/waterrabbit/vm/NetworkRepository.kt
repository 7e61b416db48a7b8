package com.hpplay.waterrabbit.vm

/**
 * Desc: In MVVM，network request and data processing are in Model, that is, in Repository.
 *
 */
object NetworkRepository {
}
