/*
 * Process-wide entry point to the local SQLite store: a lazily created singleton builds five DAOs
 * from the app context and forwards each call to one of them. Every public instance method is
 * synchronized, so calls through the singleton run one at a time. Each forwarder catches and logs
 * exceptions, so callers never see a throw and get null, an empty string from getCommonValue, or
 * nothing for void writes.
 */
package com.lantedex.common.dao;

import android.content.Context;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.dao.adn.AdnDao;
import com.lantedex.common.dao.adslot.AdSlotDao;
import com.lantedex.common.dao.common.CommonDao;
import com.lantedex.common.dao.common.KeyValue;
import com.lantedex.common.dao.config.ConfigDao;
import com.lantedex.common.dao.config.ConfigInfo;
import com.lantedex.common.dao.material.MaterialDao;
import com.lantedex.common.dao.material.MaterialInfo;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

import java.util.List;
import java.util.Map;

/**
 * 数据库对外接口
 *
 */
public class DaoManager {
    /**
     * These references are static but assigned by initDaos from the instance constructor, so they
     * stay null until getInstance has run once; a later initDaos call replaces all five.
     */
    private static CommonDao commonDao;
    private static AdSlotDao adSlotDao;
    private static ConfigDao configDao;
    private static MaterialDao materialDao;
    private static AdnDao adnDao;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DaoManager instance;

    private DaoManager() {
        initDaos(BaseUtils.getContext());
    }

    /**
     * Passes timestamp and limit unchanged to MaterialDao.loadMaterials and returns null when
     * loading throws.
     */
    public synchronized Map<String, MaterialInfo> queryMaterials(long timestamp, int limit) {
        try {
            return materialDao.loadMaterials(timestamp, limit);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }


    /**
     * AdSlotDao.getAdSlot returns an empty AdBean when no row matches, so null here means an error
     * rather than a missing slot.
     */
    public synchronized AdBean getAdSlot(String slotId) {
        try {
            return adSlotDao.getAdSlot(slotId);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    public synchronized AdConfig3.AdSlots.AdCreative getAdnInfo(String appAdnId) {
        try {
            return adnDao.getAdnInfo(appAdnId);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * Falls back to an empty string on failure, where the other readers fall back to null.
     */
    public synchronized String getCommonValue(String key) {
        try {
            return commonDao.getValue(key);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return "";
    }

    public synchronized List<AdBean> getAllAdSlots() {
        try {
            return adSlotDao.getAllAdSlots();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    public synchronized ConfigInfo getConfig() {
        try {
            return configDao.queryConfig();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check, under the lock,
     * stops two threads that both saw null from building two instances.
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除配置广告位信息
     */
    public synchronized void clearAdSlots() {
        try {
            adSlotDao.deleteAll();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void clearConfig() {
        try {
            configDao.deleteConfig();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void clearAdns() {
        try {
            adnDao.loadAllAdnInfo();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    //初始化数据库操作类
    public synchronized void initDaos(Context context) {
        // AdnDao and AdSlotDao built here each open their own DatabaseHelper on umt.db.
        commonDao = new CommonDao(context);
        adSlotDao = new AdSlotDao(context);
        configDao = new ConfigDao(context);
        materialDao = new MaterialDao(context);
        adnDao = new AdnDao(context);
    }

    /**
     * AdSlotDao.saveAdSlot first looks up the slot id under the current app id, then overwrites
     * that row or inserts a new one.
     */
    public synchronized void saveAdSlot(AdBean adSlot) {
        try {
            adSlotDao.saveAdSlot(adSlot);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * Only the timestamp of an existing row changes; a slot with no stored row is left unwritten.
     */
    public synchronized void updateAdSlot(AdBean adSlot) {
        try {
            adSlotDao.updateAdSlotTimestamp(adSlot);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void deleteAdSlot(AdBean adSlot) {
        try {
            adSlotDao.deleteAdSlot(adSlot);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void saveKeyValue(KeyValue keyValue) {
        try {
            commonDao.saveValue(keyValue);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void saveConfig(ConfigInfo configInfo) {
        try {
            configDao.saveConfig(configInfo);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void saveMaterial(MaterialInfo materialInfo) {
        try {
            materialDao.saveMaterial(materialInfo);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public synchronized void deleteMaterial(String md5) {
        try {
            materialDao.deleteMaterial(md5);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * Writes under the current app id keyed by appAdnId, replacing the stored creative blob and
     * timestamp when a row already exists.
     */
    public synchronized void saveAdn(String appAdnId, AdConfig3.AdSlots.AdCreative adnInfo) {
        try {
            adnDao.saveAdnInfo(appAdnId, adnInfo);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

}
