/*
 * Holds one shared DialogUtils whose chained setters store a message, button labels, callbacks and
 * a context for a two-button AlertDialog. shown builds a new AlertDialog.Builder from whatever
 * values are stored at that moment, so settings from an earlier use remain until they are
 * overwritten or cleared. The context must be an Activity, because shown casts it to check whether
 * that activity is finishing.
 */
package com.controller.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog 单例
 */
public class DialogUtils {


    private AlertDialog.Builder       mNormalDialog;
    private Context                   mContext;
    private String                    titleMsg;
    private String                    positiveMsg;
    private String                    negativeMsg;
    private OnClickCallBack           mOnClickCallBack_posive;
    private OnClickCallBack           mOnClickCallBack_negative;

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to threads that read the field without taking the lock.
     */
    public static volatile DialogUtils sDialogUtils;//单例

    DialogUtils(){

    }

    public static DialogUtils getInstance(){
        if(sDialogUtils == null){
            synchronized (DialogUtils.class){
                if(sDialogUtils == null){
                     return sDialogUtils = new DialogUtils();
                }
            }
        }
        return sDialogUtils;
    }

    public DialogUtils setTitleMsg(String msg){
        this.titleMsg = msg;
        return this;
    }

    public DialogUtils setContext(Context mContext){
        this.mContext = mContext;
        return this;
    }

    public DialogUtils setPositiveMsg(String msg){
        this.positiveMsg = msg;
        return this;
    }

    public DialogUtils setNegativemMsg(String msg){
        this.negativeMsg = msg;
        return this;
    }

    public DialogUtils setOnClickCallBack_posive(OnClickCallBack mCallBack){
        this.mOnClickCallBack_posive = mCallBack;
        return this;
    }

    public DialogUtils setOnClickCallBack_negative(OnClickCallBack mCallBack){
        this.mOnClickCallBack_negative = mCallBack;
        return this;
    }

    /**
     * Builds a fresh builder from the stored values on each call; mContext must be set and must be
     * an Activity, and nothing is shown when that activity is finishing.
     */
    public void shown(){
        mNormalDialog = new AlertDialog.Builder(mContext);
        mNormalDialog.setMessage(titleMsg);
        // A null callback leaves that button with only the AlertDialog's default behaviour of
        // closing the dialog.
        mNormalDialog.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(mOnClickCallBack_posive != null){
                    mOnClickCallBack_posive.onClick(dialog,which);
                }

            }
        });
        mNormalDialog.setNegativeButton(negativeMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(mOnClickCallBack_negative != null){
                    mOnClickCallBack_negative.onClick(dialog,which);
                }

            }
        });
        // 显示
        if(!((Activity)mContext).isFinishing()){
            mNormalDialog.show();
        }
    }

    /**
     * Drops the context, builder and callbacks so the singleton no longer holds them; the message
     * and label strings are kept for the next use.
     */
    public void clear(){
        mContext = null;
        mNormalDialog = null;
        mOnClickCallBack_posive = null;
        mOnClickCallBack_negative = null;
    }

    public interface OnClickCallBack {
        void onClick(DialogInterface dialog, int which);
    }

}
