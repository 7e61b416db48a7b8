/*
 * Turns the events of a cached ad unit into a WaterfallState on the request. Each event is paired
 * with a creative, looked up by app id plus event name, and filed either into the default level or
 * into a numbered level. buildAdSources validates the unit first, and it returns an error when
 * validation fails or when no event yields a source.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.LogUtils2;

public class AdSourceBuilder {

    public static AdError2 buildAdSources(AdRequestBean bean) {

        AdConfig3.AdSlots.AdUnit unit = bean.adBean.unit;

        AdError2 error = validateStrategy(unit);

        // The waterfall is replaced even when validation failed, so a caller never sees sources
        // left over from an earlier build.
        bean.waterfall = new WaterfallState();

        if (error == null) {
            AdConfig3.AdSlots.AdUnit.AdUnitEvent[] events = unit.events;
            for (AdConfig3.AdSlots.AdUnit.AdUnitEvent event : events) {
                addAdSource(bean, event);
            }
            // Events whose creative is missing, or whose count is neither 1 nor 2, add nothing, so
            // a unit made only of such events ends with this error.
            if ((bean.waterfall.levelCount + bean.waterfall.sourceCount) == 0) {
                return new AdError2(ErrorConstant.STRATEGY_NO_ADN_ERROR);
            }
        }
        return error;
    }


    /**
     * 检测参数
     */
    private static AdError2 validateStrategy(AdConfig3.AdSlots.AdUnit unit) {
        String errorMsg = null;
        ErrorConstant code = null;

        // Checks run in this order and the first failure wins; zero is rejected as well as
        // negative values.
        if (unit.height <= 0) {
            code = ErrorConstant.STRATEGY_PARAMS_ERROR;
            errorMsg = "total time < 0";
        } else if (unit.refreshRate <= 0) {
            code = ErrorConstant.STRATEGY_PARAMS_ERROR;
            errorMsg = "level time < 0";
        } else if (unit.events == null || unit.events.length == 0) {
            code = ErrorConstant.STRATEGY_NO_PARAMS_ERROR;
            errorMsg = "did not have adn config!";
        }

        if (code != null) {
            return new AdError2(code, errorMsg);
        }
        return null;
    }

    /**
     * 添加广告源
     */

    public static void addAdSource(AdRequestBean bean, AdConfig3.AdSlots.AdUnit.AdUnitEvent event) {
        AdnRequestItem item = new AdnRequestItem(event);
        // The key must match the one ResponseHandler.cacheSourceMap stores, app id followed by the
        // creative name, so creatives have to be cached before this runs.
        AdConfig3.AdSlots.AdCreative creative = AdConfigHolder.creatives.get(InitConfigStore.initConfig.appId + event.name);
        if (creative == null) {
            LogUtils2.logWarn("未找到广告源信息");
            return;
        }
        item.adSource = creative;
        item.params.unitId = bean.unitId;

        // Count 1 puts the source in the single default level, using the request's own level
        // value.
        if (event.count == 1) {
            item.params.level = bean.level;
            item.params.timeout = bean.adBean.unit.expiresAt;

            bean.waterfall.keys.add(item.adSource.sizeBytes + event.value);
            bean.waterfall.defaultLevel.sources.add(item);
            bean.waterfall.sourceCount++;

        } else if (event.count == 2) {
            //自定义广告源  按级别加到map中
            WaterfallState.AdLevel adLevel = bean.waterfall.levels.get(event.status);
            bean.waterfall.keys.add(item.adSource.sizeBytes + event.value);
            if (adLevel == null) {
                adLevel = new WaterfallState.AdLevel();
                adLevel.levelTime = bean.adBean.unit.refreshRate;
                adLevel.maxTimeout = event.timestamp;
                item.params.timeout = bean.adBean.unit.expiresAt;
                item.params.level = adLevel.levelTime;
                //第一个
                adLevel.sources.add(item);
                bean.waterfall.levels.put(event.status, adLevel);
            } else {
                adLevel.maxTimeout = Math.max(adLevel.maxTimeout, event.timestamp);
                item.params.timeout = bean.adBean.unit.expiresAt;
                item.params.level = adLevel.levelTime;
                adLevel.sources.add(item);
            }
            bean.waterfall.levelCount++;
        }
    }

}
