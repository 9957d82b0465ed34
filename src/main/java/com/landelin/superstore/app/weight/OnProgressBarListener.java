/*
 * Callback interface that reports progress as a current value n out of max.
 */
package com.landelin.superstore.app.weight;

public interface OnProgressBarListener {
    /**
     * 进度改变回调通知
     */
    public void onProgressChange(int n,int max);
}
