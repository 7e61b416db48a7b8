/*
 * Response entity that adds a data object holding an int status to BaseEntity.
 */
package com.hpplay.happycast.model.entity;

import com.hpplay.entity.BaseEntity;

/**
 * 解约返回实体
 */
public class RescindContractEntity extends BaseEntity {
    public Data data;

    public class Data {
        public int status;

    }
}
