package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

/**
 * 品类业务逻辑接口类
 */

public interface XmlyCategory {

    /**
     * 品类列表回调接口
     */
    interface CategoryListCallback {
        /**
         * 失败回调
         *
         * @param e 异常
         */
        void onFailure(Exception e);

        /**
         * 成功回调
         *
         * @param categoryList 品类列表
         */
        void onSuccess(List<Category> categoryList);
    }

    /**
     * 元数据列表回调接口
     */
    interface MetadataListCallback {
        /**
         * 失败回调
         *
         * @param e 异常
         */
        void onFailure(Exception e);

        /**
         * 成功回调
         *
         * @param metadataList 元数据列表
         */
        void onSuccess(List<Metadata> metadataList);
    }

    /**
     * 根据元数据获取分类下的数据（专辑）回调接口
     */
    interface MetadataAlbumCallback {
        /**
         * 失败回调
         *
         * @param e 异常
         */
        void onFailure(Exception e);

        /**
         * 成功回调
         *
         * @param albumList 元数据专辑列表
         * @param page      分页
         */
        void onSuccess(List<XmlyAlbum> albumList, XmlyPage page);
    }

    /**
     * 排序维度<br>
     * 1=最热 2=最新 3=最多
     */
    enum SortDimension {
        /**
         * Reorder freely; requests use getValue(), not ordinal(): 1 is hottest, 2 is newest, 3 is
         * most.
         */
        Hottest(1), Newest(2), Maximum(3);

        private int mValue;

        SortDimension(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
