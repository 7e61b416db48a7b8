/*
 * Adds nothing to AppCompatActivity; it is open so activities can extend it.
 */
package com.hpplay.common.base

import androidx.appcompat.app.AppCompatActivity

open class BaseAppCompatActivity : AppCompatActivity()
