/*
 * A three-level wallpaper catalogue: each first-level category holds second-level categories, and
 * each of those holds images. WallpaperInfo bases equality and hashing on id alone, so two records
 * with the same id count as one in sets, maps and list lookups, even when their name or url
 * differ.
 */
package com.hpplay.happycast.model.entity;

import java.util.ArrayList;
import java.util.Objects;

public class WallpaperCategory {
    public String firstCategoryName;
    public int firstCategoryType; //0：精选，1:全部，2：取图
    public ArrayList<WallpaperSubCategory> secondCategories;
    public boolean hasRecommendContent;

    public static class WallpaperSubCategory {
        public String secondCategoryName;
        public int secondCategoryType;
        public ArrayList<WallpaperInfo> images;
    }

    public static class WallpaperInfo {
        public String id;
        public String imageName;
        public String imageUrl;

        @Override
        public boolean equals(Object o) {
            // Two null ids compare equal through Objects.equals, and a subclass instance never
            // equals a WallpaperInfo because the classes must match exactly.
            if (o == null || getClass() != o.getClass()) return false;
            WallpaperInfo that = (WallpaperInfo) o;
            return Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }
    }
}
