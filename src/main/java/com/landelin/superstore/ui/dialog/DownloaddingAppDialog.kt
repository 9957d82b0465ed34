/*
 * Dialog showing a number progress bar for an app download; callers push values into it through
 * setProgress while it is open.
 */
package com.landelin.superstore.ui.dialog

import android.content.Context

import com.landelin.superstore.R
import com.landelin.superstore.app.base.BaseDialog
import com.landelin.superstore.app.weight.NumberProgressBar

class DownloaddingAppDialog(context: Context) : BaseDialog(context, R.style.MyDialog) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_downloadding_app
    }

    override fun initData() {
    }

    fun setProgress(progress : Int) {
        // The null check skips updates when the bar cannot be found, such as before the layout is
        // inflated, instead of crashing.
        if (findViewById<NumberProgressBar>(R.id.pb_updata)!=null){
            findViewById<NumberProgressBar>(R.id.pb_updata).progress = progress
        }
    }
}
