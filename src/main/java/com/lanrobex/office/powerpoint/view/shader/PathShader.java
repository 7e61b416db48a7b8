/*
 * Maps a path fill mode to a color filter that lightens or darkens RGB while leaving alpha
 * unchanged. Each call builds a new filter, modes without a mapping get null, and a null mode
 * throws from the switch.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.lanrobex.office.word.geometry.CommonPath;

import olivejavax.oliveannotation.Nullable;

/**
 * 提供路径填充模式（{@link CommonPath.Fill}）对应的滤色效果
 */
public final class PathShader {

	public static final PathShader INSTANCE = new PathShader();

	private PathShader() {

	}

	/** 获取滤色效果 */
	@Nullable
	public ColorFilter getPathFillFilter(final CommonPath.Fill fillEnum) {
		switch (fillEnum) {
		case Lighten: {
			// Each channel keeps 60% and gains 40% of 255, so a channel of 100 becomes 60 + 102 =
			// 162 and white stays white.
			ColorMatrix colorMatrix = new ColorMatrix(new float[] {
					0.6f, 0, 0, 0, 0.4f * 255,
					0, 0.6f, 0, 0, 0.4f * 255,
					0, 0, 0.6f, 0, 0.4f * 255,
					0, 0, 0, 1, 0, });
			ColorFilter cmCF = new ColorMatrixColorFilter(colorMatrix);
			return cmCF;
		}
		case LightenLess: {
			ColorMatrix colorMatrix = new ColorMatrix(new float[] {
					0.8f, 0, 0, 0, 0.2f * 255,
					0, 0.8f, 0, 0, 0.2f * 255,
					0, 0, 0.8f, 0, 0.2f * 255,
					0, 0, 0, 1, 0, });
			ColorFilter cmCF = new ColorMatrixColorFilter(colorMatrix);
			return cmCF;
		}
		case Darken: {
			// Darkening only scales the channels, so 100 becomes 60 and black stays black; the
			// alpha row is the identity in every matrix here.
			ColorMatrix colorMatrix = new ColorMatrix(new float[] {
					0.6f, 0, 0, 0, 0,
					0, 0.6f, 0, 0, 0,
					0, 0, 0.6f, 0, 0,
					0, 0, 0, 1, 0, });
			ColorFilter cmCF = new ColorMatrixColorFilter(colorMatrix);
			return cmCF;
		}
		case DarkenLess: {
			ColorMatrix colorMatrix = new ColorMatrix(new float[] {
					0.8f, 0, 0, 0, 0,
					0, 0.8f, 0, 0, 0,
					0, 0, 0.8f, 0, 0,
					0, 0, 0, 1, 0, });
			ColorFilter cmCF = new ColorMatrixColorFilter(colorMatrix);
			return cmCF;
		}
		default:
			break;
		}
		return null;
	}

}
