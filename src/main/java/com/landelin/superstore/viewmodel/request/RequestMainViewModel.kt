/*
 * Starts the main screen's network requests through the shared HttpRequestCoroutine and publishes
 * each outcome as a ResultState in its own LiveData, which the UI observes. The app list and
 * equipment collection show a loading indicator; the version check runs silently.
 */
package com.landelin.superstore.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.landelin.superstore.data.model.bean.CheckVersionResponse
import com.landelin.superstore.data.model.bean.HttpResult
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import com.landelin.superstore.data.repository.request.HttpRequestCoroutine

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.requestNoCheck
import me.hgj.jetpackmvvm.state.ResultState

class RequestMainViewModel : BaseViewModel() {

    var appsDataState : MutableLiveData<ResultState<NetAppInfoBean>> = MutableLiveData()
    var collectEquipmentState : MutableLiveData<ResultState<HttpResult>> = MutableLiveData()
    var newAppState : MutableLiveData<ResultState<CheckVersionResponse>> = MutableLiveData()
    /**
     * 请求应用数据，显示loading
     */
    fun getAppsData(){
        // true hands this message to the activity's showLoading while the request runs.
        requestNoCheck({ HttpRequestCoroutine.getApplicationInfos() }, appsDataState,true,"正在请求应用数据...")
    }
    /**
     * Shows loading with an empty message; the result lands in collectEquipmentState.
     */
    fun collectEquipment(){
        requestNoCheck({ HttpRequestCoroutine.collectEquipment() }, collectEquipmentState,true, "")
    }

    /**
     * Passing false runs the check without a loading indicator, so it can happen in the
     * background.
     */
    fun versionCheck(){
        requestNoCheck({ HttpRequestCoroutine.versionCheck() }, newAppState,false, "")
    }
}
