package com.hpplay.waterrabbit.event

/**
 * 刷新共享文件列表
 */
class UpdateOwnDeskFile
