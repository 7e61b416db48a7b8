/*
 * Two tests resolve a ColorProperty to ARGB against a scheme: one covers the default and an
 * overridden slot mapping plus a shade, the other a legacy color given with a separate alpha.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.common.collect.ImmutableList;

/** Slide colors as shapes resolve them: scheme slots through the color map, then the color transforms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorPropertyTest {

    @Test
    public void schemeSlotFollowsColorMapAndShadesInLinearLight() {
        ColorScheme theme = new ColorScheme();
        // Only Light1 and Dark1 are set here, so Background1 gets a color only by mapping to one
        // of them.
        theme.setSchemeColor(ColorSchemeEnum.Light1, ColorProperty.formRGBBase(0xFFFFFF));
        theme.setSchemeColor(ColorSchemeEnum.Dark1, ColorProperty.formRGBBase(0x202020));

        // White 255 is linear 1.0; half is 0.5, which encodes as 1.055 × 0.5^(1/2.4) − 0.055 ≈
        // 0.735, and 0.735 × 255 ≈ 187.5, rounding to 188.
        ColorProperty shadedBackground = ColorProperty.fromColorScheme(ColorSchemeEnum.Background1,
                ImmutableList.<ColorFilter>of(new ShadeColorFilter(50000)));
        // bg1 is lt1 by default; half the linear light of white is sRGB 188, not 128
        assertEquals(Color.rgb(188, 188, 188), shadedBackground.getARGB(theme));

        // The override wraps the theme, so the slot colors still come from it and only the mapping
        // changes.
        ColorSchemeOverride dark = new ColorSchemeOverride(theme);
        dark.setMapping(ColorSchemeEnum.Background1, ColorSchemeEnum.Dark1);
        // With no filter list given, the result is Dark1's color unchanged.
        assertEquals(Color.rgb(0x20, 0x20, 0x20),
                ColorProperty.fromColorScheme(ColorSchemeEnum.Background1).getARGB(dark));
    }

    @Test
    public void alphaOfLegacyColorBecomesAnAlphaTransform() {
        // The separate alpha of 128 replaces the base's 0xFF alpha byte, while the red RGB bits
        // pass through.
        int argb = ColorProperty.formRGBBase(128, 0xFFFF0000).getARGB(new ColorScheme());
        assertEquals(128, Color.alpha(argb));
        assertEquals(0xFF0000, argb & 0xFFFFFF);
    }
}
