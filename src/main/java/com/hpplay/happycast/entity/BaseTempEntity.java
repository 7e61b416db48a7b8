package com.hpplay.happycast.entity;

import com.hpplay.entity.BaseEntity;

import java.io.Serializable;

/**
 * Server envelope of the user-info answer: the same success, code and message as BaseEntity.
 */
public class BaseTempEntity extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 4218843350931651637L;
}
