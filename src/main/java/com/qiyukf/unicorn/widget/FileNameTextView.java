/*
 * Draws a string, usually a file name, into at most maxLines lines and truncates it with "..." so
 * that the extension stays visible. onMeasure does all the layout work: it sizes the view and then
 * stores in layout either the full text or a truncated StaticLayout, which onDraw only paints.
 * setText just requests a new layout pass, so the text is measured and truncated again before the
 * next draw.
 */
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qiyukf.unicorn.R;

public class FileNameTextView extends View {

    private int maxLines;
    private String text;
    private TextPaint paint;
    private StaticLayout layout;

    public FileNameTextView(Context context) {
        this(context, null);
    }

    public FileNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getResources().obtainAttributes(attrs,
                R.styleable.FileNameTextView);
        text = a.getString(R.styleable.FileNameTextView_ysf_fntText);
        // 默认最大行数
        maxLines = a.getInt(R.styleable.FileNameTextView_ysf_fntMaxLines, 1);
        // 默认字体颜色
        int defColor = Color.GRAY;
        int fontColor = a.getColor(R.styleable.FileNameTextView_ysf_fntTextColor, defColor);
        //默认字体大小
        float defSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity + 0.5f);
        float fontSize = a.getDimension(R.styleable.FileNameTextView_ysf_fntTextSize, defSize);
        a.recycle();
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(fontColor);
        paint.setTextSize(fontSize);
    }

    /**
     * 截断文件名称
     */
    private StaticLayout ellipsizeFileName(int lineWidth, String fileName) {
        // 保证扩展名（仅考虑6个字符）完整
        int pointIndex = fileName.lastIndexOf('.');
        // The extension is kept, up to its last six characters. For "a.verylongext" the suffix
        // becomes "ongext" and pointIndex moves so that the prefix becomes "a.veryl".
        String suffix = fileName.substring(pointIndex + 1);
        if (suffix.length() > 6) {
            suffix = suffix.substring(suffix.length() - 6);
            pointIndex = fileName.length() - 6;
        }
        final String prefix = fileName.substring(0, pointIndex);
        StaticLayout layout = null;
        //逐个字符做字符串拼接测试，直接生成最多prefix.length()个字符串
        for (int i = 0; i < prefix.length(); i++) {
            layout = createLayout(prefix.substring(0, i + 1) + "..." + suffix, lineWidth);
            //找到超出行数的那个字符，取前一个字符作为最大字符串
            if (layout.getLineCount() > maxLines) {
                layout = createLayout(prefix.substring(0, i) + "..." + suffix, lineWidth);
                break;
            }
            layout = null;
        }
        return layout;
    }

    private StaticLayout createLayout(String text, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
    }

    public final void setText(String text) {
        this.text = text;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text) && layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A null string becomes "" so that createLayout and measureText get a real string.
        text = TextUtils.isEmpty(text) ? "" : text;
        //针对宽高为wrap_content，提供默认的宽高
        StaticLayout initialLayout = createLayout(text, width);
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            // For wrap_content, a text that fits on one line takes only its measured width. A text
            // that wraps keeps the full width it was offered.
            width = initialLayout.getLineCount() > 1 ? width : (int) Math.ceil(paint.measureText(text));
        }
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            int lines = initialLayout.getLineCount();
            // The line count is clamped to between 1 and maxLines. With 3 wrapped lines and
            // maxLines 2, the height is 2 * (descent - ascent), rounded up.
            lines = lines > 0 ? (lines > maxLines ? maxLines : lines) : 1;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            height = (int) Math.ceil(lines * (metrics.descent - metrics.ascent));
        }
        setMeasuredDimension(width, height);
        //此时的width包括左右padding
        StaticLayout staticLayout = createLayout(text, width);
        if (staticLayout.getLineCount() <= maxLines) {
            layout = staticLayout;
            return;
        }
        //如果宽度不够，则依次裁剪字符串，生成新的layout
        final int pointIndex = text.lastIndexOf('.');
        // With no dot, or a dot as the last character, there is no extension to keep, so the text
        // is cut from the end with the same one-character search that ellipsizeFileName uses.
        if (pointIndex < 0 || pointIndex >= text.length() - 1) {
            for (int i = 0; i < text.length(); i++) {
                layout = createLayout(text.substring(0, i + 1) + "...", width);
                if (layout.getLineCount() > maxLines) {
                    layout = createLayout(text.substring(0, i) + "...", width);
                    break;
                }
                layout = null;
            }
        } else {
            layout = ellipsizeFileName(width, text);
        }
    }
}
