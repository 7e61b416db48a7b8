/*
 * Holds a nullable key and value; the adapter loads bizValue as an image.
 */
package com.hpplay.waterrabbit.bean

data class VerifyPictureBean(val bizKey: String?,val bizValue: String?)
