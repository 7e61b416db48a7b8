/*
 * Builds a dialog from an inflated layout with an optional title, message, edit field, up to two
 * buttons and a replacement content view, then sizes and places its window. Size and offset live
 * in static fields shared by every instance: each Builder constructor resets them to 600 by 300 at
 * offset 0,0, the Builder's setters overwrite them, and the dialog's setContentView reads whatever
 * values they hold at that moment. Builder setters only record values; create() inflates the
 * layout, applies each recorded value and ends with setContentView, which sizes and places the
 * window.
 */
package com.caldavel.happlylink.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavel.happlylink.R;

public class HpplayCustomDialog extends Dialog {

    /**
     * Static and read only inside setContentView, so the values in effect are the ones last
     * written by any Builder before that call.
     */
    private static int mWidth;
    private static int mHeight;
    /**
     * With CENTER gravity these act as offsets from the centred position, so 0,0 leaves the dialog
     * centred.
     */
    private static int mAfterX;
    private static int mAfterY;

    public HpplayCustomDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void setContentView(View view) {
        // The content is set before the window attributes change, and the edited attributes only
        // take effect once passed back through setAttributes.
        super.setContentView(view);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = mWidth;
        attributes.height = mHeight;
        attributes.x = mAfterX;
        attributes.y = mAfterY;
        getWindow().setAttributes(attributes);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private boolean editable;
        private View mContentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        /**
         * Resets the shared size and offset, so each new Builder starts at 600 by 300 centred,
         * whatever an earlier Builder set.
         */
        public Builder(Context context) {
            mContext = context;
            mWidth = 600;
            mHeight = 300;
            mAfterX = 0;
            mAfterY = 0;
        }

        /**
         * Applies every recorded value to a freshly inflated layout; the dialog is passed in so
         * both public create variants share this body and the button listeners can report that
         * dialog.
         */
        private HpplayCustomDialog create(
                final HpplayCustomDialog dialog) {
            View layout = View.inflate(mContext, R.layout.hhplay_custom_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null title hides the whole title row, not only its text.
            if (mTitle == null)
                layout.findViewById(R.id.title_layout).setVisibility(
                        View.GONE);
            else
                ((TextView) layout.findViewById(R.id.title))
                        .setText(mTitle);
            // Only true has an effect here; when false the edit field keeps the visibility the
            // layout gives it.
            if (editable)
                layout.findViewById(R.id.edit_text_content).setVisibility(
                        View.VISIBLE);
            if (positiveButtonText != null)
                ((Button) layout.findViewById(R.id.positive_button))
                        .setText(positiveButtonText);

            // Visibility depends on the listener alone: a label without a listener still hides the
            // button, and a listener without a label keeps the layout's own text. A positive click
            // reports BUTTON_POSITIVE but does not dismiss the dialog.
            if (positiveButtonClickListener != null)
                ((Button) layout.findViewById(R.id.positive_button))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            else
                layout.findViewById(R.id.positive_button).setVisibility(
                        View.GONE);

            if (negativeButtonText != null)
                ((Button) layout.findViewById(R.id.negative_button))
                        .setText(negativeButtonText);

            if (negativeButtonClickListener != null)
                ((Button) layout.findViewById(R.id.negative_button))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The listener runs first, then the dialog is dismissed, so a
                                // negative click always closes it.
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                                dialog.dismiss();
                            }
                        });
            else
                layout.findViewById(R.id.negative_button).setVisibility(
                        View.GONE);

            // With neither listener set, the whole button row is hidden rather than left empty.
            if (negativeButtonClickListener == null && positiveButtonClickListener == null)
                layout.findViewById(R.id.button_layout).setVisibility(View.GONE);

            if (message != null)
                ((TextView) layout.findViewById(R.id.message)).setText(message);

            // Whatever the layout placed in the content container is removed before the custom
            // view is added, filling both dimensions.
            if (mContentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(mContentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // This call goes through the override above, which applies the shared size and offset
            // to the window.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 根据默认风格创建Dialog
         *
         * @return dialog对象
         */
        public HpplayCustomDialog create() {
            // Uses the library's default dialog style.
            return create(new HpplayCustomDialog(mContext, R.style.hpplay_custom_dialog));
        }

        /**
         * 根据自定义风格创建Dialog
         *
         * @param themeResId 要自定义的布局风格
         * @return 返回的dialog
         */
        public HpplayCustomDialog create(int themeResId) {
            return create(new HpplayCustomDialog(mContext, themeResId));
        }

        /**
         * dialog显示的控件风格
         *
         * @param v 布局view
         * @return Builder
         */
        public Builder setContentView(View v) {
            // Only stored; it is placed into the layout when create() runs.
            mContentView = v;
            return this;
        }

        /**
         * 设置dialog的尺寸
         *
         * @param w 宽
         * @param h 高
         * @return Builder
         */
        public Builder setDiglogMatrix(int w, int h) {
            // Writes the static fields directly, so it affects any dialog whose setContentView
            // runs after this call.
            mWidth = w;
            mHeight = h;
            return this;
        }

        /**
         * 设置dialog显示在任意位置x，y
         *
         * @param x 横坐标
         * @param y 纵坐标
         * @return Builder
         */
        public Builder setDiglogShowAfter(int x, int y) {
            // Offsets from the centre, for example 0,100 shifts the dialog 100 pixels from the
            // middle of the screen along y.
            mAfterX = x;
            mAfterY = y;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message message string
         * @return Builder
         */

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message message resources
         * @return Builder
         */

        public Builder setMessage(int message) {
            // The resource text is resolved right away with the Builder's context, not when the
            // dialog is shown.
            this.message = (String) mContext.getText(message);
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText     positive string
         * @param positiveButtonListener click listener
         */

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener positiveButtonListener) {
            this.positiveButtonText = (String) mContext
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = positiveButtonListener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener positiveButtonListener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonListener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener negativeButtonListener) {
            this.negativeButtonText = (String) mContext
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = negativeButtonListener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener negativeButtonListener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = negativeButtonListener;
            return this;
        }

        public Builder setTitle(int title) {
            this.mTitle = (String) mContext.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Only true changes anything; false leaves the field as the layout declares it.
         */
        public Builder showEditText(boolean visible) {
            this.editable = visible;
            return this;
        }
    }
}
